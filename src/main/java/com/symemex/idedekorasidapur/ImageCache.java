/*
 * Decodes photo assets on a two-thread pool and keeps the drawables in an LruCache sized in
 * kilobytes, so a photo decoded once is afterwards returned at once. loadDrawable is the only
 * entry point. A hit returns the drawable on the caller's thread; a miss returns null and later
 * posts the result, or null, to an ImageLoadCallback through a main-looper Handler. getInstance
 * keeps one cache per application context. The pool is static, so it outlives any replaced
 * instance.
 */
package com.symemex.idedekorasidapur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's photo cache, one per application: decodes photo assets off the main thread and
 * keeps them in a memory cache bounded to an eighth of the heap.
 */
public final class ImageCache {
	private static final Executor DECODER = Executors.newFixedThreadPool(2);
	private static ImageCache instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * The limit and sizeOf are both in kilobytes. With a 256 MB heap the limit is 268435456 / 1024
	 * / 8 = 32768 KB, and a 1080×1920 ARGB_8888 bitmap counts 8294400 / 1024 = 8100 KB, so about
	 * four such photos fit before the least recently used one is evicted.
	 */
	private final LruCache<String, BitmapDrawable> drawables =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String assetPath, BitmapDrawable drawable) {
			// Integer division rounds down, so a bitmap under 1024 bytes counts as zero against
			// the limit.
			return drawable.getBitmap().getByteCount() / 1024;
		}
	};

	private ImageCache(Context context) {
		this.context = context;
	}

	public static synchronized ImageCache getInstance(Context context) {
		Context application = context.getApplicationContext();
		// A different application context replaces the cache and drops its entries. Keeping the
		// application context, rather than the caller's, keeps the static instance from holding an
		// activity.
		if (instance == null || instance.context != application) {
			instance = new ImageCache(application);
		}
		return instance;
	}

	/**
	 * Returns the asset's drawable at once when the cache holds it. Otherwise returns null,
	 * decodes the asset in the background, keeps it, and hands it to the callback on the main
	 * thread.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
		// get also marks the entry as most recently used.
		BitmapDrawable cached = drawables.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// Two misses for the same path before the first decode ends start two decodes; each
		// callback gets its own result, and the later put replaces the earlier entry.
		DECODER.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(assetPath);
				// A failed decode is not cached, so the next call tries again.
				if (drawable != null) {
					drawables.put(assetPath, drawable);
				}
				// The callback is posted even for null, so it always runs once, on the main
				// thread, where views may be touched.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(drawable);
					}
				});
			}
		});
		return null;
	}

	/** Returns the decoded asset, or null when it cannot be read or decoded. */
	private BitmapDrawable decode(String assetPath) {
		// try-with-resources closes the stream whether decoding succeeds or throws.
		try (InputStream stream = context.getAssets().open(assetPath)) {
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			// decodeStream returns null for data it cannot decode, which ends as the same null as
			// a missing asset.
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			return null;
		}
	}
}
