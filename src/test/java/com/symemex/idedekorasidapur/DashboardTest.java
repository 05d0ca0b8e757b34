/*
 * Checks the launcher against the shared gallery list in the test helpers: its title, one row per
 * gallery in order, the screen a touch opens, and that Up from every gallery returns to it.
 */
package com.symemex.idedekorasidapur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	@Test
	public void launcherListsTheTenGalleriesAndOpensTheOneTouched() {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		assertEquals(dashboard.getString(R.string.app_name), dashboard.getTitle().toString());
		ListView list = dashboard.galleryList;
		assertEquals(Galleries.IDS.length, list.getCount());
		for (int i = 0; i < Galleries.IDS.length; i++) {
			// Titles are looked up by name from each id, so the rows must follow the order of
			// Galleries.IDS.
			int title = dashboard.getResources().getIdentifier("Gallery" + Galleries.IDS[i] + "_activity_title", "string", dashboard.getPackageName());
			assertEquals(dashboard.getString(title), list.getItemAtPosition(i));
		}
		// Position 2 is the third id, 105643.
		shadowOf(list).performItemClick(2);
		assertEquals(Gallery105643.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void upFromEachGalleryReturnsToTheLauncher() throws Exception {
		for (String id : Galleries.IDS) {
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().get();
			shadowOf(gallery).clickMenuItem(android.R.id.home);
			Intent up = shadowOf(gallery).getNextStartedActivity();
			assertEquals(id, Dashboard.class.getName(), up.getComponent().getClassName());
			// Up must clear the stack above the launcher and close the gallery, as
			// AndromoActivity's home handling does.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
			assertEquals(true, gallery.isFinishing());
		}
	}
}
