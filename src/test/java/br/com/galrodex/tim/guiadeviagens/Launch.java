package br.com.galrodex.tim.guiadeviagens;

import static br.com.galrodex.tim.guiadeviagens.Flow.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import br.com.galrodex.sql.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity, the 2 s splash, then
 * the screen it opens with the plans it lists. With -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
 * pointing at the update server replacement, it also taps the menu's update button and answers "Sim".
 * Run: mvn -q test -Dtest=Launch (kept out of the default test patterns).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
		// 2.5 s covers the 2 s splash, with half a second to spare.
		Thread.sleep(2500);
		idle();
		Intent opened = next(start);
		MnuPlano plano = build(MnuPlano.class, opened);
		// substring(1) drops the leading dot of a short class name in the app's package.
		System.out.println("Tela: " + opened.getComponent().getShortClassName().substring(1));
		System.out.println("Planos: " + rows(plano, R.id.spn_planos));

		// The update is tried only when a proxy is set, because that is how the app's URLs reach
		// the server.
		if (System.getProperty("http.proxyPort") != null) {
			plano.findViewById(R.id.btn_update).performClick();
			// Sim is answered only when an update is offered; any other answer has already been
			// printed.
			if ("Existem novas atualizações".equals(says())) {
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				says();
			}
			System.out.println("Versão instalada: " + new DataHelper(plano).getVersionDB());
		}
	}

	/** Waits for the app's next toast or question and prints it. */
	private static String says() throws InterruptedException {
		// Clears older toasts so that an earlier one is not taken as the answer.
		ShadowToast.reset();
		// Up to 1000 rounds of 25 ms, at least 25 s, before giving up with null.
		for (int i = 0; i < 1000; i++) {
			idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			String said = ShadowToast.getTextOfLatestToast();
			// A toast comes before a dialog; a closed or untitled dialog is no answer.
			if (said == null && dialog != null && dialog.isShowing() && shadowOf(dialog).getTitle() != null)
				said = shadowOf(dialog).getTitle().toString();
			if (said != null && said.length() > 0) {
				System.out.println("App: " + said);
				return said;
			}
			Thread.sleep(25);
		}
		return null;
	}
}
