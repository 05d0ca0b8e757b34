/*
 * Checks, for every gallery in Galleries.IDS, what follows Galleries.choose(gallery, 1, 0), which
 * asks to use that gallery's second photo as wallpaper. The tests cover the storage permission
 * request with code 2 and its explanation dialog, and the copy into the public Pictures folder.
 * They also cover the media scan, the MediaStore row, the ACTION_ATTACH_DATA chooser, the failure
 * toast and the direct WallpaperManager fallback. Within one test, the application's permissions,
 * broadcasts and files carry over between gallery ids, which is why the loops clear the folder,
 * reset toasts or clear broadcasts.
 */
package com.symemex.idedekorasidapur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	/**
	 * Compared as a whole array against the requested permissions, so a request that asks for any
	 * extra permission fails these tests.
	 */
	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * The folder where the copies are expected, checked as wallpaper.jpg and, on a second choice,
	 * wallpaper1.jpg.
	 */
	private static File folder() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Ide Dekorasi Dapur");
	}

	private static void clearFolder() {
		// listFiles gives null when the folder is missing or is a plain file, and the loop
		// condition then skips it; only files directly inside are removed.
		File[] files = folder().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	private static String secondPhoto(Activity gallery, String id) {
		// The array is looked up by its name, Gallery<id>_photo_files, because its resource id
		// differs for each gallery.
		String[] photos = gallery.getResources().getStringArray(
				gallery.getResources().getIdentifier("Gallery" + id + "_photo_files", "array", gallery.getPackageName()));
		// Entry 1 of that array plus the gallery's asset folder is the photo that choose(gallery,
		// 1, 0) picks, so the copy can be compared with it.
		return Galleries.folder(id) + photos[1];
	}

	@Test
	public void withoutPermissionItIsRequestedAfterTheExplanationWhenAndroidAsksForOne() throws Exception {
		for (String id : Galleries.IDS) {
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().visible().get();
			// With no permission granted and no rationale flag, choosing requests the permission
			// at once with code 2.
			Galleries.choose(gallery, 1, 0);
			ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
			assertEquals(id, 2, request.requestCode);
			assertArrayEquals(STORAGE, request.requestedPermissions);

			Activity explained = Robolectric.buildActivity(Galleries.gallery(id)).setup().visible().get();
			// With the rationale flag on, choosing shows the explanation dialog first instead of
			// requesting.
			shadowOf(explained.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
			Galleries.choose(explained, 1, 0);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(explained.getString(R.string.file_save_permission_request),
					((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
			// The negative button closes the dialog without a request; idle runs the posted click
			// handling before the check below.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(id, shadowOf(explained).getLastRequestedPermission());
			// A fresh choice shows the dialog again, and only its positive button leads to the
			// request.
			Galleries.choose(explained, 1, 0);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(id, 2, shadowOf(explained).getLastRequestedPermission().requestCode);
			// The package manager is shared between the activities, so the flag is cleared before
			// the next id.
			shadowOf(explained.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
		}
	}

	@Test
	public void grantedPermissionCopiesThePhotoAndOffersTheSetAsChooser() throws Exception {
		for (String id : Galleries.IDS) {
			clearFolder();
			// Denying first makes choose request the permission; granting afterwards and calling
			// onRequestPermissionsResult by hand stands for Android's answer.
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().visible().get();
			Galleries.choose(gallery, 1, 0);
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
			gallery.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });

			// The copy must match the asset byte for byte.
			byte[] photo = Galleries.read(gallery.getAssets().open(secondPhoto(gallery, id)));
			assertArrayEquals(id, photo, Galleries.read(new FileInputStream(new File(folder(), "wallpaper.jpg"))));
			// Index 0 holds the scan request only because clearBroadcastIntents empties the list
			// at the end of each id.
			Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
			assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
			assertEquals(new File(folder(), "wallpaper.jpg").getPath(), scan.getData().getPath());
			Intent chooser = shadowOf(gallery).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
			assertEquals("image/*", attach.getType());
			// With no existing row, the offered URI comes from a MediaStore insert whose DATA
			// column holds the copy's absolute path.
			assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
			assertEquals(new File(folder(), "wallpaper.jpg").getAbsolutePath(), shadowOf(gallery.getContentResolver())
					.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));

			// The permission is now granted, so a second choice copies at once; since
			// wallpaper.jpg exists, it writes wallpaper1.jpg rather than overwriting and still
			// starts a chooser.
			Galleries.choose(gallery, 1, 0);
			assertArrayEquals(id, photo, Galleries.read(new FileInputStream(new File(folder(), "wallpaper1.jpg"))));
			assertNotNull(shadowOf(gallery).getNextStartedActivity());
			shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		}
	}

	/** A MediaStore row that already holds the copy's path: row 7, which records its close. */
	private static final class ExistingRow extends BaseCursor {
		/**
		 * Set by close, so the test can check that the app releases the cursor.
		 */
		boolean closed;

		@Override
		public boolean moveToFirst() {
			// Reports a row, which sends the app down the path for a path already in MediaStore.
			return true;
		}

		@Override
		public int getColumnIndex(String column) {
			// Every column name maps to index 0, so whichever column the app reads, getInt returns
			// 7.
			return 0;
		}

		@Override
		public int getInt(int column) {
			return 7;
		}

		@Override
		public void close() {
			closed = true;
		}
	}

	@Test
	public void anExistingMediaStoreRowIsOfferedAndItsCursorClosed() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		for (String id : Galleries.IDS) {
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().visible().get();
			ExistingRow row = new ExistingRow();
			// Queries on the external images URI now return this cursor, so the app finds row 7
			// instead of inserting.
			shadowOf(gallery.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
			Galleries.choose(gallery, 1, 0);
			Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			// The offered URI is the images URI with the row id appended, for example
			// EXTERNAL_CONTENT_URI + "/7".
			assertEquals(id, MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", attach.getData().toString());
			assertTrue(id, shadowOf(gallery.getContentResolver()).getInsertStatements().isEmpty());
			assertTrue(id, row.closed);
		}
	}

	@Test
	public void aCopyThatFailsShowsTheFailureToastAndOffersNothing() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		clearFolder();
		// delete only removes an empty folder, which is why clearFolder runs first; the plain file
		// then takes the folder's name.
		folder().delete();
		// A file where the folder should be: the copy cannot be written.
		assertTrue(folder().createNewFile());
		for (String id : Galleries.IDS) {
			// Toasts from earlier ids are cleared so that the latest toast belongs to this id.
			ShadowToast.reset();
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().visible().get();
			Galleries.choose(gallery, 1, 0);
			assertEquals(id, gallery.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
			assertNull(id, shadowOf(gallery).getNextStartedActivity());
			assertTrue(id, shadowOf(gallery.getContentResolver()).getInsertStatements().isEmpty());
		}
	}

	@Test
	public void aCancelledOrDeniedRequestDoesNothing() throws Exception {
		for (String id : Galleries.IDS) {
			clearFolder();
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().visible().get();
			Galleries.choose(gallery, 1, 0);
			// An empty results array is what Android sends for a cancelled request; both it and
			// the denial must leave the app idle.
			gallery.onRequestPermissionsResult(2, STORAGE, new int[0]);
			gallery.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
			// Only Android's own permission request was started, no chooser.
			assertEquals(id, "android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());
			// Nothing was started after the permission request.
			assertNull(id, shadowOf(gallery).getNextStartedActivity());
			assertFalse(id, new File(folder(), "wallpaper.jpg").exists());
		}
	}

	@Test
	public void withNoAppForTheChooserTheWallpaperIsSetDirectlyAndTheSuccessToastShowsOnce() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		// With this on, startActivity throws when no activity resolves the chooser, which drives
		// the app to set the wallpaper through WallpaperManager itself.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (String id : Galleries.IDS) {
			ShadowToast.reset();
			Activity gallery = Robolectric.buildActivity(Galleries.gallery(id)).setup().visible().get();
			Galleries.choose(gallery, 1, 0);
			assertEquals(id, Galleries.centre(Galleries.decodeAsset(gallery, secondPhoto(gallery, id))),
					Galleries.centre(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
			// Setting the wallpaper shows no toast by itself; the success toast waits for the
			// ACTION_WALLPAPER_CHANGED broadcast.
			assertEquals(0, ShadowToast.shownToastCount());

			gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(id, gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
			// A second broadcast must not add a toast, so the success message appears once per
			// choice.
			gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(id, 1, ShadowToast.shownToastCount());
			gallery.finish();
		}
	}
}
