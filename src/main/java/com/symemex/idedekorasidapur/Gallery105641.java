/*
 * Shows the gallery's bundled photo assets as a grid of square thumbnails and lets the user open,
 * share or set one as wallpaper. onCreate sizes the thumbnails from the display and wires a
 * RecyclerView to PhotoAdapter, whose view holders launch the content activity on click and build
 * a context menu whose item id is the photo's position and whose group picks the action.
 * onContextItemSelected sends wallpaper requests through the storage permission check to
 * applyWallpaper, which copies the asset into public Pictures with copyAssetToPictures, finds or
 * inserts its MediaStore row and offers a chooser, or else writes the wallpaper directly. A
 * receiver registered in onCreate and unregistered in onDestroy shows a success toast only when
 * wallpaperChangePending was set by one of those direct writes.
 */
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

/**
 * An activity representing a list of photos, shown as a grid of thumbnails.
 * Touching a photo opens it in the gallery's content activity.
 */
public class Gallery105641 extends AndromoActivity
{
	/**
	 * Static, so one checker is shared by every instance of this activity; isParentReachable
	 * queries it.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before the rationale dialog appears, so the dialog's OK handler requests with the
	 * code that onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;
	/**
	 * Photo position kept while a permission request is pending; onRequestPermissionsResult reads
	 * it once the permission is granted.
	 */
	private int pendingPhotoIndex;

	/**
	 * -1 means not yet computed; onCreate fills it from AppConfig only in that case.
	 */
	int screenCategory = -1;
	private int selectedIndex = -1;

	/**
	 * False when FeatureFlags reports wallpaper as disabled; this hides the wallpaper menu entry
	 * and makes applyWallpaper do nothing.
	 */
	private boolean wallpaperEnabled = FeatureFlags.isWallpaperDisabled() ? false : true;
	private boolean shareEnabled = true;
	/**
	 * Set true just before a direct WallpaperManager write and reset on failure, so
	 * WALLPAPER_CHANGED broadcasts caused by anything else show no toast.
	 */
	private boolean wallpaperChangePending = false;

	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();

	/**
	 * Edge length in pixels of each square thumbnail; onCreate sets it before the adapter exists
	 * because view holders read it when they are created.
	 */
	private int thumbnailSize = 0;

	private int columnCount = 0;
	
