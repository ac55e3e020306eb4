/*
 * Read-only query layer over a bundled SQLite database. Each query method first calls
 * dtOpenConnection, which makes sure the database file is in place and opens it into the shared
 * static db. It then runs raw SQL, closes its cursor and closes the helper through
 * dtCloseConnection, even when the open failed. Both fields are static, so every DataHelper uses
 * the helper made by the latest constructor. dtUpdate closes the connection before
 * SQL.updateDataBase replaces the database file.
 */
package br.com.galrodex.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.galrodex.tim.guiadeviagens.Update;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DataHelper {
	/**
	 * Static and shared by all instances; each new DataHelper replaces it with a helper for its
	 * own context.
	 */
	private static SQL openHelper;

	/**
	 * Assigned by dtOpenConnection and used by every query that runs after a successful open.
	 */
	private static SQLiteDatabase db;


	public DataHelper(Context context) {
		openHelper = new SQL(context);
	}

	/**
	 * Each row becomes a map from column name to string value. Null or empty values are left out,
	 * and a row with no value left is skipped. So a row (nome='Angola', foto=NULL) gives
	 * {nome=Angola}. When the open fails the list comes back empty.
	 */
	public ArrayList<HashMap<String, String>> dtSelectDefault(String query_select) {
		ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
		if (dtOpenConnection()) {
			Cursor cursor = db.rawQuery(query_select, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					HashMap<String, String> v = new HashMap<String, String>();
					String col_name;
					String value;
					int col_index;
					String[] cols = cursor.getColumnNames();
					for (int i = 0; i < cols.length; i++) {
						col_name = cols[i];
						col_index = cursor.getColumnIndex(col_name);
						value = cursor.getString(col_index);
						if (value != null && value.length() > 0) {
							v.put(cols[i], value);
						}
					}
					if (v.size() > 0)
						values.add(v);
				} while (cursor.moveToNext());
			}
			closeCursor(cursor);
		}
		dtCloseConnection();
		return values;
	}

	/**
	 * Walks the rows until the "foto" column gives a non-null blob and returns that blob. It
	 * returns null when no row has one or when the open fails.
	 */
	public byte[] dtSelectFoto(String query_select) {
		byte[] data = null;
		if (dtOpenConnection()) {
			Cursor cursor = db.rawQuery(query_select, null);
			if (cursor.moveToFirst()) {
				do {
					int col_index;
					col_index = cursor.getColumnIndex("foto");
					data = cursor.getBlob(col_index);
				} while (data == null && cursor.moveToNext());
			}
			closeCursor(cursor);
		}
		dtCloseConnection();
		return data;
	}

	/**
	 * Runs one tariff query per sigla and stops at the first one that returns any row. An empty
	 * list gives false. When noArMar is true, the query also filters by idContinente.
	 */
	public boolean dtIsExistTarifa(ArrayList<String> siglas, String keyServico, String idContinente, boolean noArMar) {
		boolean exist = false;
		String query_select;
		if (dtOpenConnection()) {
			for (int j = 0; j < siglas.size() && !exist; j++) {
				String sg = siglas.get(j);
				query_select = mQuery.QR_TARFS(sg, idContinente, keyServico, noArMar);
				Cursor cursor = db.rawQuery(query_select, null);
				if (cursor.moveToFirst()) {
					exist = true;
				}
				closeCursor(cursor);
			}
		}
		dtCloseConnection();
		return exist;
	}

	/**
	 * createDataBase copies the bundled file on first use and openDataBase then opens it
	 * read-only. Any exception is printed and the method returns false.
	 */
	public boolean dtOpenConnection() {
		boolean open = false;
		try {
			openHelper.createDataBase();
			db = openHelper.openDataBase();
			if (!db.isOpen())
				dtOpenConnection();
			open = db.isOpen();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return open;
	}

	/**
	 * Exceptions are printed and swallowed, so closing never interrupts the caller's flow.
	 */
	private void closeCursor(Cursor cursor) {
		try {
			if (cursor != null && !cursor.isClosed()) {
				cursor.deactivate();
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SQL.close also closes the read-only handle that openDataBase created outside the helper.
	 */
	public void dtCloseConnection() {
		try {
			openHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The connection is closed first, so no handle holds the live file while it is being replaced.
	 * The result is false if updateDataBase throws.
	 */
	public boolean dtUpdate(Context ctx, InputStream stream, Update updateSync) {
		boolean updateDataBase = false;
		try {
			dtCloseConnection();
			updateDataBase = SQL.updateDataBase(ctx, stream, updateSync);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateDataBase;
	}

	/**
	 * Reads the "version" column of the first tb_version row. The result is null when the table is
	 * empty or the open fails, and CheckUpdate passes it on to Tools.isUpdateDB.
	 */
	public String getVersionDB() {
		String query_select = mQuery.QR_VERSION;
		String version = null;
		try {
			if (dtOpenConnection()) {
				Cursor cursor = db.rawQuery(query_select, null);
				if (cursor.moveToFirst()) {
					int col_index;
					col_index = cursor.getColumnIndex("version");
					version = cursor.getString(col_index);
				}
				closeCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dtCloseConnection();
		return version;
	}
}
