/*
 * Gives GalleryContentActivity the photo names, asset folder and title of Gallery105665, and makes
 * Gallery105665 the screen Up returns to.
 */
package com.symemex.idedekorasidapur;

/**
 * The content screen of Gallery105665: one of its photos, full size.
 */
public class Gallery105665_Content extends GalleryContentActivity {
	public Gallery105665_Content() {
		super(R.array.Gallery105665_photo_files, "Gallery105665/gallery_675291_658353_105665/",
				R.string.Gallery105665_activity_title, Gallery105665.class);
	}
}
