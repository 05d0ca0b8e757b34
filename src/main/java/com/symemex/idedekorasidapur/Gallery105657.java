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
import android.provider.MediaStore.Images;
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

/**
 * Gallery index activity which shows a gallery of photos.
 */
public class Gallery105657 extends AndromoActivity {
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	int permissionRequestCode;
	private int pendingPosition;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	int screenCategory = -1;
	private int selectedIndex = -1;
	private boolean wallpaperEnabled;
	private boolean shareEnabled;
	private boolean wallpaperPending = false;

	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects the grid layout with spacing decoration. 0 and any other value select a vertical
	 * list.
	 */
	private int layoutType = 1;
	
	
	//
	// Constructor
	//
	
	/**
	 * Constructor.
	 */
	public Gallery105657() {
		// Both flags are fixed at construction and decide which context menu entries are offered.
		wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
		shareEnabled = true;
	}
	
	
	//
	// Wallpaper and image utility methods
	//
	
	private Uri prepareImageUri(int position, boolean asWallpaper) {
		File imageFile = null;
		Uri imageUri = null;
		String imageName = getAssetPath(position);
		
		if ((imageName == "") || (Uri.parse(imageName) == null)) {
			return null;
		}
		
		// Obtain the image name and file extension.
		String fileImageName = Uri.parse(imageName).getLastPathSegment();
		// The extension includes the dot, for example ".jpg".
		String fileExtension = fileImageName.substring(fileImageName.lastIndexOf("."));
		
		// Adjust names when setting the wallpaper.
		if (asWallpaper) {
			if ((fileImageName == null) || ("".equals(fileImageName))) {
				fileImageName = "wallpaper";
				fileExtension = ".jpg";
			} else {
				fileExtension = fileImageName.substring(fileImageName.lastIndexOf("."));
				fileImageName = "wallpaper";
			}
		} else {
			// Default name in case we didn't get something from the assets structure.
			if ((fileImageName == null) || ("".equals(fileImageName))) {
				fileImageName = "image";
				fileExtension = ".jpg";
			}
		}
		
		// Determine the folder to copy the photo to.
		String androidPicturesDirectory = "";
		File androidPicturesDirectoryFile;
		
		// Determine the Pictures directory.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			androidPicturesDirectoryFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 
					File.separator + "Ide Dekorasi Dapur");
		} else {
			androidPicturesDirectoryFile = new File(Environment.getExternalStorageDirectory() + File.separator +
					"Pictures" + File.separator + "Ide Dekorasi Dapur");
		}
		
		// Create that pictures directory if it doesn't exist.
		if (!androidPicturesDirectoryFile.exists()){
			androidPicturesDirectoryFile.mkdirs();
		}
		
		// Obtain the pictures folder for that particular app.
		androidPicturesDirectory = androidPicturesDirectoryFile.getAbsolutePath();
		
		// Obtain a unique file name for the image.
		androidPicturesDirectory = (androidPicturesDirectory != null) ?
				uniqueFileName(androidPicturesDirectory, fileImageName, fileExtension) :
				null;
		
		// Build a Uri object from the name, if not null.
		imageUri = (androidPicturesDirectory != null) ? Uri.parse(androidPicturesDirectory) : null;
		
		// Build a File object from the Uri, if not null.
		imageFile = (imageUri != null) ? new File(imageUri.getPath()) : null;
		
		// If we have a file name, copy the image.
		if (imageFile != null) {
			try {
				AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(imageName);
				copyAsset(assetFileDescriptor, imageFile);
				
				// Introduce the images to the Android MediaStore so that it's available everywhere as soon as possible.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
			} catch (IOException ioException) {
				ioException.printStackTrace();
				imageFile.delete();
				imageUri = null;
			}
		}
		
		// Null when the copy threw IOException.
		return imageUri;
	}
	
	/**
	 * Obtains the asset path based on the name array.
	 * @param position
	 * @return
	 */
	private String getAssetPath(int position) {
		String result = "";
		
		// Get the names assets for the photos.
		String[] photoNamesArray = getResources().getStringArray(R.array.Gallery105657_photo_files);
		
		// Calculate the asset name.
		result = (!photoNamesArray[position].isEmpty()) ? 
				"Gallery105657/gallery_675291_658353_105657/" + photoNamesArray[position] :
				"";
		
		return result;
	}
	
	/**
	 * Returns a unique file name in the given folder based on the desired file name
	 * and the file extension, in the form "file://[folder_name]/" + "[file_name]"
	 * + "[index_if_needed]" + "[file_extension]". If a file with such name exists,
	 * increase the index by one until we get a non-existing name.
	 */
	private static String uniqueFileName(String folder, String desiredFileName, String fileExtension) {
		int index = 0;
		// With wallpaper.jpg taken, this yields wallpaper1.jpg, then wallpaper2.jpg, and so on up
		// to the first free name.
		String fileName = desiredFileName + fileExtension;
		File file = new File(folder, fileName);
		
		while (file.exists()) {
			index++;
			fileName = desiredFileName +
					index +
					fileExtension;
			file = new File(folder, fileName);
		}
		
		return "file://" + folder + File.separator + fileName;
	}
	
	/**
	 * Copies asset contents to a new file.
	 * @param assetFileDescriptor
	 * @param targetFile
	 * @throws IOException 
	 */
	private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File targetFile) throws IOException {
		int b;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		
		try {
			// Copies in 8 KB chunks. Errors are logged and rethrown, and both streams are closed
			// in finally.
			int bufferSize = 8192;
			byte[] buffer = new byte[bufferSize];
			
			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(targetFile));
			while((b = in.read(buffer)) != -1) {
				out.write(buffer, 0, b);
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
			throw ioException;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ioException) {
				ioException.printStackTrace();
				throw ioException;
			}
		}
	}
	
	/**
	 * Sets the specified photo as the phone wallpaper.
	 * @param photoPosition
	 */
	private void setWallpaper(int photoPosition) {
		Uri imageUri = null;
		
		// If the wallpaper setting option is enabled, go set the wallpaper.
		if (wallpaperEnabled) {
			// Check if the WallpaperHelper can be used.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.isChooserSupported()) {
				if (wallpaperEnabled) {
					// Obtain the image path.
					String imageName = getAssetPath(photoPosition);
					
					// If we get a non-empty image name, do something.
					if (imageName != "") {
						// We need to prepare a Uri for the image.
						Uri preparedUri = prepareImageUri(photoPosition, wallpaperEnabled);
						if (preparedUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File imageFile = new File(preparedUri.getPath());
						
						// Check if the media scanner got a hold of this image.
						String absolutePath = imageFile.getAbsolutePath();
						// Look for an existing MediaStore row with this file path. The scan
						// broadcast in prepareImageUri may already have added one.
						Cursor cursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.Media._ID },
								Images.Media.DATA + "=? ",
								new String[] { absolutePath }, null);
						
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
							imageUri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (imageFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(Images.Media.DATA, absolutePath);

							imageUri = getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						
						if (imageUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imageUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// Needed because the chooser is started with a flag that lets it run
							// in its own task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException activityNotFoundException) {
								// Fallback order: "Set as" chooser, then the system wallpaper
								// picker, then setting the stream directly.
								if (WallpaperHelper.hasFallback()) {
									WallpaperHelper.runFallback(this);
								} else {
									// There was no activity available to handle the "Set as" intent, so do it old-style.
									try {
										if (imageName != "") {
											InputStream inputStream = null;
											try {
												// Set before setStream so WallpaperReceiver shows
												// the success toast when ACTION_WALLPAPER_CHANGED
												// arrives. It is cleared on failure so no success
												// toast follows an error.
												wallpaperPending = true;
												inputStream = getResources().getAssets().open(imageName);
												WallpaperManager.getInstance(this).setStream(inputStream);
											} catch (IOException ioException) {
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
									} catch (NullPointerException nullPointerException) {
										// This definitely should not happen, but protect against it just in case.
									}
								}
							}
						}
					}
				}
			} else {
				// Set the wallpaper stream directly.
				String imageName = getAssetPath(photoPosition);
				if (imageName != "") {
					InputStream inputStream = null;
					try {
						// Same pending-flag rule as the fallback path: set before the stream is
						// handed over, cleared on IOException.
						wallpaperPending = true;
						inputStream = getResources().getAssets().open(imageName);
						WallpaperManager.getInstance(this).setStream(inputStream);
					} catch (IOException exception) {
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
	
	
	//
	// Intent utility methods
	//
	
	/**
	 * Returns an intent to share the selected photo with a third party app.
	 * @param selection The selected photo.
	 * @return The intent.
	 */
	private Intent getShareStringIntent(int selection) {
		// Returns null when sharing is disabled or the asset name is empty. The caller then starts
		// nothing.
		Intent intent = null;
		
		if (shareEnabled) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			
			String assetName = getAssetPath(selection);
			if (assetName != "") {
				// Build a file asset provider Uri.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/" + assetName));
				
				// Create the chooser intent.
				intent = Intent.createChooser(intent, getString(R.string.share_using));
			} else {
				intent = null;
			}
		}
		
		return intent;
	}

	
	//
	// Activity life cycle methods
	//
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	//
	// Callback methods
	//
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the receiver for the wallpaper.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole life of the activity. onDestroy unregisters it.
        registerReceiver(wallpaperReceiver, filter);

		// -1 marks the style as not yet loaded.
		if (screenCategory == -1) {
			screenCategory = AppConfig.getScreenCategory(this);
		}

		setToolbarTitle(R.string.Gallery105657_activity_title);
		
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		
		if (recyclerView != null)
		{
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay(); 
			
			// Calculate the number of columns and size of the thumbnails.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// Round the column count up so the thumbnails fill the width exactly. For a 1080x1920
			// display, min(360, 640) = 360, 1080 / 360 = 3 columns, size stays 360. For 1920x1080,
			// 1920 / 360 = 5, but 5 < 5.33, so 6 columns of 1920 / 6 = 320 pixels each.
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double)display.getWidth() / thumbnailSize)
				columnCount++;
			// The final size is recomputed from the rounded column count, so it can only shrink
			// from the first estimate.
			thumbnailSize = display.getWidth() / columnCount;
			
			recyclerView.setHasFixedSize(true);
		
			switch (layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);
			
			adapter = new PhotoAdapter(this);
			
			if (layoutType == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));

			recyclerView.setAdapter(adapter);
		}
		
		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadBanner(this, contentAdLayout);
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean parentResult = super.onCreateOptionsMenu(menu);
        return parentResult;
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = super.onOptionsItemSelected(item);
    	return result;
    }
    
	
	//
	// ContextMenu implementation
	//
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		// The item id is the adapter position put there by onCreateContextMenu. A position of -1
		// is passed to the superclass instead.
		int position = item.getItemId();
		if (position != RecyclerView.NO_POSITION) {
			switch(item.getGroupId()) {
				case 1:	// Set as Wallpaper
					if (wallpaperEnabled) {
						// We need to ask for permission before proceeding.
						this.permissionRequestCode = 2;
						// Kept so the wallpaper can still be set after the asynchronous permission
						// callback returns.
						this.pendingPosition = position;
						
						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							
							// We need to request the WRITE_EXTERNAL_STORAGE permission if we can.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											// This is called when the user clicks on one of the buttons.
											ActivityCompat.requestPermissions(Gallery105657.this,
													new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
													permissionRequestCode);
										default:
											break;
										}
									}						
								};
								android.support.v7.app.AlertDialog.Builder builder =
										new android.support.v7.app.AlertDialog.Builder(this);
								android.support.v7.app.AlertDialog dialog =
										builder.setMessage(message)
											   .setPositiveButton(android.R.string.ok, clickListener)
											   .setNegativeButton(android.R.string.cancel, clickListener)
											   .create();
								dialog.show();
							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this,
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
										2);
							}
						} else {
							// We already have the permission we need to do this.
							setWallpaper(position);
						}
					}
					result = true;
					break;
				// Group 2 is consumed without any action.
				case 2:
					result = true;
					break;
				case 3: // Share
					if (shareEnabled) {
						Intent intent = getShareStringIntent(position);
						if (intent != null) {
							startActivity(intent);
						}
					}
					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
			}
		} else {
			result = super.onContextItemSelected(item);
		}
		
		return result;
	}
	
	
    //
    // RecyclerView.Adapter implementation.
    //
    
	public final class PhotoAdapter extends RecyclerView.Adapter {

		private Context context;
		private final LayoutInflater inflater;
		
	    private ImageCache imageCache = null;
	    int indexArrayId = R.array.Gallery105657_photo_index_files;
		Resources resources = getResources();
		String[] photoNames = resources.getStringArray(indexArrayId);
		
		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
		}
		
		@Override
		public int getItemCount() {
			return photoNames.length;
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

			if ((holder != null) && (holder.thumbnail != null)) {
				String assetName = "Gallery105657/gallery_675291_658353_105657/" + photoNames[position];
				ImageLoadCallback imageLoadCallback = new ImageLoadCallback(holder.thumbnail, assetName);
		        
		        // Tag the view so the callback can check it still shows this image.
		        holder.thumbnail.setTag(assetName);
				
				BitmapDrawable drawable = imageCache.loadDrawable(assetName, imageLoadCallback);

				if (drawable != null) {
					// The image was found in the cache
					holder.thumbnail.setImageDrawable(drawable);
					// On a cache hit the tag is cleared, so it no longer matches this asset name.
					holder.thumbnail.setTag(null);
				}
			}
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
	
			PhotoViewHolder viewHolder = new PhotoViewHolder(v);
			
			return viewHolder;
		}
		
	    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener  {
	    	ImageView thumbnail = null;
	    	
	    	public PhotoViewHolder(View v) {
	    		super(v);
	    		v.setOnClickListener(this);
				// Long-press menus are attached only when at least one context action is enabled.
				if (wallpaperEnabled || shareEnabled)
					v.setOnCreateContextMenuListener(this);
				
	    		thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Square thumbnails use the size computed in onCreate. The adapter is created
					// after that calculation, so the value is set by then.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(layoutParams);
				}
	    	}
	    	
	        @Override
	        public void onClick(View view) {
	        	// May be RecyclerView.NO_POSITION (-1) if the item is being removed. It is passed
	        	// on as "index_position" unchanged.
	        	int selectedIndex = getAdapterPosition();
	        	
	        	// Resolve the detail activity class; if it is missing, return.
	    		Class<?> detailActivityClass = null;
	    		try {
	    			// The detail class is looked up by name. If it is not present, clicks do
	    			// nothing.
	    			detailActivityClass = Class.forName("com.symemex.idedekorasidapur.Gallery105657_Content");
	    		} catch (ClassNotFoundException e) {
	    			return;
	    		}
	        	
	        	// We need to start up the Activity.
				Intent intent = new Intent(Gallery105657.this, detailActivityClass);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("index_position", selectedIndex);
				
				ActivityLauncher.launch(Gallery105657.this, intent);
	        }
	        
	    	// onCreateContextMenu() is called when the context menu for this item is being built.
	    	@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				// Check for Set As Wallpaper.
				if (wallpaperEnabled) {
					menu.add(1 /* Set as Wallpaper */, position, 0, R.string.photo_context_menu_wallpaper);
				}
				
				// Check for Share.
				if (shareEnabled) {
					menu.add(3 /* Share */, position, 0, R.string.photo_context_menu_share);
				}
	    	}
	    }
    }
	
    @Override
    public void onRequestPermissionsResult(int requestCode,
    		String permissions[], int[] grantResults) {
    	switch (requestCode) {
    		case 2: {
    			// If the request is cancelled, the result arrays are empty.
    			if ((grantResults.length > 0)
    					&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
    				
    				// Proceed with the setting the wallpaper, permission granted.
    				setWallpaper(pendingPosition);
    			}
    			break;
    		}
    		default: {
    			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    			break;
    		}
    	}
    }
    
    
    //
    // Wallpaper receiver
    //
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Toasts only for changes this activity started. The flag is then reset, so one
        	// request gives at most one toast.
        	if (wallpaperPending) {
        		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        		wallpaperPending = false;
        	}
        }
    }
}
