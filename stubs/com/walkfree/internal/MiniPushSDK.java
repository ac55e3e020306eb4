/*
 * Stand-in for the push/ad SDK, which no registry serves: StartActivity only calls onLaunch, and
 * this does nothing.
 */
package com.walkfree.internal;

import android.app.Activity;

public class MiniPushSDK {

	public static void onLaunch(Activity actvy) {
	}
}
