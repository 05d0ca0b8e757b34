/*
 * Gives GalleryContentActivity the photo names, asset folder and title of Gallery105671, and makes
 * Gallery105671 the screen Up returns to.
 */
package com.symemex.idedekorasidapur;

/**
 * The content screen of Gallery105671: one of its photos, full size.
 */
public class Gallery105671_Content extends GalleryContentActivity {
	public Gallery105671_Content() {
		super(R.array.Gallery105671_photo_files, "Gallery105671/gallery_675291_658353_105671/",
				R.string.Gallery105671_activity_title, Gallery105671.class);
	}
}
