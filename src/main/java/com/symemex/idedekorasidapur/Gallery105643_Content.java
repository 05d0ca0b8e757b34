/*
 * Gives GalleryContentActivity the photo names, asset folder and title of Gallery105643, and makes
 * Gallery105643 the screen Up returns to.
 */
package com.symemex.idedekorasidapur;

/**
 * The content screen of Gallery105643: one of its photos, full size.
 */
public class Gallery105643_Content extends GalleryContentActivity {
	public Gallery105643_Content() {
		super(R.array.Gallery105643_photo_files, "Gallery105643/gallery_675291_658353_105643/",
				R.string.Gallery105643_activity_title, Gallery105643.class);
	}
}
