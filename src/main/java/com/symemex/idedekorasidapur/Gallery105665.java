package com.symemex.idedekorasidapur;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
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

public class Gallery105665 extends AndromoActivity {

	// Helper used to decide whether the parent activity can be reached.
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	/**
	 * -1 means the screen category has not been looked up yet.
	 */
	int screenCategory = -1;

    private int unusedIndex = -1;
	protected RecyclerView recyclerView;

	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;

	// Support for wallpapers and sharing from the context menu.
	private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean wallpaperPending = false;

	// We are registering a broadcast receiver for WALLPAPER_CHANGED events so
	// that we can show a toast message when the procedure is finished
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * Only 1 adds the grid spacing decoration; any other value gives a plain list.
	 */
	private int layoutType = 1; // 0 = linear, 1 = grid

	// Position and request code used while asking for the storage permission
	private int selectedPosition;
	int permissionRequestCode;

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

    @Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);

		// Look up the screen category once
		if (screenCategory == -1)
			screenCategory = AppConfig.getScreenCategory(this);

		setToolbarTitle(R.string.Gallery105665_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {
			// Compute the thumbnail size we gonna use

			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Thumbnails start as a third of the shorter screen side, and the column count is
			// rounded up from there. For a 1000x700 display: min(333, 233) = 233, 1000 / 233 = 4,
			// and 4 < 4.29 gives 5 columns, so each thumbnail becomes 1000 / 5 = 200.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			// Integer division truncates, so this compares the count with the exact ratio and adds
			// a column whenever the width is not an exact multiple. Cells then shrink to fit
			// instead of leaving a gap at the right edge.
			if (columnCount < (1.0 * display.getWidth()) / thumbnailSize)
				columnCount++;

			// Now, compute a new thumbnail size for uniform spacing
			thumbnailSize = display.getWidth() / columnCount;
			// The RecyclerView's own size never depends on the adapter contents, so it can skip
			// re-measuring itself when items change.
			recyclerView.setHasFixedSize(true);

			// Choose LayoutManager based on layout type: 0 (linear) or 1 (grid)
			switch (layoutType) {
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this);

			// Only use GridSpacingDecoration for GridLayout
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}

			// Set the adapter after the decoration
			recyclerView.setAdapter(adapter);
		}

		// Load ad banner into the layout.
		AdBannerLoader.loadBanner(Gallery105665.this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	protected void setContentView() {
		// Every screen category currently uses the same layout.
		switch (screenCategory) {
			default:
				setContentView(R.layout.photo_index_main);
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * A PhotoAdapter instance feeds the photo thumbnails to the RecyclerView
	 * of this activity. <br>
	 * <br>
	 * Thumbnails are obtained through the image cache.
	 */

	public final class PhotoAdapter extends RecyclerView.Adapter {
		/**
		 * These initializers run when the adapter is built, so the photo list is read once and
		 * getItemCount is its length.
		 */
		int photoNamesResId = R.array.Gallery105665_photo_index_files;
		Resources resources = getResources();
		String[] photoNames = resources.getStringArray(photoNamesResId);
		private ImageCache imageCache = null;
		private Context context;
		private final LayoutInflater inflater;

		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return photoNames.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
				String photoName = photoNames[position];

				// The same folder prefix is used in getPhotoPath. Both paths must stay in step,
				// and position n in the thumbnail array must match position n in the photo array.
				photoName = "Gallery105665/gallery_675291_658353_105665/" + photoName;

				ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, photoName);
				// The tag records which photo this recycled view is waiting for. It is cleared
				// below when the cache returns the thumbnail at once.
				thumbnailHolder.thumbnail.setTag(photoName);
				final BitmapDrawable b = imageCache.loadDrawable(photoName, callback);

				// A null result means the thumbnail was not ready, so the view and its tag are
				// left for the callback.
				if (b != null) {
					thumbnailHolder.thumbnail.setImageDrawable(b);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			Context context = parent.getContext();
			LayoutInflater inflater = LayoutInflater.from(context);

			// Inflated with the parent's layout params but not attached; RecyclerView attaches the
			// view itself.
			View v = inflater.inflate(R.layout.index_grid_entry, parent, false);
			RecyclerView.ViewHolder vh = new ThumbnailHolder(v);
			return vh;
		}

		/**
		 * A ThumbnailHolder represents a cell in the thumbnail grid.
		 */
		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public ThumbnailHolder(View view) {
				super(view);
				view.setOnClickListener(this);

				// Offer a context menu when wallpaper or share is available
				if (wallpaperSupported || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Every cell is thumbnailSize square, so columnCount cells span the display
					// width.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public final void onClick(View v) {
				final int position = this.getAdapterPosition();

				try {
					// The detail activity is looked up by name; if the class is absent, a tap does
					// nothing.
					Class<?> cls = Class.forName("com.symemex.idedekorasidapur.Gallery105665_Content");

					// Start the activity providing detail for this item
					Intent intent = new Intent(Gallery105665.this, cls);
					// If the detail activity is already in the task, the activities above it are
					// cleared and that instance receives the intent.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ActivityLauncher.launch(Gallery105665.this, intent);
				} catch (ClassNotFoundException ignored) {
                }
            }

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = this.getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperSupported) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean wasHandled = false;

		// The item id carries the adapter position, and the group id carries the action (1
		// wallpaper, 3 share), as set in onCreateContextMenu.
		final int position = item.getItemId();

		// -1 is RecyclerView.NO_POSITION, reported when the holder was no longer bound. Such items
		// fall through to the superclass.
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperSupported) {
						// The request code and position are stored so onRequestPermissionsResult
						// can resume with the same photo. The rationale path sends this field and
						// the direct path sends a literal 2; both must match case 2 there.
						permissionRequestCode = 2;
						selectedPosition = position;

						// Here, thisActivity is the current activity
						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {

							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.

								// Prompt the user once explanation has been shown
								String rationairString = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										switch (whichButton) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery105665.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														Gallery105665.this.permissionRequestCode);
												break;

											default:
												// no - do nothing
												break;
										}
									}
								};
								android.support.v7.app.AlertDialog.Builder aiBuilder = new android.support.v7.app.AlertDialog.Builder(this)
										.setMessage(rationairString)
										.setPositiveButton(android.R.string.ok, deleteListener)
										.setNegativeButton(android.R.string.cancel, deleteListener);
								aiBuilder.create().show();
							} else
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
						} else {
							// The permission is already held, so the wallpaper is set at once.
							setWallpaper(selectedPosition);
						}
					}
					wasHandled = true;
					break;

				// Group 2 is consumed without any action.
				case 2:
					wasHandled = true;
					break;

				case 3:
					if (shareEnabled) {
						Intent shareIntent = null;

						if (shareEnabled) {
							// Share the photo through a chooser
							shareIntent = new Intent(android.content.Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");

							String photoName = getPhotoPath(position);

							if (photoName != "") {
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/" + photoName));
								shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							} else {
								shareIntent = null;
							}
						}

						// With no photo path nothing is started, but the item still counts as
						// handled.
						if (shareIntent != null)
							startActivity(shareIntent);
					}

					wasHandled = true;
					break;

				default:
					break;
                }
        }

		// Did our code above handle the selected item? If not,
		// let's try the superclass' handler
		if (!wasHandled) {
            wasHandled = super.onContextItemSelected(item);
        }

		return wasHandled;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with registerReceiver in onCreate. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * This method retrieves the path of the image specified by the position
	 * parameter.
	 *
	 * @param position The position of the image for which we wish to retrieve the path
	 * @return The asset path of the image, or an empty string.
	 */

	private String getPhotoPath(int position) {
		// An empty string means there is no photo for this position; callers skip it.
		String photoName = "";

		Resources resources = getResources();
		// This reads the full photo array, not the thumbnail array the grid shows. Both are
		// indexed by the same adapter position.
		String[] photoNames = resources.getStringArray(R.array.Gallery105665_photo_files);

		if (!photoNames[position].isEmpty()) {
			photoName = "Gallery105665/gallery_675291_658353_105665/" + photoNames[position];
		}

		return photoName;
	}

	/**
	 * This method returns a unique file name if there is already a file with same
	 * name in the requested directory.
	 *
	 * @param path     The directory that we wish to store the file in
	 * @param filename The file name (without extension) of the file we wish to store
	 * @param extName  The filename extension (extension must start with dot)
	 * @return The unique file URI string
	 */
	private static String uniqueFilePath(String path, String filename, String extName) {
		String fullPath = null;

		String filePath = filename + extName;
		File fileObj = new File(path, filePath);

		int cnt = 0;

		// Existing files are never overwritten. With "wallpaper" and ".jpg" the names tried are
		// wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so on, until one is free.
		while (fileObj.exists()) {
			cnt++;
			filePath = filename + Integer.toString(cnt) + extName;
			fileObj = new File(path, filePath);
		}

		fullPath = "file://" + path + File.separator + filePath;

		return fullPath;
	}

	/**
	 * Copy an asset from within the assets bundle to the file specified by outFile.
	 *
	 * @param fileDescriptor A descriptor for the asset data
	 * @param outFile        The output file
	 */

	private static void copyAsset(AssetFileDescriptor fileDescriptor, File outFile) throws IOException {
		BufferedInputStream bufferedInStream = null;
		BufferedOutputStream bufferedOutStream = null;

		try {
			bufferedInStream = new BufferedInputStream(fileDescriptor.createInputStream());
			bufferedOutStream = new BufferedOutputStream(new FileOutputStream(outFile));

			byte[] b = new byte[8192];
			int read;
			// read returns -1 only at the end of the asset; each pass writes just the bytes
			// actually read.
			while ((read = bufferedInStream.read(b)) != -1) {
				bufferedOutStream.write(b, 0, read);
			}
		} catch (IOException e) {
			// Logged and rethrown so the caller sees the failure; the finally block still closes
			// both streams.
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bufferedInStream != null)
					bufferedInStream.close();
				if (bufferedOutStream != null)
					bufferedOutStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * This method copies a photo from a specific position to the public pictures
	 * directory and asks the media scanner to pick it up.
	 *
	 * @param position The position of the image in the store we want to copy
	 * @param isWallpaperFeature true if this is to be treated as a wallpaper, otherwise standard pic
	 * @return The Uri object that describes the storage location of the image, or null if the copy failed
	 */
	private Uri copyPhotoToStorage(int position, boolean isWallpaperFeature) {
		Uri inFileUri = null;
		Uri outFileUri = null;
		File outFile = null;
		String extName = "";
		String photoName = getPhotoPath(position);

		if (photoName != "") {
			// Photo file populated, use it
			inFileUri = Uri.parse(photoName);

			if (inFileUri != null) {
				String filePath = inFileUri.getLastPathSegment();

				// Extract the filename extension and use that for the extension of the
				// stored wallpaper
				extName = filePath.substring(filePath.lastIndexOf("."));

				// Use distinct filenames for the copied images
				if (isWallpaperFeature) {
					if (filePath != null && !"".equals(filePath)) {
						extName = filePath.substring(filePath.lastIndexOf("."));
						filePath = "wallpaper";
					} else {
						filePath = "wallpaper";
						extName = ".jpg";
					}
				} else if (filePath == null || "".equals(filePath)) {
					filePath = "image";
					extName = ".jpg";
				}

				File pathObj = null;

				// The public pictures directory is only available from API 8 on
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pathObj = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ide Dekorasi Dapur");
				} else {
					String dataPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ide Dekorasi Dapur";
					pathObj = new File(dataPath);
				}

				// Check if directory exists already
				if (!pathObj.exists()) {
					pathObj.mkdirs();
				}

				String outFilePath = pathObj.getAbsolutePath();

				if (outFilePath != null) {
					outFilePath = uniqueFilePath(outFilePath, filePath, extName);
				}

				if (outFilePath != null) {
					outFileUri = Uri.parse(outFilePath);

					if (outFileUri != null) {
						outFile = new File(outFileUri.getPath());
					}
				}

				if (outFile != null) {
					try {
						AssetManager assets = getResources().getAssets();
						// openFd works only on assets stored uncompressed in the package. Its
						// IOException is caught below, and null is returned.
						AssetFileDescriptor fd = assets.openFd(photoName);
						copyAsset(fd, outFile);
						// The scan broadcast makes the new file visible to gallery apps and to the
						// MediaStore lookup in setWallpaper.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outFileUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						outFile.delete();
						outFileUri = null;
					}
				}
			}
		}

		return outFileUri;
	}

	/**
	 * This method takes a position, retrieves the path of the image at that position
	 * and sets it as the current wallpaper.
	 *
	 * <p>
	 * <b>For an Android API < 9</b> (unless the chooser is preferred) we create an
	 * InputStream from the image and set it as wallpaper directly.
	 *
	 * <p>
	 * <b>Otherwise</b> we copy the asset to external storage, look it up in (or add
	 * it to) the MediaStore and offer a chooser to set the image.
	 *
	 * @param position The position of the image in the store we wish to use
	 */
	private void setWallpaper(int position) {
		Uri outFileUri = null;

		if (wallpaperSupported) {
			// Check the Android API version
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserSupported()) {
				if (wallpaperSupported) {
					boolean isWallpaperFeature = true;
					String photoName = getPhotoPath(position);

					if (photoName != "") {
						// Copy the image to the public pictures directory
						outFileUri = copyPhotoToStorage(position, isWallpaperFeature);
						if (outFileUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}

						String fullPath = outFileUri.getPath();

						File outFile = new File(fullPath);
						String absoluteFilePath = outFile.getAbsolutePath();

						ContentResolver resolver = getContentResolver();
						// The chooser is given a MediaStore content URI rather than the file path,
						// so the copy is first looked up by its absolute path in the DATA column.
						Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absoluteFilePath}, null);

						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							// For example, id 42 gives .../images/media/42.
							outFileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else {
							// Not indexed yet: a row is inserted for the file so a content URI
							// exists. If the file is missing, the file URI from the copy is kept.
							if (outFile.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, absoluteFilePath);

								outFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						if (cursor != null) {
							cursor.close();
						}

						if (outFileUri != null) {
							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							wallpaperIntent.setDataAndType(outFileUri, "image/*");
							wallpaperIntent.putExtra("mimeType", "image/*");
							Intent chooserIntent = Intent.createChooser(
									wallpaperIntent, getString(R.string.set_as_chooser_title));
							// Needed when starting from a non-activity context; here it also opens
							// the chooser in its own task.
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
								// No activity handles the chooser; use the alternative
								// picker if there is one, else set the wallpaper directly.

								if (WallpaperHelper.hasFallback()) {
									WallpaperHelper.runFallback(this);
								} else {
									try {
									if (photoName != "") {
										InputStream is = null;
										try {
											// Set before setStream so the WALLPAPER_CHANGED
											// broadcast shows the success toast. It is cleared on
											// failure so no success toast follows the error toast.
											wallpaperPending = true;
											AssetManager assets = getResources().getAssets();
											is = assets.open(photoName);
											WallpaperManager mgr = WallpaperManager.getInstance(this);
											mgr.setStream(is);
										} catch (IOException e1) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										} finally {
											if (is != null) {
												try {
													is.close();
												} catch (IOException closeException) {
												}
											}
										}
									}
								} catch (NullPointerException ignore) {
									// Extraordinary situation encountered - bail
								}
								}
							}
						}
					}
				}
			} else {
				// Older devices: set the wallpaper stream directly.

				String photoName = getPhotoPath(position);

				if (photoName != "") {
					InputStream is = null;
					try {
						wallpaperPending = true;
						AssetManager assets = getResources().getAssets();
						is = assets.open(photoName);
						WallpaperManager mgr = WallpaperManager.getInstance(this);
						mgr.setStream(is);
					} catch (IOException e1) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException closeException) {
							}
						}
					}
				}
			}
		}
	}

	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Toasts only for changes this activity started. The receiver stays registered until
			// onDestroy, so changes made elsewhere also arrive here.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {

		switch (requestCode) {
			// An empty result array means the request was cancelled, and nothing is done.
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Permission was granted, set the wallpaper.
					setWallpaper(selectedPosition);
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}
}
