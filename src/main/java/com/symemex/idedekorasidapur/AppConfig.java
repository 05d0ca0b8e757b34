/*
 * Reads the screen size category from the context's resources; the mask drops the other layout
 * bits held in the same screenLayout int, such as the long-screen flag.
 */
package com.symemex.idedekorasidapur;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The app-wide configuration value that the galleries read once in onCreate: the screen size
 * category of the context's configuration.
 */
public final class AppConfig {
	private AppConfig() {
	}

	/** Returns Configuration.SCREENLAYOUT_SIZE_SMALL, NORMAL, LARGE, XLARGE or UNDEFINED. */
	public static int getScreenCategory(Context context) {
		return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}
}
