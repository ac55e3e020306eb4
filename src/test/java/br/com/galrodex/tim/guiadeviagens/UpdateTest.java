/*
 * Runs the database update against a local UpdateServer. It serves a temporary copy of the bundled
 * database, and the HTTP proxy properties lead the app's requests to that server. Each test taps
 * the update button on a MnuPaises screen. Dialogs and toasts appear asynchronously, so the
 * helpers poll the main looper. @After stops the server, clears the proxy properties and deletes
 * the file, so no test leaves them to the next.
 */
package br.com.galrodex.tim.guiadeviagens;

import static br.com.galrodex.tim.guiadeviagens.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import br.com.galrodex.sql.DataHelper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import roaming.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The file the server hands out, which the tests rewrite between steps.
	 */
	private File served;
	private HttpServer server;
	private MnuPaises screen;

	/** Serves a copy of the bundled database with version 2 and opens a screen with the menu. */
	@Before
	public void serveNewerDatabase() throws Exception {
		served = File.createTempFile("served", ".db");
		Files.copy(new File("target/generated-res/raw/db").toPath(), served.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The sqlite3 CLI must be on the path; exit code 0 means the version was set to 2.
		assertEquals(0, new ProcessBuilder("sqlite3", served.getPath(), "update tb_version set version = 2").start().waitFor());
		serve();
		screen = plan(PRE);
		// "nunca" marks "never updated". A successful install must replace it with a date, and a
		// failed one must leave it as it is.
		screen.getSharedPreferences("DATA", 0).edit().putString("date_updt", "nunca").commit();
	}

	/** The app's URLs stay as written; the proxy settings lead them to this server. */
	private void serve() throws Exception {
		// Port 0 takes a free port, so each test reads the actual port back from the server.
		server = UpdateServer.start(0, served);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stop() {
		// stop(0) closes the server at once, without waiting for open exchanges.
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		served.delete();
	}

	@Test
	public void newerDatabaseIsDownloadedAndInstalled() throws Exception {
		accept(ask());
		await("Atualizado com sucesso!");
		assertEquals("2", new DataHelper(screen).getVersionDB());
		assertNotEquals("nunca", mChangeData.getDateUpdate(screen));
		// After installing, the app goes back to the plan screen.
		assertEquals(MnuPlano.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void sameVersionIsNoUpdate() throws Exception {
		// With the served version set back to 1, no newer version exists than the installed 1, so
		// check.php answers 0 and no question is asked.
		assertEquals(0, new ProcessBuilder("sqlite3", served.getPath(), "update tb_version set version = 1").start().waitFor());
		screen.findViewById(R.id.btn_update).performClick();
		await("Não existe atualização!");
	}

	@Test
	public void failedDownloadsKeepTheInstalledDatabase() throws Exception {
		AlertDialog ask = ask();
		// The server stops after answering the check but before the download, so the download
		// fails.
		server.stop(0);
		accept(ask);
		await("Não foi possível atualizar! Tente novamente mais tarde");

		// The server is restarted on a new free port, and the proxy property follows it.
		serve();
		ask = ask();
		// The check has already seen version 2; then the file is replaced by bytes that are not a
		// database, so only the download gets them.
		Files.write(served.toPath(), "isto não é um banco de dados".getBytes("UTF-8"));
		accept(ask);
		await("Não foi possível atualizar! Tente novamente mais tarde");
		// After both failures, version 1 and the "nunca" marker are still in place.
		assertEquals("1", new DataHelper(screen).getVersionDB());
		assertEquals("nunca", mChangeData.getDateUpdate(screen));
	}

	private AlertDialog ask() throws Exception {
		ShadowToast.reset();
		screen.findViewById(R.id.btn_update).performClick();
		// Polls up to 400 times, 25 ms apart (about 10 s), for the question dialog.
		for (int i = 0; i < 400 && !"Existem novas atualizações".equals(title()); i++) {
			idle();
			Thread.sleep(25);
		}
		assertEquals("Existem novas atualizações", title());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no dialog exists or the latest one is no longer showing.
		return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	private static void accept(AlertDialog ask) {
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void await(String toast) throws InterruptedException {
		// Polls the same way, up to about 10 s, for the latest toast to match.
		for (int i = 0; i < 400 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
			idle();
			Thread.sleep(25);
		}
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}
}
