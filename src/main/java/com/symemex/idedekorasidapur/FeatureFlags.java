/*
 * Holds compile-time switches as constant methods; the only one keeps wallpaper setting turned on.
 */
package com.symemex.idedekorasidapur;

/**
 * Switches for the app's optional features.
 */
public final class FeatureFlags {
	private FeatureFlags() {
	}

	/** The "set as wallpaper" entry is offered in the galleries' long-press menu. */
	public static boolean isWallpaperDisabled() {
		return false;
	}
}
