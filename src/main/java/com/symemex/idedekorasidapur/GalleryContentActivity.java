/*
 * Shows one photo at full size. onCreate reads the index extra, builds the asset path from the
 * subclass's folder and name array, and asks ImageCache for it. On a cache hit the image is set at
 * once; otherwise an ImageLoadCallback sets it later. The subclass's gallery class is also the
 * only parent name, so ParentChecker reports Up as reachable whenever that class loads.
 */
package com.symemex.idedekorasidapur;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * A gallery's content screen: shows the full-size photo at the "index_position" extra, and Up
 * returns to the gallery. Each Gallery1056xx_Content names its gallery through the constructor.
 */
public abstract class GalleryContentActivity extends AndromoActivity {
	/**
	 * Shared by all content screens; it keeps no state.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	private final int photoFilesResId;
	private final String photoFolder;
	private final int titleResId;
	private final Class<?> galleryClass;
	protected ImageView photoView;

	/**
	 * @param photoFilesResId the gallery's array of full-size photo names
	 * @param photoFolder the gallery's asset folder, ending with "/"
	 * @param titleResId the gallery's title
	 * @param galleryClass the gallery, which Up returns to
	 */
	protected GalleryContentActivity(int photoFilesResId, String photoFolder, int titleResId, Class<?> galleryClass) {
		this.photoFilesResId = photoFilesResId;
		this.photoFolder = photoFolder;
		this.titleResId = titleResId;
		this.galleryClass = galleryClass;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(titleResId);
		// With no extra, index 0 shows the first photo; an index outside the name array throws
		// ArrayIndexOutOfBoundsException.
		int index = getIntent().getIntExtra("index_position", 0);
		String assetPath = photoFolder + getResources().getStringArray(photoFilesResId)[index];
		// The tag is set before loading so that a later callback finds its own path and sets the
		// image; a cache hit clears the tag again at once.
		photoView.setTag(assetPath);
		BitmapDrawable cachedDrawable = ImageCache.getInstance(this).loadDrawable(assetPath, new ImageLoadCallback(photoView, assetPath));
		if (cachedDrawable != null) {
			photoView.setImageDrawable(cachedDrawable);
			photoView.setTag(null);
		}
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[] { galleryClass.getName() };
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Detail";
	}

	@Override
	protected void setContentView() {
		photoView = new ImageView(this);
		setContentView(photoView);
	}
}
