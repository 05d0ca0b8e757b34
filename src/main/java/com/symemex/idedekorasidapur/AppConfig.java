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

	public static int getConfigId(Context context) {
		return getScreenCategory(context);
	}

	public static int getAdSlot(Context context) {
		return getScreenCategory(context);
	}

	public static int getContentId(Context context) {
		return getScreenCategory(context);
	}

	public static int getStyleId(Context context) {
		return getScreenCategory(context);
	}

	public static int resolveMode(Context context) {
		return getScreenCategory(context);
	}

	public static int getDisplayMode(Context context) {
		return getScreenCategory(context);
	}

	public static int getSourceId(Context context) {
		return getScreenCategory(context);
	}

	public static int getGalleryId(Context context) {
		return getScreenCategory(context);
	}
}
