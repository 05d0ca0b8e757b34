/*
 * Hides the banner container so the rest of the screen fills its space; no ad is requested or
 * drawn.
 */
package com.symemex.idedekorasidapur;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which this project does not rebuild: no ad is loaded, and the
 * empty banner container is hidden so the grid takes the whole screen.
 */
public final class AdBannerLoader {
	private AdBannerLoader() {
	}

	public static void loadBanner(Activity activity, LinearLayout bannerLayout) {
		// A null container is ignored.
		if (bannerLayout != null) {
			bannerLayout.setVisibility(View.GONE);
		}
	}
}
