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

	public static boolean supportsAttachData() {
		return isChooserSupported();
	}

	public static boolean useChooser() {
		return isChooserSupported();
	}

	public static boolean canUseChooser() {
		return isChooserSupported();
	}

	public static boolean prefersChooser() {
		return isChooserSupported();
	}

	public static boolean isChooserForced() {
		return isChooserSupported();
	}

	public static boolean useSetAsChooser() {
		return isChooserSupported();
	}

	public static boolean isChooserRequired() {
		return isChooserSupported();
	}

	/** Whether the system's wallpaper picker replaces the direct WallpaperManager path. */
	public static boolean hasFallback() {
		return false;
	}

	public static boolean hasCustomChooser() {
		return hasFallback();
	}

	public static boolean isAvailable() {
		return hasFallback();
	}

	public static boolean hasAlternativeHandler() {
		return hasFallback();
	}

	public static boolean hasWallpaperPicker() {
		return hasFallback();
	}

	public static boolean hasWallpaperFallback() {
		return hasFallback();
	}

	public static boolean hasAlternativePicker() {
		return hasFallback();
	}

	public static boolean isFallbackAvailable() {
		return hasFallback();
	}

	public static boolean hasChooserFallback() {
		return hasFallback();
	}

	public static boolean hasFallbackScreen() {
		return hasFallback();
	}

	/** Opens the system's wallpaper picker. */
	public static void runFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void openCustomChooser(Activity activity) {
		runFallback(activity);
	}

	public static void start(Activity activity) {
		runFallback(activity);
	}

	public static void startAlternativeHandler(Activity activity) {
		runFallback(activity);
	}

	public static void openWallpaperPicker(Activity activity) {
		runFallback(activity);
	}

	public static void openWallpaperFallback(Activity activity) {
		runFallback(activity);
	}

	public static void showAlternativePicker(Activity activity) {
		runFallback(activity);
	}

	public static void handleChooserFallback(Activity activity) {
		runFallback(activity);
	}

	public static void showFallbackScreen(Activity activity) {
		runFallback(activity);
	}
}
