/*
 * Builds the launcher list from two parallel arrays: GALLERY_TITLES supplies the row texts,
 * resolved once in onCreate, and GALLERIES supplies the screen each row opens, matched by
 * position. The ListView is created in setContentView, which the base onCreate calls, so it exists
 * by the time the adapter is set. As the top screen it has no parent, so no Up arrow is shown.
 */
package com.symemex.idedekorasidapur;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher screen: lists the galleries by title, and a touch opens one.
 */
public class Dashboard extends AndromoActivity {
	/**
	 * Must keep the same length and order as GALLERY_TITLES: row 2 shows the third title and opens
	 * Gallery105643.
	 */
	static final Class<?>[] GALLERIES = {
		Gallery105641.class, Gallery105642.class, Gallery105643.class, Gallery105653.class, Gallery105657.class,
		Gallery105661.class, Gallery105665.class, Gallery105666.class, Gallery105670.class, Gallery105671.class
	};
	static final int[] GALLERY_TITLES = {
		R.string.Gallery105641_activity_title, R.string.Gallery105642_activity_title,
		R.string.Gallery105643_activity_title, R.string.Gallery105653_activity_title,
		R.string.Gallery105657_activity_title, R.string.Gallery105661_activity_title,
		R.string.Gallery105665_activity_title, R.string.Gallery105666_activity_title,
		R.string.Gallery105670_activity_title, R.string.Gallery105671_activity_title
	};

	protected ListView galleryList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.app_name);
		String[] titles = new String[GALLERY_TITLES.length];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = getString(GALLERY_TITLES[i]);
		}
		galleryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		galleryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position ranges over the rows, one per title, which is why both arrays must
				// match in length.
				ActivityLauncher.launch(Dashboard.this, new Intent(Dashboard.this, GALLERIES[position]));
			}
		});
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[0];
	}

	@Override
	protected boolean isParentReachable() {
		// With false, the base class leaves the Up arrow off and passes the home item to the
		// default handler.
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Dashboard";
	}

	@Override
	protected void setContentView() {
		galleryList = new ListView(this);
		setContentView(galleryList);
	}
}
