/*
 * Gives GalleryContentActivity the photo names, asset folder and title of Gallery105670, and makes
 * Gallery105670 the screen Up returns to.
 */
package com.symemex.idedekorasidapur;

/**
 * The content screen of Gallery105670: one of its photos, full size.
 */
public class Gallery105670_Content extends GalleryContentActivity {
	public Gallery105670_Content() {
		super(R.array.Gallery105670_photo_files, "Gallery105670/gallery_675291_658353_105670/",
				R.string.Gallery105670_activity_title, Gallery105670.class);
	}
}
