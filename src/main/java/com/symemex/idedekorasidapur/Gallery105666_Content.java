/*
 * Gives GalleryContentActivity the photo names, asset folder and title of Gallery105666, and makes
 * Gallery105666 the screen Up returns to.
 */
package com.symemex.idedekorasidapur;

/**
 * The content screen of Gallery105666: one of its photos, full size.
 */
public class Gallery105666_Content extends GalleryContentActivity {
	public Gallery105666_Content() {
		super(R.array.Gallery105666_photo_files, "Gallery105666/gallery_675291_658353_105666/",
				R.string.Gallery105666_activity_title, Gallery105666.class);
	}
}
