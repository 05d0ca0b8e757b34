package com.symemex.idedekorasidapur;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryBrowseTest {
	@Test
	public void eachGalleryShowsItsTitleAndItsOwnThumbnails() throws Exception {
		for (String id : Galleries.IDS) {
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().get();
			assertEquals(gallery.getString(gallery.getResources().getIdentifier("Gallery" + id + "_activity_title", "string", gallery.getPackageName())),
					gallery.getTitle().toString());
			String[] thumbnails = gallery.getResources().getStringArray(
					gallery.getResources().getIdentifier("Gallery" + id + "_photo_index_files", "array", gallery.getPackageName()));
			RecyclerView recycler = Galleries.recycler(gallery);
			assertEquals(thumbnails.length, recycler.getAdapter().getItemCount());
			assertEquals(thumbnails.length, recycler.getChildCount());
			for (int i = 0; i < thumbnails.length; i++) {
				assertEquals(id + " thumbnail " + i,
						Galleries.centre(Galleries.decodeAsset(gallery, Galleries.folder(id) + thumbnails[i])),
						Galleries.centre(Galleries.awaitBitmap(Galleries.thumbnail(gallery, i))));
			}
			assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
		}
	}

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
		RecyclerView recycler = Galleries.recycler(gallery);
		RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
		// The holder is rebound to the second photo while the first photo's load is still on its way.
		recycler.getAdapter().onBindViewHolder(holder, 1);
		android.widget.ImageView view = (android.widget.ImageView) holder.itemView.findViewById(R.id.thumbnail);
		int second = Galleries.centre(Galleries.decodeAsset(gallery, Galleries.folder("105641") + "kitchen_2_thumb.jpg"));
		assertEquals(second, Galleries.centre(Galleries.awaitBitmap(view)));
		Galleries.awaitBitmap(Galleries.thumbnail(gallery, 2));
		assertEquals(second, Galleries.centre(Galleries.awaitBitmap(view)));
	}
}
