/*
 * Opens the screen an intent names, on behalf of the given activity, through startActivity.
 */
package com.symemex.idedekorasidapur;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher {
	private ActivityLauncher() {
	}

	public static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
