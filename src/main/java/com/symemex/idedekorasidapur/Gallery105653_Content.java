/*
 * Gives GalleryContentActivity the photo names, asset folder and title of Gallery105653, and makes
 * Gallery105653 the screen Up returns to.
 */
package com.symemex.idedekorasidapur;

/**
 * The content screen of Gallery105653: one of its photos, full size.
 */
public class Gallery105653_Content extends GalleryContentActivity {
	public Gallery105653_Content() {
		super(R.array.Gallery105653_photo_files, "Gallery105653/gallery_675291_658353_105653/",
				R.string.Gallery105653_activity_title, Gallery105653.class);
	}
}
