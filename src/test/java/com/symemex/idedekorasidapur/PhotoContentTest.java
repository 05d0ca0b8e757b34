/*
 * Follows a touch on the second thumbnail of each gallery through to its content screen. The
 * intent names the gallery's content class and carries index 1, the opened screen shows that photo
 * at full size under the gallery's title, and Up goes back to the gallery.
 */
package com.symemex.idedekorasidapur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoContentTest {
	@Test
	public void touchingTheSecondThumbnailShowsTheSecondPhotoFullSizeAndUpReturnsToTheGallery() throws Exception {
		for (String id : Galleries.IDS) {
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().get();
			Galleries.recycler(gallery).findViewHolderForAdapterPosition(1).itemView.performClick();
			Intent open = shadowOf(gallery).getNextStartedActivity();
			assertEquals(id, "com.symemex.idedekorasidapur.Gallery" + id + "_Content", open.getComponent().getClassName());
			assertEquals(1, open.getIntExtra("index_position", -1));

			@SuppressWarnings("unchecked")
			Class<? extends Activity> contentClass = (Class<? extends Activity>) Class.forName(open.getComponent().getClassName());
			// Passing the captured intent makes getIntent() return it, so the screen reads
			// index_position 1.
			GalleryContentActivity content = (GalleryContentActivity) Robolectric.buildActivity(contentClass, open).setup().get();
			assertEquals(gallery.getTitle(), content.getTitle());
			String[] photos = gallery.getResources().getStringArray(
					gallery.getResources().getIdentifier("Gallery" + id + "_photo_files", "array", gallery.getPackageName()));
			Bitmap expected = Galleries.decodeAsset(gallery, Galleries.folder(id) + photos[1]);
			Bitmap shown = Galleries.awaitBitmap(content.photoView);
			assertEquals(id, Galleries.centre(expected), Galleries.centre(shown));
			// Equal widths show that the full-size photo was decoded, not its thumbnail.
			assertEquals(expected.getWidth(), shown.getWidth());

			// Up targets the single parent name the content screen gives, its gallery class.
			shadowOf(content).clickMenuItem(android.R.id.home);
			assertEquals(Galleries.gallery(id).getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
