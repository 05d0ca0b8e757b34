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
		if (bannerLayout != null) {
			bannerLayout.setVisibility(View.GONE);
		}
	}

	public static void load(Activity activity, LinearLayout bannerLayout) {
		loadBanner(activity, bannerLayout);
	}

	public static void loadAd(Activity activity, LinearLayout bannerLayout) {
		loadBanner(activity, bannerLayout);
	}

	public static void loadAds(Activity activity, LinearLayout bannerLayout) {
		loadBanner(activity, bannerLayout);
	}
}
