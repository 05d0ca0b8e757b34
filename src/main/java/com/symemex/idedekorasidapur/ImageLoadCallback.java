/*
 * Carries the target view and the expected path from ImageCache's loader to the main thread.
 */
package com.symemex.idedekorasidapur;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a photo that ImageCache loaded for an ImageView. A recycled view may have been bound
 * to another photo meanwhile, so the image is set only while the view's tag still names this
 * photo's asset path.
 */
public class ImageLoadCallback {
	private final ImageView imageView;
	private final String assetPath;

	public ImageLoadCallback(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	/** Called on the main thread with the loaded drawable, or null when the asset could not be read. */
	public void imageLoaded(BitmapDrawable drawable) {
		// A null drawable, or a tag naming another path, leaves the view as it is; clearing the
		// tag afterwards marks the view as showing its image.
		if (drawable != null && assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}
