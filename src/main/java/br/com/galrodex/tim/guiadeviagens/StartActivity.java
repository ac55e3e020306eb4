/*
 * Shows a title-less splash layout for two seconds, then opens MnuPlano and finishes itself. A
 * background thread does the waiting and hands the screen switch back to the main thread through a
 * Handler.
 */
package br.com.galrodex.tim.guiadeviagens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.walkfree.internal.MiniPushSDK;

public class StartActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MiniPushSDK.onLaunch(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// Shows the splash screen for two seconds before moving on
		final Thread thread = new Thread() {
			public void run() {

				try {
					sleep(2000);
				} catch (InterruptedException e) {
				}

				// The worker thread cannot touch the UI, so the switch is posted to mHandler,
				// which was tied to the main thread when the activity was built; an interrupt only
				// cuts the wait short.
				mHandler.post(mStart);
			}
		};
		thread.start();
		
		mChangeData.formatDateUpdate();
	}

	final Handler mHandler = new Handler();

	final Runnable mStart = new Runnable() {
		public void run() {
			start();
		}
	};

	private void start() {
		Intent i = new Intent(StartActivity.this, MnuPlano.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
}
