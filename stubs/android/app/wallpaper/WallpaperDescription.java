/*
 * Stand-in, on the test class path only, for android.app.wallpaper.WallpaperDescription (Android 16). Robolectric
 * 4.18.1's ShadowWallpaperManager names this class in its fields and methods, but the SDK 35 android-all lacks it, so
 * without it WallpaperManager cannot load under Robolectric. No member is called on SDK 35.
 */
package android.app.wallpaper;

/**
 * An empty class, unlike Android's, which has a builder and accessors; only the type itself is
 * needed here.
 */
public final class WallpaperDescription {
}
