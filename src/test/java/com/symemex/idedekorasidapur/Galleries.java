/*
 * Helpers that reach into a gallery screen by id: its class, loaded by name, its asset folder, its
 * recycler and its thumbnails. awaitBitmap bridges the cache's background decode by pumping the
 * main looper, and centre lets tests compare images by a single pixel.
 */
package com.symemex.idedekorasidapur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** What the tests share: the ten galleries and ways to wait for and read their photos. */
final class Galleries {
	/**
	 * Listed in launcher order; Dashboard's arrays must list the same galleries in this order.
	 */
	static final String[] IDS = { "105641", "105642", "105643", "105653", "105657", "105661", "105665", "105666", "105670", "105671" };

	private Galleries() {
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> gallery(String id) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName("com.symemex.idedekorasidapur.Gallery" + id);
	}

	static String folder(String id) {
		// Must match the folders the content screens pass to GalleryContentActivity.
		return "Gallery" + id + "/gallery_675291_658353_" + id + "/";
	}

	static RecyclerView recycler(Activity activity) {
		return (RecyclerView) activity.findViewById(R.id.recycler);
	}

	static ImageView thumbnail(Activity activity, int position) {
		// The position must be laid out, since findViewHolderForAdapterPosition returns null
		// otherwise.
		return (ImageView) recycler(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
	}

	/** Long-presses the thumbnail at position and chooses entry item of its menu (0 wallpaper, 1 share). */
	static void choose(Activity gallery, int position, int item) {
		recycler(gallery).findViewHolderForAdapterPosition(position).itemView.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Runs the main looper until the view shows a bitmap (the cache decodes in the background). */
	static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
		// Each round sleeps 10 ms so the decoder thread can work, then runs the posted callbacks.
		// After 500 rounds, about 5 s, the cast or call below fails the test.
		for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The colour at the centre of a bitmap. */
	static int centre(Bitmap bitmap) {
		// A 100 by 60 bitmap is sampled at (50, 30).
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	static Bitmap decodeAsset(Activity activity, String path) throws IOException {
		try (InputStream in = activity.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	static byte[] read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies until read returns -1; the try closes the stream passed in.
			for (int n; (n = stream.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
