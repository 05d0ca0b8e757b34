/*
 * Opens each gallery and checks what its grid shows: the title, one cell per thumbnail name, and
 * in each cell the centre colour of the matching asset. Other cases check that a reopened gallery
 * is served from ImageCache at once, the column counts for two screen shapes, and that a late load
 * never overwrites a recycled cell.
 */
package com.symemex.idedekorasidapur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode decodes real pixels, which the centre-colour comparisons need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryBrowseTest {
	@Test
	public void eachGalleryShowsItsTitleAndItsOwnThumbnails() throws Exception {
		for (String id : Galleries.IDS) {
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().get();
			assertEquals(gallery.getString(gallery.getResources().getIdentifier("Gallery" + id + "_activity_title", "string", gallery.getPackageName())),
					gallery.getTitle().toString());
			// Thumbnails come from the _photo_index_files array, a list separate from the
			// full-size _photo_files.
			String[] thumbnails = gallery.getResources().getStringArray(
					gallery.getResources().getIdentifier("Gallery" + id + "_photo_index_files", "array", gallery.getPackageName()));
			RecyclerView recycler = Galleries.recycler(gallery);
			assertEquals(thumbnails.length, recycler.getAdapter().getItemCount());
			// Every cell must be laid out at once, or thumbnail() would find no holder.
			assertEquals(thumbnails.length, recycler.getChildCount());
			for (int i = 0; i < thumbnails.length; i++) {
				assertEquals(id + " thumbnail " + i,
						Galleries.centre(Galleries.decodeAsset(gallery, Galleries.folder(id) + thumbnails[i])),
						Galleries.centre(Galleries.awaitBitmap(Galleries.thumbnail(gallery, i))));
			}
		}
	}

	@Test
	public void reopenedGalleryShowsTheCachedThumbnailsAtOnce() throws Exception {
		for (String id : Galleries.IDS) {
			Activity first = Robolectric.buildActivity(Galleries.gallery(id)).setup().get();
			int colour = Galleries.centre(Galleries.awaitBitmap(Galleries.thumbnail(first, 0)));
			// The same application context means ImageCache keeps its entries, so the first cell
			// is set during binding and its tag is already cleared.
			Activity again = Robolectric.buildActivity(Galleries.gallery(id)).setup().get();
			ImageView thumbnail = Galleries.thumbnail(again, 0);
			assertEquals(id, null, thumbnail.getTag());
			assertEquals(id, colour, Galleries.centre(((BitmapDrawable) thumbnail.getDrawable()).getBitmap()));
		}
	}

	/**
	 * 360 by 640 dp at xxhdpi is 1080 by 1920 px.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void portraitScreenOf1080By1920HasThreeColumns() throws Exception {
		for (String id : Galleries.IDS) {
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().get();
			assertEquals(id, 3, ((GridLayoutManager) Galleries.recycler(gallery).getLayoutManager()).getSpanCount());
		}
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-xxhdpi")
	public void landscapeScreenOf1920By1080HasSixColumns() throws Exception {
		for (String id : Galleries.IDS) {
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().get();
			assertEquals(id, 6, ((GridLayoutManager) Galleries.recycler(gallery).getLayoutManager()).getSpanCount());
		}
	}

	@Test
	public void recycledThumbnailKeepsItsNewImageWhenTheOldLoadArrives() throws Exception {
		Activity gallery = Robolectric.buildActivity(Gallery105641.class).setup().get();
		String folder = Galleries.folder("105641");
		// Loads and caches the second photo first, so the later rebind is a cache hit.
		int second = Galleries.centre(Galleries.awaitBitmap(Galleries.thumbnail(gallery, 1)));
		RecyclerView recycler = Galleries.recycler(gallery);
		RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
		ImageView view = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
		// The view waits for a photo that is not cached yet, and is then rebound to the second photo.
		String old = folder + "kitchen_1.jpg";
		view.setTag(old);
		ImageCache cache = ImageCache.getInstance(gallery);
		// null confirms that a decode was started rather than a cache hit.
		assertEquals(null, cache.loadDrawable(old, new ImageLoadCallback(view, old)));
		recycler.getAdapter().onBindViewHolder(holder, 1);
		assertEquals(second, Galleries.centre(((BitmapDrawable) view.getDrawable()).getBitmap()));

		// A second load of the same photo tells when the first has been decoded.
		ImageView witness = new ImageView(gallery);
		witness.setTag(old);
		// A hit means the first decode already stored the photo; a miss starts another decode and
		// waits for it.
		if (cache.loadDrawable(old, new ImageLoadCallback(witness, old)) == null) {
			Galleries.awaitBitmap(witness);
		}
		// The first decode's callback may still be queued; the sleep and the idle let it run
		// before the check.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		// This holds only because the rebind left a tag other than old, so the late callback
		// skipped the view.
		assertEquals(second, Galleries.centre(((BitmapDrawable) view.getDrawable()).getBitmap()));
	}
}
