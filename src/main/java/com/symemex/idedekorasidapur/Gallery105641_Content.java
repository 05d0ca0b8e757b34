/*
 * Gives GalleryContentActivity the photo names, asset folder and title of Gallery105641, and makes
 * Gallery105641 the screen Up returns to.
 */
package com.symemex.idedekorasidapur;

/**
 * The content screen of Gallery105641: one of its photos, full size.
 */
public class Gallery105641_Content extends GalleryContentActivity {
	public Gallery105641_Content() {
		super(R.array.Gallery105641_photo_files, "Gallery105641/gallery_675291_658353_105641/",
				R.string.Gallery105641_activity_title, Gallery105641.class);
	}
}
