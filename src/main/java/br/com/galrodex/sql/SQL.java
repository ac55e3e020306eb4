/*
 * Manages a prebuilt database file instead of a schema, so onCreate and onUpgrade stay empty.
 * createDataBase copies the raw resource into the app's database path when no readable file is
 * found there, and openDataBase opens that file read-only. updateDataBase writes a downloaded
 * stream into an auxiliary file and checks that it opens as SQLite. Only then does updateFile copy
 * it over the main file. Every copy goes through copyFileProgressBar, which closes both streams
 * and can report byte counts to an Update.
 */
package br.com.galrodex.sql;

import android.content.Context;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.galrodex.tim.guiadeviagens.Update;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQL extends SQLiteOpenHelper {
	/**
	 * Name of the raw resource holding the bundled database; copyDataBase looks it up at runtime
	 * with getIdentifier.
	 */
	private static final String FILE_NAME = "db";
	/**
	 * Receives the download, so the live file is only touched after the download opens as a
	 * database.
	 */
	private static final String DATABASE_NAME_AUX = "db_roaming2.db";
	private static final String DATABASE_NAME = "db_roaming.db";
	/**
	 * onUpgrade does nothing, so this version only satisfies the helper's constructor.
	 */
	private static final int DATABASE_VERSION = 1;
	private Context ctx;
	/**
	 * Kept so that close() can also close the handle from openDataBase, which the helper does not
	 * track.
	 */
	private SQLiteDatabase myDataBase;

	public SQL(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = ctx;
	}

	/**
	 * Left empty because tables and data arrive with the copied file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * getReadableDatabase runs before the copy so that the databases directory exists when the
	 * file is written; a failed copy deletes the file and is thrown, so the next open copies again.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				ctx.deleteDatabase(DATABASE_NAME);
				throw e;
			}
		}
	}

	/**
	 * Returns true only when the file exists and opens read-only. An SQLiteException counts as
	 * missing, so createDataBase copies the bundled file again.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			File file;
			String localFilePath;
			localFilePath = ctx.getDatabasePath(DATABASE_NAME).getAbsolutePath();
			file = new File(localFilePath);
			if (file.exists()) {
				checkDB = SQLiteDatabase.openDatabase(localFilePath, null, SQLiteDatabase.OPEN_READONLY);
			}
		} catch (SQLiteException e) {

		}

		if (checkDB != null) {

			// Only whether the open succeeded matters, so the check handle is closed at once.
			checkDB.close();

		}

		return checkDB != null;
	}

	/**
	 * Metodo responsavel pela atualizacao(sync) da base de dados.
	 */

	public static boolean updateDataBase(Context ctx, InputStream stream, Update updateSync) {

		// A null stream returns false. Any exception during the copy, the check or the replacement
		// is swallowed and also returns false.
		boolean update = false;
		if (stream != null) {
			try {
				File file;
				String localFilePath;
				localFilePath = ctx.getDatabasePath(DATABASE_NAME_AUX).getAbsolutePath();
				file = new File(localFilePath);
				// Removes a leftover auxiliary file before the new download is written.
				if (file.exists()) {
					file.delete();
				}

				FileOutputStream fos = new FileOutputStream(localFilePath, false);

				// Closes both fos and stream when it finishes or fails.
				copyFileProgressBar(stream, fos, updateSync);

				// Opening the copy and reading its header is the only check of the download; an
				// exception here leaves the live database as it was and returns false.
				SQLiteDatabase sqlAux = SQLiteDatabase.openDatabase(localFilePath, null, SQLiteDatabase.OPEN_READONLY);
				if (sqlAux != null) {
					sqlAux.getVersion();
					sqlAux.close();
					// Runs only after the auxiliary copy has opened and shown its version.
					update = updateFile(ctx);
				}
			} catch (Exception e) {

			}
		}
		return update;
	}

	/**
	 * Deletes the main file, then copies the auxiliary file into its place and returns true once
	 * the copy finishes. The auxiliary file is left on disk until the next update deletes it.
	 */
	private static boolean updateFile(Context ctx) {
		boolean update = false;
		String localFilePathAux = ctx.getDatabasePath(DATABASE_NAME_AUX).getAbsolutePath();
		String localFilePath = ctx.getDatabasePath(DATABASE_NAME).getAbsolutePath();
		File file = new File(localFilePath);
		if (file.exists()) {
			file.delete();
		}
		try {
			FileInputStream in = new FileInputStream(localFilePathAux);
			FileOutputStream out = new FileOutputStream(localFilePath, false);
			copyFile(in, out);
			update = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return update;
	}

	/**
	 * The same copy without progress; both streams are closed, also when the copy fails.
	 */
	private static void copyFile(InputStream in, OutputStream out) throws IOException {
		copyFileProgressBar(in, out, null);
	}

	/**
	 * Copies in 1024-byte chunks and reports the running total to updateSync.updateBar after each
	 * chunk. When every read fills the buffer, a 2500-byte stream reports 1024, 2048 and 2500.
	 */
	private static void copyFileProgressBar(InputStream in, OutputStream out, Update updateSync)
			throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		int size = 0;
		try {
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);

				size += read;
				if (updateSync != null)
					updateSync.updateBar(size);
			}
			out.flush();
		} finally {
			out.close();
			in.close();
		}

	}

	/**
	 * The output is wrapped in a BufferedOutputStream. copyFile flushes and closes it together
	 * with the resource stream.
	 */
	private void copyDataBase() throws IOException {
		File file;
		String localFilePath;

		localFilePath = ctx.getDatabasePath(DATABASE_NAME).getAbsolutePath();
		file = new File(localFilePath);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = new FileOutputStream(localFilePath, false);
		OutputStream os = new BufferedOutputStream(fos);
		Resources r = ctx.getResources();
		int idFile = r.getIdentifier(FILE_NAME, "raw", ctx.getPackageName());
		InputStream stream = r.openRawResource(idFile);
		copyFile(stream, os);

	}

	/**
	 * Each call opens a fresh read-only handle and overwrites myDataBase.
	 */
	public SQLiteDatabase openDataBase() throws SQLException {
		String localFilePath;
		localFilePath = ctx.getDatabasePath(DATABASE_NAME).getAbsolutePath();
		myDataBase = SQLiteDatabase.openDatabase(localFilePath, null, SQLiteDatabase.OPEN_READONLY);
		return myDataBase;
	}

	/**
	 * Closes the handle from openDataBase first, since the helper's own close does not know about
	 * it.
	 */
	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}
}
