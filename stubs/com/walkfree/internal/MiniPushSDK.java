package com.walkfree.internal;

import android.app.Activity;

/**
 * Stand-in for the push/ad SDK, which no registry serves: StartActivity only calls onLaunch, and
 * this does nothing.
 */
public class MiniPushSDK {

	public static void onLaunch(Activity actvy) {
	}
}
