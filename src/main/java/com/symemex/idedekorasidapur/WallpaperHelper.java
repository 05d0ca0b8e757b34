/*
 * Answers two constant questions about setting a wallpaper, and can open the system picker.
 */
package com.symemex.idedekorasidapur;

import android.app.Activity;
import android.content.Intent;

/**
 * What the galleries ask before setting a wallpaper. No chooser is forced, so each gallery's
 * own API-level test picks the "set as" chooser; no fallback screen is offered, so where no app
 * takes that chooser the gallery sets the wallpaper itself through WallpaperManager.
 */
public final class WallpaperHelper {
	private WallpaperHelper() {
	}

	/** Whether the "set as" chooser must be used whatever the API level. */
	public static boolean isChooserSupported() {
		return false;
	}

	/** Whether the system's wallpaper picker replaces the direct WallpaperManager path. */
	public static boolean hasFallback() {
		// Because this returns false, callers never reach runFallback through this test.
		return false;
	}

	/** Opens the system's wallpaper picker. */
	public static void runFallback(Activity activity) {
		// ACTION_SET_WALLPAPER opens the system picker; startActivity throws
		// ActivityNotFoundException when no app handles it.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
