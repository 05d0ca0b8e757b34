/*
 * Checks sharing from a gallery's long-press menu: the chooser wraps a JPEG send intent whose
 * stream URI, read through FileAssetProvider, yields the asset's exact bytes. A URI naming no
 * asset must fail with FileNotFoundException.
 */
package com.symemex.idedekorasidapur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class SharePhotoTest {
	@Test
	public void sharingTheSecondPhotoHandsOnAStreamOfItsBytes() throws Exception {
		for (String id : Galleries.IDS) {
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().visible().get();
			// Position 1, menu entry 1: share the second photo.
			Galleries.choose(gallery, 1, 1);

			Intent chooser = shadowOf(gallery).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/jpeg", send.getType());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			String[] photos = gallery.getResources().getStringArray(
					gallery.getResources().getIdentifier("Gallery" + id + "_photo_files", "array", gallery.getPackageName()));
			// Compares, byte for byte, the asset opened directly and the same asset read through
			// the provider.
			assertArrayEquals(id, Galleries.read(gallery.getAssets().open(Galleries.folder(id) + photos[1])),
					Galleries.read(gallery.getContentResolver().openInputStream(stream)));
			assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
		}
	}

	@Test(expected = FileNotFoundException.class)
	public void aUriNamingNoAssetIsNotFound() throws Exception {
		Activity gallery = Robolectric.buildActivity(Gallery105641.class).setup().get();
		gallery.getContentResolver().openInputStream(
				Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/Gallery105641/missing.jpg"));
	}
}
