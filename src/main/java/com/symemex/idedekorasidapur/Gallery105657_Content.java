/*
 * Gives GalleryContentActivity the photo names, asset folder and title of Gallery105657, and makes
 * Gallery105657 the screen Up returns to.
 */
package com.symemex.idedekorasidapur;

/**
 * The content screen of Gallery105657: one of its photos, full size.
 */
public class Gallery105657_Content extends GalleryContentActivity {
	public Gallery105657_Content() {
		super(R.array.Gallery105657_photo_files, "Gallery105657/gallery_675291_658353_105657/",
				R.string.Gallery105657_activity_title, Gallery105657.class);
	}
}
