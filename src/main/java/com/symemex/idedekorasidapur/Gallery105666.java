/*
 * Shows photos bundled as app assets in a thumbnail grid and lets the user open one, set it as
 * wallpaper or share it from a long-press menu. onCreate sizes the thumbnails from the display,
 * builds the layout manager and ThumbnailAdapter, and registers a wallpaper-change receiver that
 * onDestroy unregisters. Menu items carry the adapter position as their item id and a group id
 * that onContextItemSelected switches on: 1 for wallpaper, 3 for share. The wallpaper path first
 * needs write-storage permission. The position is kept in pendingItemId until setAsWallpaper runs,
 * either at once or from onRequestPermissionsResult. setAsWallpaper copies the asset to public
 * storage, registers it with MediaStore and offers it to other apps.
 */
package com.symemex.idedekorasidapur;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery105666 extends AndromoActivity {
	/**
	 * Helper used to check whether the parent activity is reachable
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	/**
	 * Screen size category. See {@link com.symemex.idedekorasidapur.AppConfig}
	 * for options.
	 */
	int screenCategory = -1;

	// Android components
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Built once in onCreate, and only when the recycler view is found in the layout.
	 */
	ThumbnailAdapter adapter;

	/**
	 * The pending item ID that should be used after we're done asking for file writing permission
	 */
	private int pendingItemId;

	private int lastPosition = -1;

	/**
	 * True if setting the wallpaper is allowed
	 */
	private boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();

	/**
	 * True if sharing the photo is allowed
	 */
	private boolean shareAllowed = true;

	/**
	 * True if wallpaper has been set and it's waiting for the broadcast
	 */
	private boolean wallpaperPending = false;

	/**
	 * The request code for storage permission
	 */
	int storagePermissionRequestCode;

	/**
	 * A broadcast receiver that can be used to detect when the wallpaper has been set properly
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * The receiver that gets notified about the wallpaper changing status
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// wallpaperPending is set true only in the direct WallpaperManager paths, so only
			// those wallpaper changes show the toast. Clearing it means a later change made
			// elsewhere shows nothing.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Size of every item in the grid
	 */
	private int thumbnailSize = 0;

	/**
	 * Number of columns in the grid
	 */
	private int columnCount = 0;

	/**
	 * Type of layout to use (0 = list, 1 = grid)
	 */
	private int layoutType = 1;

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		// Reachability uses the shared static checker with the "material" key.
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean b = true;
		int id = item.getItemId();
		// getAdapterPosition gives NO_POSITION when the holder has no position, so such items go
		// to the base class. Group 2 does nothing, and groups other than 1, 2 and 3 are passed to
		// the base class.
		if (id != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperAllowed) {
					// Code 2 must match case 2 in onRequestPermissionsResult. The grant callback
					// carries only the code, so the position is kept in pendingItemId.
					storagePermissionRequestCode = 2;
					pendingItemId = id;
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// When a rationale should be shown, the dialog explains the need first,
						// and only its positive button goes on to request the permission.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialogInterface, int i) {
									switch (i) {
									// The negative button shares this listener and does nothing.
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery105666.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
										break;
									default:
										break;
									}
								}
							};
							new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						} else {
							// Uses the same request code 2 as storagePermissionRequestCode.
							ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
						}
					} else {
						// Permission is already held, so the wallpaper is set straight away with
						// the stored position.
						setAsWallpaper(pendingItemId);
					}
				}
				break;
			case 2:
				break;
			default:
				b = super.onContextItemSelected(item);
				break;
			case 3:
				if (shareAllowed) {
					Intent shareIntent = null;
					
					if (shareAllowed) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						
						// photoPath returns the empty-string literal when the array entry is
						// blank, and in that case no chooser is started.
						String assetLocation = photoPath(id);
						if (assetLocation != "") {
							// The asset-relative path is appended to the provider authority, e.g.
							// ".../FileAssetProvider/Gallery105666/gallery_675291_658353_105666/<name>".
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/" + assetLocation));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}

					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			}
		} else {
			b = super.onContextItemSelected(item);
		}

		return b;
	}

	/**
	 * Attempts to set the selected photo as wallpaper.
	 */
	private void setAsWallpaper(int id) {
		if (wallpaperAllowed) {
			// On API 9 and up, or when WallpaperHelper reports chooser support, the photo is
			// exported and offered to other apps. Otherwise the asset stream goes straight to
			// WallpaperManager in the else branch.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserSupported()) {
				if (wallpaperAllowed) {
					String wallpaperAssetPath = photoPath(id);
					if (wallpaperAssetPath != "") {
						// exportPhoto returns null when the copy fails or the path is blank, which
						// ends here with a failure toast.
						Uri wallpaperUri = exportPhoto(id, wallpaperAllowed);
						if (wallpaperUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File wallpaperFile = new File(wallpaperUri.getPath());
						String wallpaperFilePath = wallpaperFile.getAbsolutePath();
						Uri imageUri = null;
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { wallpaperFilePath }, null);
						if (cursor != null && cursor.moveToFirst()) {
							int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
						} else if (wallpaperFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, wallpaperFilePath);
							imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}

						if (imageUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imageUri, "image/*");
							intent.putExtra("mimeType", "image/*");

							Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
								if (WallpaperHelper.hasFallback()) {
									WallpaperHelper.runFallback(this);
								} else {
									try {
										if (wallpaperAssetPath != "") {
											InputStream inputStream = null;
											try {
												// Set before setStream so the
												// ACTION_WALLPAPER_CHANGED receiver shows the
												// success toast; reset on IOException so no stale
												// success message follows.
												wallpaperPending = true;
												inputStream = getResources().getAssets().open(wallpaperAssetPath);
												WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
												wallpaperManager.setStream(inputStream);
											} catch (IOException e1) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											} finally {
												if (inputStream != null) {
													try {
														inputStream.close();
													} catch (IOException closeException) {
													}
												}
											}
										}
									} catch (NullPointerException e1) {
									}
								}
							}
						}
					}
				}
			} else {
				// Older-platform path: streams the asset into WallpaperManager without exporting a
				// file.
				String assetPath = photoPath(id);
				if (assetPath != "") {
					InputStream inputStream = null;
					try {
						wallpaperPending = true;
						inputStream = getResources().getAssets().open(assetPath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(inputStream);
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					} finally {
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException closeException) {
							}
						}
					}
				}
			}
		}
	}

	private Uri exportPhoto(int id, boolean isWallpaper) {
		Uri outputUri = null;
		File outputFile = null;

		String wallpaperAssetPath = photoPath(id);
		if (wallpaperAssetPath != "") {
			Uri wallpaperUri = Uri.parse(wallpaperAssetPath);
			if (wallpaperUri != null) {
				String fileName = wallpaperUri.getLastPathSegment();
				String prefix = fileName;
				// The suffix keeps the dot, e.g. "kitchen.jpg" gives ".jpg".
				String fileSuffix = prefix.substring(prefix.lastIndexOf("."));
				String origFileName = fileName;

				if (isWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						fileSuffix = ".jpg";
					} else {
						// For a wallpaper, "kitchen.png" becomes base "wallpaper" with ".png".
						// uniqueFilePath then yields wallpaper.png, wallpaper1.png and so on.
						fileName = "wallpaper";
						fileSuffix = origFileName.substring(origFileName.lastIndexOf("."));
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileSuffix = ".jpg";
					}
				}

				File tmpFile = null;
				// From API 8 the platform's public Pictures folder is used. Earlier builds form
				// the same Pictures path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					tmpFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ide Dekorasi Dapur");
				} else {
					tmpFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ide Dekorasi Dapur");
				}
				
				// Creates the folder and any missing parents on the first export.
				if (!tmpFile.exists()) {
					tmpFile.mkdirs();
				}

				String tmpFilePath = tmpFile.getAbsolutePath();
				if (tmpFilePath != null) {
					tmpFilePath = uniqueFilePath(tmpFilePath, fileName, fileSuffix);
				}
				
				if (tmpFilePath != null) {
					outputUri = Uri.parse(tmpFilePath);
					if (outputUri != null) {
						outputFile = new File(outputUri.getPath());
					}
				}

				if (outputFile != null) {
					try {
						copyAssetToFile(getResources().getAssets().openFd(wallpaperAssetPath), outputFile);
						// The scan broadcast asks the media scanner to index the new file so
						// gallery apps can see it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
					} catch (IOException e) {
						// A failed copy deletes the partial file and returns null, which callers
						// treat as failure.
						e.printStackTrace();
						outputFile.delete();
						outputUri = null;
					}
				}
			}
		}

		return outputUri;
	}

	/**
	 * Maps an adapter position to an asset path through the photo_files array. The adapter counts
	 * and draws from photo_index_files, so both arrays must line up by position, and id must be in
	 * range.
	 */
	private String photoPath(int id) {
		String photoPath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery105666_photo_files);
		if (!photoFiles[id].isEmpty()) {
			photoPath = "Gallery105666/gallery_675291_658353_105666/" + photoFiles[id];
		}

		return photoPath;
	}

	private static String uniqueFilePath(String basePath, String baseFileName, String suffix) {
		int counter = 0;
		String name = baseFileName + suffix;
		File potentialExistingFile = new File(basePath, name);
		while (potentialExistingFile.exists()) {
			++counter;
			name = baseFileName + counter + suffix;
			potentialExistingFile = new File(basePath, name);
		}

		return "file://" + basePath + File.separator + name;
	}

	/**
	 * Copies an apk asset to the expected location.
	 * 
	 * @throws IOException
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFile, File outputFile) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			// * binds tighter than <<, so (8 * 1) << 10 gives an 8192-byte buffer.
			byte[] buffer = new byte[8 * 1 << 10];
			inputStream = new BufferedInputStream(assetFile.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

			int bytesRead = 0;
			// read returns -1 at end of stream. Only bytesRead bytes are written, since the last
			// chunk is usually short.
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing the buffered output stream flushes its remaining bytes. A close failure is
			// rethrown because the file may then be incomplete.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Register the receiver
		final IntentFilter wallpaperReceiverIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(wallpaperReceiver, wallpaperReceiverIntentFilter);

		// A screenCategory of -1 means it has not been set, so the app-wide setting is read.
		if (screenCategory == -1) {
			// -1 means the category was never set, so the app-wide value is read.
			screenCategory = AppConfig.getScreenCategory(this);
		}
		setToolbarTitle(R.string.Gallery105666_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		// Ensure our recyclerView is not null
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Thumbnails start at a third of the smaller screen side. On 1080x1920: min(360, 640)
			// = 360, so 1080 / 360 gives 3 columns of 360.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			// Any remainder adds a column, and the size is then recomputed to fill the width. On
			// 1920x1080: base 360, 1920 / 360 = 5.33, so 6 columns, and 1920 / 6 = 320 pixels
			// each.
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double) display.getWidth() / thumbnailSize) {
				++columnCount;
			}
			thumbnailSize = display.getWidth() / columnCount;

			// Every cell has the same size, so item changes need not re-measure the RecyclerView.
			recyclerView.setHasFixedSize(true);

			// Select a layout
			switch (layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new ThumbnailAdapter(this);
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}
		
		// Initialize the AdView(s)
		AdBannerLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Matches the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 2: {
			// grantResults may be empty if the request was interrupted. Only a grant resumes with
			// the position stored before the request.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingItemId);
			}
			break;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Item count and thumbnail names come from the photo_index_files array. Thumbnails are loaded
	 * through the shared ImageCache.
	 */
	public final class ThumbnailAdapter extends RecyclerView.Adapter {
		private Context context;

		/**
		 * The LayoutInflater associated with the activity
		 */
		private final LayoutInflater inflater;
		
		private ImageCache imageCache = null;
		
    	/**
    	 * Field initializers run before the constructor body and read the outer activity's
    	 * resources.
    	 */
    	int arrayResId = R.array.Gallery105666_photo_index_files;
    	Resources resources = getResources();
		String[] photoNames = resources.getStringArray(arrayResId);

		/**
		 * Custom ViewHolder that keeps references to parts of the layout and enables faster access
		 */
		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			/**
			 * The thumbnail image for the grid entry
			 */
			ImageView thumbnailView = null;

			/**
			 * Constructor for the ViewHolder
			 * 
			 * @param v The view that this holder will be attached to
			 */
			public ThumbnailHolder(View v) {
				super(v);

				v.setOnClickListener(this);
				// The menu listener is attached only when at least one menu action is allowed.
				if (wallpaperAllowed || shareAllowed) {
					v.setOnCreateContextMenuListener(this);
				}

				// Reference to the thumbnail
				thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);
				if (thumbnailView != null) {
					// Square cells of thumbnailSize, so columnCount cells span the display width.
					thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			/**
			 * Callback for when the view is clicked
			 * 
			 * @param v The view that was clicked
			 */
			@Override
			public final void onClick(View v) {
				// Start the detail activity when the view is clicked
				int pos = getAdapterPosition();
				// The detail activity is loaded by name with the clicked position under
				// "index_position". If the class is not found, the click does nothing.
				try {
					Class<?> activityClass = Class.forName("com.symemex.idedekorasidapur.Gallery105666_Content");
					Intent intent = new Intent(Gallery105666.this, activityClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", pos);
					ActivityLauncher.launch(Gallery105666.this, intent);
				} catch (ClassNotFoundException e) {
				}
			}

			/**
			 * Callback for when the context menu is created
			 * 
			 * @param menu The menu that will be created
			 * @param v The view that this menu will be created for
			 * @param menuInfo Extra information about what is being shown in the menu
			 */
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id. Group ids 1 and 3 are the cases
				// onContextItemSelected handles.
				int id = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperAllowed) {
					menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareAllowed) {
					menu.add(3, id, 0, R.string.photo_context_menu_share);
				}
			}
		}

		/**
		 * Constructor for the adapter
		 * 
		 * @param context The context in which the adapter should work
		 */
		public ThumbnailAdapter(Context context) {
			// Grab a copy of the context and a layout inflater
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			
			imageCache = ImageCache.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			int length = 0;
			length = photoNames.length;
			return length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Reference to our holder
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if (thumbnailHolder != null && thumbnailHolder.thumbnailView != null) {
				// The view is tagged with the path it expects. If loadDrawable returns a drawable
				// at once, it is shown and the tag cleared. On null the tag stays and the image is
				// left to the callback.
				String assetPath = "Gallery105666/gallery_675291_658353_105666/" + photoNames[position];
				ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnailView, assetPath);
				thumbnailHolder.thumbnailView.setTag(assetPath);
				final BitmapDrawable imgDrawable = imageCache.loadDrawable(assetPath, callback);
				if (imgDrawable != null) {
					thumbnailHolder.thumbnailView.setImageDrawable(imgDrawable);
					thumbnailHolder.thumbnailView.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The parent is passed for layout params but not attached, since RecyclerView adds the
			// view itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view);
		}
	}
}