	/**
	 * 1 selects a grid with spacing decoration; 0 and any other value select a vertical list.
	 */
	private int layoutType	=	1;
	
	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (wallpaperChangePending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Reset so a later wallpaper change made elsewhere does not repeat the toast.
				wallpaperChangePending = false;
			}
		}
	}

	/**
	 * Each adapter position indexes both the thumbnail array used here and the full-photo array
	 * read by getPhotoAssetPath, so the two arrays must list the same photos in the same order.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter
	{
		private Context context;
		
		private final LayoutInflater inflater;
		
		private ImageCache imageCache = null;		

		int photoIndexRes = R.array.Gallery105641_photo_index_files;
		/**
		 * Field initializers run during construction and call the activity's getResources, so the
		 * adapter can only be built once the activity has resources, as it is in onCreate.
		 */
		Resources resources = getResources();
		String[] photoNames = resources.getStringArray(photoIndexRes);

		public PhotoAdapter(Context cxt)
		{
			super();
			this.context = cxt;
			this.inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(cxt);
		}

		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			
			public PhotoViewHolder(View v) 
			{
				super(v);
				v.setOnClickListener(this);
				
				// Registered only when at least one action exists, so a long press opens no empty
				// menu when both are off.
				if (wallpaperEnabled || shareEnabled)
				{
					v.setOnCreateContextMenuListener(this);
				}
				
				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				
				if (thumbnail != null)
				{
					// Gives every thumbnail the square size computed in onCreate, so all grid
					// cells are the same.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(layoutParams);
				}
			}

			@Override
			public final void onClick(View view)
			{
				// The position becomes the "index_position" extra the content activity uses to
				// pick the photo.
				int pos = getAdapterPosition();
				
				try
				{
					// Resolved by name at runtime; if the class cannot be found the click does
					// nothing.
					final Class<?> cls = Class.forName("com.symemex.idedekorasidapur.Gallery105641_Content");
					
					Intent intent = new Intent(Gallery105641.this, cls);
					// CLEAR_TOP finishes any activities above an existing content activity and
					// reuses it instead of stacking another copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", pos);
					ActivityLauncher.launch(Gallery105641.this, intent);
				}
				catch (ClassNotFoundException e)
				{
					
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The item id carries the position and the group picks the action: 1 for
				// wallpaper, 3 for share, matching the switch in onContextItemSelected.
				int idx = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled)
				{
					menu.add(1, idx, 0, R.string.photo_context_menu_wallpaper);
				}
				
				if (shareEnabled)
				{
					menu.add(3, idx, 0, R.string.photo_context_menu_share);
				}
			}
		}

		@Override
		public final int getItemCount() 
		{
			return photoNames.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
		{
			PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
			
			if (holder != null)
			{
				if (holder.thumbnail != null)
				{
					// Path relative to the assets root, for example
					// "Gallery105641/gallery_675291_658353_105641/" plus the name from the
					// thumbnail array.
					String fileName = "Gallery105641/gallery_675291_658353_105641/" + photoNames[i];
					
					ImageLoadCallback imageLoadCallback = new ImageLoadCallback(holder.thumbnail, fileName);
					// The tag marks the view as waiting for this file; it is cleared below when
					// the cache returns the image at once.
					holder.thumbnail.setTag(fileName);
					
					// A non-null result comes straight from the cache and is set here; on null,
					// nothing is set in this method.
					BitmapDrawable cachedImage = imageCache.loadDrawable(fileName, imageLoadCallback);
					
					if (cachedImage != null)
					{
						holder.thumbnail.setImageDrawable(cachedImage);
						holder.thumbnail.setTag(null);	//clearing tag to indicate that image has been loaded and set
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// attachToRoot is false because RecyclerView attaches item views itself.
			final View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemLayoutView);
		}

	}
	
	/**
	 * Copies a photo asset into Pictures/Ide Dekorasi Dapur under a name not yet used, and asks
	 * the media scanner to index it. Returns the file URI, or null when the copy fails.
	 */
	private Uri copyAssetToPictures(int photoIndex, boolean isWallpaper)
	{
		// Empty when the photo has no file entry; in that case nothing is copied and null is
		// returned.
		final String assetFileLocation = getPhotoAssetPath(photoIndex);
		final File sdcardFile;					

		Uri assetUri = null;
		Uri outputImageUri = null;

		if (assetFileLocation != "")
		{
			assetUri =	Uri.parse(assetFileLocation);
			
			if (assetUri != null)
			{
				String fileNameOnly = null;
				String fileExtension = null;
				
				fileNameOnly = assetUri.getLastPathSegment();
				// The extension keeps its dot: a last segment of "kitchen.jpg" gives ".jpg".
				fileExtension = fileNameOnly.substring(fileNameOnly.lastIndexOf("."));

				// Wallpaper copies drop the original name but keep its extension, giving
				// "wallpaper.jpg", then "wallpaper1.jpg" and so on; other copies keep the asset's
				// own name.
				if (isWallpaper)
				{
					if ((fileNameOnly == null) || ("".equals(fileNameOnly)))
					{
						fileNameOnly = "wallpaper";
						fileExtension = ".jpg";
					}
					else
					{
						fileExtension = fileNameOnly.substring(fileNameOnly.lastIndexOf("."));
						fileNameOnly = "wallpaper";
					}
					
				}
				else
				{
					if ((fileNameOnly == null) || ("".equals(fileNameOnly)))
					{
						fileNameOnly = "image";
						fileExtension = ".jpg";
					}
				}

				// API 8 and later use the public Pictures directory; older versions build the same
				// Pictures path from the external storage root, and both add the app's subfolder.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
				{
					sdcardFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ide Dekorasi Dapur");
				}
				else
				{
					sdcardFile = new File(Environment.getExternalStorageDirectory()
											+ File.separator + "Pictures"
											+ File.separator + "Ide Dekorasi Dapur"
					);
				}

				// create the directory (if it doesn't exist)
				if (! sdcardFile.exists())
				{
					sdcardFile.mkdirs();
				}

				String localPath = sdcardFile.getAbsolutePath();
				String localUriString = null;
				
				if (localPath != null)
				{
					localUriString = uniqueFilePath(localPath, fileNameOnly, fileExtension);
				}
				
				File imageFile = null;
				
				if (localUriString != null)
				{
					outputImageUri = Uri.parse(localUriString);
					
					if (outputImageUri != null)
					{
						// getPath drops the file scheme, leaving the filesystem path to write to.
						imageFile = new File(outputImageUri.getPath());
					}
				}
		
				if (imageFile != null)
				{
					try
					{
						// openFd only works for assets stored uncompressed in the package;
						// otherwise it throws an IOException, which is handled below.
						copyAsset(getResources().getAssets().openFd(assetFileLocation), imageFile);
						
						// The scan adds the new file to MediaStore so gallery apps can show it and
						// applyWallpaper's path query can find it.
						Intent scanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputImageUri);
						sendBroadcast(scanMediaIntent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						// Removes the partial file so a failed copy neither leaves a broken image
						// nor takes the name from later copies.
						imageFile.delete();
						outputImageUri = null;
					}
				}
			}
		}

		return outputImageUri;
	}
	
	/**
	 * The index must be within the photo file array; an empty entry gives an empty path, which
	 * callers treat as "no file".
	 */
	private String getPhotoAssetPath(int index)
	{
		String filePath = "";

		int galleryFilesRes = R.array.Gallery105641_photo_files;
		final Resources resources = getResources();
		String[] galleryFiles = resources.getStringArray(galleryFilesRes);

		String folderName = "Gallery105641/gallery_675291_658353_105641";

		if (!galleryFiles[index].isEmpty())
		{
			filePath = folderName + "/" +
							galleryFiles[index];
		}

		return filePath;
	}
	
	private static String uniqueFilePath(String localFolderPath, String basePhotoFileName, String photoFileExt)
	{
		String photoFileName = basePhotoFileName +
										photoFileExt;

		File imageFile = new File(localFolderPath, photoFileName);

		// this value is incremented and appended to the newFileName to find one that hasn't been used
		int fileNameIndex = 0;

		// update the filename to be unique within the PICTURES folder
		while (imageFile.exists())
		{
			fileNameIndex++;
			photoFileName = basePhotoFileName +
									fileNameIndex +
									photoFileExt;

			imageFile = new File(localFolderPath, photoFileName);
		}

		return "file://" + localFolderPath + File.separator + photoFileName;
	}
	
	// region Helpers
	private static void copyAsset(AssetFileDescriptor afd, File destination) throws IOException {
		// Copies in 8 KB chunks, writing only the byteOut bytes each read returned, since the last
		// chunk is usually short.
		InputStream asset = null;
		OutputStream output = null;
		
		try{
			byte[] buffer = new byte[8192];
			
			asset = new BufferedInputStream(afd.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(destination));
			
			int byteOut;
			
			while ((byteOut = asset.read(buffer)) != -1) {
				output.write(buffer, 0, byteOut);
			}
		} 
		
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		
		finally {
			// Both streams are closed even when the copy fails; closing the buffered output also
			// flushes it, so an error there is rethrown because the file may be incomplete.
			try {
				if (asset != null) {
					asset.close();
				}
				
				if (output != null) {
					output.close();
				}
			} 
			
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private void applyWallpaper(int photoIndex)
	{
		if (wallpaperEnabled)
		{
			// The chooser path runs on API 9 and later or when WallpaperHelper reports chooser
			// support; other devices go to the direct write in the else branch.
			if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.isChooserSupported()))
			{
				if (wallpaperEnabled)
				{
					final String assetFileLocation = getPhotoAssetPath(photoIndex);					

					Uri outputImageUri = null;

					if (assetFileLocation != "")
					{
						// wallpaperEnabled is true on this path, so the copy is saved under the
						// "wallpaper" name.
						outputImageUri = copyAssetToPictures(photoIndex, wallpaperEnabled);				
						
						if (outputImageUri == null)
						{
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}

						File imageFile = new File(outputImageUri.getPath());
						
						String imageFilePath = imageFile.getAbsolutePath();
						
						ContentResolver contentResolver = getContentResolver();
						// Looks up the copied file's MediaStore row by its path, since the scan
						// started in copyAssetToPictures may not have finished yet.
						Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
															  new String[] { MediaStore.Images.Media._ID},
															  MediaStore.Images.Media.DATA + "=? ",
															  new String[] {imageFilePath}, null);
						
						Uri imageUri = null;
						
						if (cursor != null && cursor.moveToFirst())
						{
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));	
						    // Builds the item's content URI, for example id 42 gives
						    // EXTERNAL_CONTENT_URI/42.
						    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						}
						else if (imageFile.exists())
						{
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, imageFilePath);
							
							// No row yet, so one is inserted for the file on disk to get a content
							// URI the chooser's apps can open.
							imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);								
						}

						if (cursor != null)
						{
							// Closed after both branches, whichever one ran.
							cursor.close();
						}
						
						if (imageUri != null)
						{
							//create an intent to set the wallpaper
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							// ATTACH_DATA with an image type lists apps that can use the image,
							// such as ones that set it as wallpaper.
							intent.setDataAndType(imageUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							
							//create a designated chooser so they can't set the user's default
							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// NEW_TASK starts the chosen app in its own task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							try
							{
								//launch chooser
								startActivity(chooser);
							}
							catch (ActivityNotFoundException e1)
							{
								// Runs only when no app can handle the chooser; WallpaperHelper's
								// fallback is preferred over writing the wallpaper directly.
								if (WallpaperHelper.hasFallback())
								{
									WallpaperHelper.runFallback(this);
								}
								else
								{
									try
									{
										if (assetFileLocation != "")
										{
											InputStream input = null;
											
											try
											{
												// Set before setStream so the WALLPAPER_CHANGED
												// broadcast that follows finds it true and shows the
												// success toast.
												wallpaperChangePending = true;

												// This path streams the original asset, not the copy
												// made above.
												input = getResources().getAssets().open(assetFileLocation);
												WallpaperManager.getInstance(this).setStream(input);
											}
											catch (IOException e2)
											{
												wallpaperChangePending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
											finally
											{
												if (input != null)
												{
													try
													{
														input.close();
													}
													catch (IOException e3)
													{
													}
												}
											}
										}
									}
									catch (NullPointerException e)
									{
										
									}
								}
							}
						}
					}
				}
			}
			else
			{
				// Devices without chooser support write the asset straight to the wallpaper and
				// make no copy in Pictures.
				final String assetFileLocation = getPhotoAssetPath(photoIndex);
				
				if (assetFileLocation != "")
				{
					InputStream input = null;
					
					try
					{
						wallpaperChangePending = true;

						input = getResources().getAssets().open(assetFileLocation);
						WallpaperManager.getInstance(this).setStream(input);
					}
					catch (IOException e)
					{
						wallpaperChangePending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					finally
					{
						if (input != null)
						{
							try
							{
								input.close();
							}
							catch (IOException e3)
							{
							}
						}
					}
				}
			}
		}
	}
	// endregion Helpers

	// region Override Andromo methods

	@Override
    public String[] getParentClassNamesArray()
    {
        // Lists the class names of activities that count as this screen's parent.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable()
    {
        // Delegates to the shared static checker, using the "material" key.
        return parentChecker.isReachable(this, "material");
    }

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		// Label this screen reports to analytics.
		return "Photo Index";
	}

	@Override
	protected void setContentView()
	{
		// The base activity calls this to set the layout that holds the recycler and the ad
		// container.
		setContentView(R.layout.photo_index_main);
	}

	// endregion Override Andromo Methods
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
    	super.onCreate(savedInstanceState);
    	
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(wallpaperChangedReceiver, filter);
		
		if (screenCategory == -1)
		{
			screenCategory = AppConfig.getScreenCategory(this);
		}

        /****** Toolbar Stuff ******/
		setToolbarTitle(R.string.Gallery105641_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		
		if (recyclerView != null)
		{
			WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);        
			Display display = windowManager.getDefaultDisplay();

			// Example: on a 1080x1920 display min(360, 640) is 360, giving 3 columns of 360 px; on
			// 1920x1080 it is 360 too, 1920/360 gives 5 with a remainder, so 6 columns of 320 px.
			int largestDimensionValue = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / largestDimensionValue;
			
			// Rounds the column count up, so thumbnails are no wider than about a third of the
			// shorter screen side.
			if (columnCount < (double)display.getWidth() / largestDimensionValue)
			{
				columnCount++;
			}
			
			thumbnailSize = display.getWidth() / columnCount;

			// Item changes never resize the RecyclerView itself, so it can skip relaying itself
			// out.
			recyclerView.setHasFixedSize(true);
			
			switch (layoutType)
	    	{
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

			// Built after thumbnailSize is set, as its view holders size thumbnails from it.
			adapter = new PhotoAdapter(this);

			if (layoutType == 1)
			{
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			
			recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// The banner loads even if the recycler is missing from the layout.
		AdBannerLoader.loadBanner(this, adLayout);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
		// Code 2 is used by both wallpaper permission requests; if the request is cancelled the
		// arrays are empty, and denial or cancellation does nothing.
		switch (requestCode)
		{
			case 2:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// Retries the wallpaper action for the photo picked before the request.
					applyWallpaper(pendingPhotoIndex);
				}

				break;
			}

			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{
		boolean result = true;
		// The item id is the adapter position stored when the context menu was built.
		final int menuItemSelected = item.getItemId();
	
		// NO_POSITION means the item had no valid position, so the base class handles it.
		if (menuItemSelected != RecyclerView.NO_POSITION)
		{
			switch (item.getGroupId())
			{
				case 1:
				{
					if (wallpaperEnabled)
					{		
						permissionRequestCode = 2;
						// Stored so the wallpaper can be applied after an asynchronous permission
						// grant.
						pendingPhotoIndex = menuItemSelected;

						// Write access to external storage is needed because copyAssetToPictures
						// saves into public Pictures.
						if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED)
						{
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
																					Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								// Explains why the permission is needed; only OK goes on to
								// request it, and Cancel leaves the wallpaper unset.
								String message = getString(R.string.file_save_permission_request);

								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
								{
									@Override
									public final void onClick(DialogInterface dialog, int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
											{
												ActivityCompat.requestPermissions(Gallery105641.this, new String[]
													{
														Manifest.permission.WRITE_EXTERNAL_STORAGE
													},
													permissionRequestCode);
											}

											break;
								
											default:
											{
	
											}
											
											break;
										}
									}
								};
									
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener)
									.create()
									.show();
							}
							else
							{
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this,
																  new String[]
																  	{
																	  Manifest.permission.WRITE_EXTERNAL_STORAGE
																  	},
																  2);
							}
						}
						else
						{
							// Permission already held, so the wallpaper is applied at once.
							applyWallpaper(menuItemSelected);
						}
					}
	
					break;
				}

				case 2:
				{
					// Group 2 has no action and still returns true, so the selection counts as
					// handled.
					break;
				}
				
				case 3:
				{
					if (shareEnabled)
					{
						Intent shareIntent = null;
	
						if (shareEnabled)
						{
							shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							
							String filePath = getPhotoAssetPath(menuItemSelected);
				    		
							if (filePath != "")
							{
			    		    	// The URI points at the asset through the app's FileAssetProvider
			    		    	// authority, so sharing makes no copy on storage.
			    		    	Uri uri = Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/" + filePath);
				            	shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				            	
				            	// A chooser is shown every time, and no default app is remembered.
				            	shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
			    		    else
			    		    {
			    		    	shareIntent = null;
			    		    }
						}
						
						if (shareIntent != null)
				    	{
					    	startActivity(shareIntent);
				    	}
					}
	
					break;
				}
	
				default:
				{
					// Groups not listed here go to the base activity.
					result = super.onContextItemSelected(item);
				}
			}
		}
		else
		{
			result = super.onContextItemSelected(item);
		}
	
		return (result);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * These lifecycle and menu overrides only delegate to the base activity.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();		
	}

	/**
	 * Called on destroy
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Unregisters the receiver registered in onCreate; leaving it registered would leak it
		// beyond the activity's life.
		unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
