/*
 * Gives GalleryContentActivity the photo names, asset folder and title of Gallery105661, and makes
 * Gallery105661 the screen Up returns to.
 */
package com.symemex.idedekorasidapur;

/**
 * The content screen of Gallery105661: one of its photos, full size.
 */
public class Gallery105661_Content extends GalleryContentActivity {
	public Gallery105661_Content() {
		super(R.array.Gallery105661_photo_files, "Gallery105661/gallery_675291_658353_105661/",
				R.string.Gallery105661_activity_title, Gallery105661.class);
	}
}
