/*
 * Gives GalleryContentActivity the photo names, asset folder and title of Gallery105642, and makes
 * Gallery105642 the screen Up returns to.
 */
package com.symemex.idedekorasidapur;

/**
 * The content screen of Gallery105642: one of its photos, full size.
 */
public class Gallery105642_Content extends GalleryContentActivity {
	public Gallery105642_Content() {
		super(R.array.Gallery105642_photo_files, "Gallery105642/gallery_675291_658353_105642/",
				R.string.Gallery105642_activity_title, Gallery105642.class);
	}
}
