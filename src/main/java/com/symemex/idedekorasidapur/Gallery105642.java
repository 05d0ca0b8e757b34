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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery105642 extends AndromoActivity {
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoGridAdapter adapter; 
	int screenCategory = -1;
	private int lastIndex = -1;
	
	int permissionRequestCode;
	
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	
	/* Context menu flags */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled(); 
	private boolean shareEnabled = true; 
	private boolean wallpaperPending = false;
	private int pendingItemId;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	
	// Thumbnail size
	private int thumbnailSize = 0;
	private int spanCount = 0;
	
	// Layout mode
	private int layoutMode = 1;
	
	@Override
	public String[] getParentClassNamesArray() {
		String[] classNames = getResources().getStringArray(
			R.array.activity_000_classes);
		return classNames;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Returns whether this activity is a detail activity.
	 * @return true if this is a detail activity; false if this is a top-level one
	 */
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * Override the onCreate method
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// This receiver is unregistered in onDestroy. Both calls must stay paired, or the activity
		// leaks the receiver.
		registerReceiver(wallpaperReceiver, filter);
		
		// Populate the app configuration.
		if (screenCategory == -1) {
			screenCategory = AppConfig.getScreenCategory(this);
		}

		// Set the toolbar title
		setToolbarTitle(R.string.Gallery105642_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Thumbnails start at a third of the shorter screen side. The column count is then
			// rounded up so the columns cover the whole width, and the size is recomputed to fit.
			// For example, width 1000 and height 1920 give min(333, 640) = 333, then 1000 / 333 =
			// 3. Since 3 < 3.003, there are 4 columns and the thumbnails are 1000 / 4 = 250.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbnailSize;
			// Comparing with the exact quotient rounds the column count up only when the width is
			// not a whole multiple. With 1080 and 360 there are exactly 3 columns, and the size
			// stays 360.
			if (spanCount < display.getWidth() / (double) thumbnailSize) {
				spanCount++;
			}
			// Integer division can leave a few pixels unused at the right edge, never an overflow.
			thumbnailSize = display.getWidth() / spanCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoGridAdapter(this);
			// Spacing between cells is added only in grid mode.
			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}
		
		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadBanner(this, contentAdLayout);
	}
	
	/**
	 * Adapter that binds the photo thumbnails of this gallery to the grid.
	 */
	public final class PhotoGridAdapter extends RecyclerView.Adapter {
		/** An instance of the image cache */
		private ImageCache imageCache = null;
		
		/** The context */
		private Context context;
		/** The layout inflater */
		private final LayoutInflater inflater;
		
		/** The list of asset files to display in this grid */
		int arrayResId = R.array.Gallery105642_photo_index_files;
		
		Resources resources = getResources();
		String[] photoIndexFiles = resources.getStringArray(arrayResId);
		
		/**
		 * Constructs a new PhotoGridAdapter.
		 * @param context the context
		 */
		public PhotoGridAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.imageCache = ImageCache.getInstance(context);
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View rowView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.index_grid_entry, parent, false);
			ThumbnailViewHolder vh = new ThumbnailViewHolder(rowView);
			return vh;
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Get the next photo information.
			ThumbnailViewHolder vh = (ThumbnailViewHolder) holder;
			if (vh != null && vh.thumbnail != null) {
				// Thumbnails come from the photo index array, while full images come from the
				// photo files array in getImagePath. Both use the same folder, and the same
				// position must name the same photo in both.
				String thumbnailFileName = "Gallery105642/gallery_675291_658353_105642/" + photoIndexFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(vh.thumbnail, thumbnailFileName);
				// The tag records which file this view is waiting for. It is cleared below when
				// the cache already holds the drawable and it is applied at once.
				vh.thumbnail.setTag(thumbnailFileName);
				BitmapDrawable cachedDrawable = imageCache.loadDrawable(thumbnailFileName, callback);
				if (cachedDrawable != null) {
					vh.thumbnail.setImageDrawable(cachedDrawable);
					vh.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final int getItemCount() {
			return photoIndexFiles.length;
		}
		
		/**
		 * Used to represent individual thumbnails 
		 */
		public final class ThumbnailViewHolder extends RecyclerView.ViewHolder 
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			
			public ThumbnailViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// The context menu listener is attached only if at least one menu action is
				// enabled, so long presses do nothing otherwise.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Each thumbnail is a square of the computed size, which keeps the rows even.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
						thumbnailSize, thumbnailSize)
					);
				}
			}
			
			@Override
			public final void onClick(View v) {
				// The adapter position is used as the photo index here, as the context menu item
				// id and in getImagePath. All three depend on the grid order matching the resource
				// arrays.
				final int position = getAdapterPosition();
				try {
					Class<?> childClass = Class.forName("com.symemex.idedekorasidapur.Gallery105642_Content");
					
					final Intent intent = new Intent(Gallery105642.this, childClass);
					// CLEAR_TOP reuses an existing detail activity in the task instead of stacking
					// another one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ActivityLauncher.launch(Gallery105642.this, intent);				
					
				} catch (ClassNotFoundException e) {
				}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				if (wallpaperEnabled) {
					// The group id picks the action in onContextItemSelected: 1 means wallpaper
					// and 3 means share. The item id carries the adapter position.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
	
	/** Saves the image from the specified resource ID to the public directory.
	 * 
	 * @param index the index of the photo in the selected photo archive to save to the public directory
	 * @param forWallpaper true if the image will be wallpaper, false otherwise
	 * @return the URI of the image after it was saved or null if the save failed
	 */
	private Uri saveToGallery(int index, boolean forWallpaper) {
		String filePath = getImagePath(index);
		Uri fileUri = null;
		
		if(filePath != "") 
		{
		Uri assetUri = Uri.parse(filePath);
		String albumFolder = "Ide Dekorasi Dapur";
			
		if (assetUri != null) {
			String filename = assetUri.getLastPathSegment();
			String fileExt = filename.substring(filename.lastIndexOf("."));
			String baseFilename = "image";
			if (forWallpaper) {
				// An empty asset name falls back to a default base name with a .jpg extension.
				if (filename == null || "".equals(filename)) {
					baseFilename = "wallpaper";
					fileExt = ".jpg";
				} else {
					baseFilename = "wallpaper";
					fileExt = filename.substring(filename.lastIndexOf("."));
				}
			} else {
				baseFilename = filename; 
				 if (filename == null || "".equals(filename)) { 
					baseFilename = "image"; 
					fileExt = ".jpg"; 
				} 
			}
			
			File folder = null;
			
			// From FROYO on, the public Pictures directory is asked of the platform. Before that,
			// the path is built by hand under external storage.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + albumFolder);
			} else {
				folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + albumFolder);
			}
			
			if (!folder.exists()) {
				folder.mkdirs();
			}
			
			String path = folder.getAbsolutePath();
			String newFilePath = null;
			if (path != null) {
				newFilePath = uniqueFileUrl(path, baseFilename, fileExt);
			}
			
			File newFile = null;	
			if (newFilePath != null) {
				fileUri = Uri.parse(newFilePath);
				if (fileUri != null) {
					newFile = new File(fileUri.getPath());
				}
			}

			if (newFile != null) {
				try {
					AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(filePath);
					copyAssetToFile(assetFileDescriptor, newFile);
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
					// The media scan broadcast makes the new file show up in gallery apps.
					sendBroadcast(mediaScanIntent);
				} catch (IOException e) {
					e.printStackTrace();
					newFile.delete();
					fileUri = null;
				}
			}
		}
		
		}
		return fileUri;
	}
	
	/** Gets the asset path of the image with the specified index.
	 * 
	 * @param index the index of the photo in the selected photo archive
	 * @return the asset path of the image, or an empty string if there is none
	 */
	private String getImagePath(int index) {
		Resources res = getResources();
		String[] photoArrayFiles = res.getStringArray(R.array.Gallery105642_photo_files);
		String assetFile;
		String filePath;

		assetFile = photoArrayFiles[index];

		if (!assetFile.isEmpty())
		{
			filePath = "Gallery105642/" + "gallery_675291_658353_105642/" + assetFile;
		} else {
			filePath = "";
		}

		return filePath;
	}
	
	/** Returns a unique file URL for the specified base name and return extension.
	 * 
	 * @param folder the folder where the file is to be located
	 * @param baseFilename the base name of the file 
	 * @param fileExt the extension of the file
	 * @return a unique file URL for the specified base name and return extension
	 */
	private static String uniqueFileUrl(String folder, String baseFilename, String fileExt) {
		String filename = baseFilename + fileExt;
		File file = new File(folder, filename);
		int count = 0;
		// This appends a counter before the extension until the name is free. If image.jpg exists,
		// the next names tried are image1.jpg, then image2.jpg.
		while (file.exists()) {
			filename = baseFilename + (++count) + fileExt;
			file = new File(folder, filename);
		}
		
		return "file://" + folder + File.separator + filename;
	}
	
	/** Copies the specified asset to the specified file.
	 * 
	 * @param assetFileDescriptor an asset to copy
	 * @param outputFile the file to which the asset will be copied
	 * @throws IOException whenever an I/O error occurs while copying the asset to the file
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outputFile)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		
		try {
			byte[] buffer = new byte[8192];
			int read;
			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outputFile));
	         
	        // read returns -1 only at the end of the asset. Each chunk writes just the bytes
	        // actually read.
	        while ((read = in.read(buffer)) != -1) {
	        	out.write(buffer, 0, read);
	        }
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
				out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * This only shows a toast when this activity set wallpaperPending, so wallpaper changes made
	 * elsewhere produce no message. The flag is cleared after one toast.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override 
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * Sets the image at the given index as device wallpaper.
	 * On old OS versions without Intent.ACTION_ATTACH_DATA support, sets the wallpaper
	 * directly from the asset stream. Otherwise saves the image, registers it in the
	 * media store and offers the ACTION_ATTACH_DATA chooser. If no activity handles that
	 * intent, uses the system's custom wallpaper chooser if there is one, or else sets
	 * the wallpaper directly from the asset stream.
	 * @param index the index of the photo
	 */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
		   // Very old platforms without ACTION_ATTACH_DATA support skip the gallery copy and write
		   // the asset straight to the WallpaperManager.
		   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported()) {
			   final String filePath = getImagePath(index);
			   
			   if (filePath != "") {
				   InputStream stream = null;
				   try {
					   // The flag is set before setStream so the resulting broadcast shows the
					   // success toast. It is reset on failure so a later unrelated change stays
					   // silent.
					   wallpaperPending = true;
					   stream = getResources().getAssets().open(filePath);
					   WallpaperManager.getInstance(this).setStream(stream);
				   } catch (IOException e) {
					   wallpaperPending = false;
					   Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				   } finally {
					   if (stream != null) {
						   try {
							   stream.close();
						   } catch (IOException e) {
						   }
					   }
				   }
			   }
		   } else {
			   if (wallpaperEnabled) {
				   
				   final String filePath = getImagePath(index);
				   
				   if(filePath != "") 
				   {
					   // wallpaperEnabled is true on this path, so the copy is saved under the
					   // base name "wallpaper", as in wallpaper.jpg, wallpaper1.jpg and so on.
					   Uri savedFileUri = saveToGallery(index, wallpaperEnabled);
					   if (savedFileUri == null) {
						   Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						   return;
					   }
					   Uri uri;
					   ContentResolver cr = getContentResolver();
					   String path = new File(savedFileUri.getPath()).getAbsolutePath();
			
					   // ACTION_ATTACH_DATA is given a media store content URI. An existing row
					   // for the saved path is reused, and a new row is inserted only if the file
					   // exists.
					   Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID},
							   MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
			
					   if (cursor != null && cursor.moveToFirst()) {
							   int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
							   int id = cursor.getInt(idIndex);
							   uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					   } else if (new File(path).exists()) {
							   ContentValues values = new ContentValues();
							   values.put(MediaStore.MediaColumns.DATA, path);
							   uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					   } else {
						   uri = null;
					   }
					   if (cursor != null) {
						   cursor.close();
					   }
			   
					   if (uri != null) {
						   Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						   intent.setDataAndType(uri, "image/*");
						   intent.putExtra("mimeType", "image/*");
			   
						   String chooserTitle = this.getString(R.string.set_as_chooser_title);
						   Intent wallpaperIntent = Intent.createChooser(intent, chooserTitle);
						   // The chooser is started with NEW_TASK, so the wallpaper setter runs in
						   // its own task.
						   wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   
						   try {
							   // If no activity handles the chooser, the fallback is the system's
							   // custom chooser, and failing that a direct write from the asset
							   // stream.
							   startActivity(wallpaperIntent);
						   } catch (ActivityNotFoundException e) {
							   // See if we can figure out system custom system wallpaper chooser.
							    if (WallpaperHelper.hasFallback()) {
							    	// If we can, use it
							    	WallpaperHelper.runFallback(this);
							   } else {
							   // Otherwise, set the wallpaper directly from the asset stream.
							    	try {
							    		if (filePath != "") {
							    			InputStream stream = null;
							    			try {
							    				wallpaperPending = true;
							    				stream = getResources().getAssets().open(filePath);
							    				WallpaperManager.getInstance(this).setStream(stream);
							    			} catch (IOException ioException) {
							    				wallpaperPending = false;
							    				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							    			} finally {
							    				if (stream != null) {
							    					try {
							    						stream.close();
							    					} catch (IOException closeException) {
							    					}
							    				}
							    			}
							    		}
							    	} catch (NullPointerException npe) {
							    	}
							   }
						   }
					   }
				   }
			   }
		   }
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
	 */
	@Override 
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		
		final int position = item.getItemId();
		
		// An item id of -1 means the holder had no adapter position when the menu was built. Such
		// items go to the superclass.
		if (position != RecyclerView.NO_POSITION) {
			switch(item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// The request code must match the case in onRequestPermissionsResult.
						// pendingItemId keeps the photo index because the permission result
						// arrives later.
						permissionRequestCode = 2;
						pendingItemId = position;
						if (ContextCompat.checkSelfPermission(Gallery105642.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {
							if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery105642.this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
										switch (which){
											case DialogInterface.BUTTON_POSITIVE:
												// Request the permission using the unique Integer request code set earlier
												ActivityCompat.requestPermissions(Gallery105642.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;
										}
									}

								};
								AlertDialog.Builder builder = new AlertDialog.Builder(Gallery105642.this);
								builder.setMessage(message)
										.setPositiveButton(android.R.string.ok, dialogClickListener)
										.setNegativeButton(android.R.string.cancel, dialogClickListener);
								AlertDialog dialog = builder.create();
								dialog.show();
							} else {
								// The literal 2 is the same request code as permissionRequestCode
								// above.
								ActivityCompat.requestPermissions(Gallery105642.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						} else {
							// Permission is already granted, so the wallpaper is set at once
							// without a round trip.
							setAsWallpaper(pendingItemId);
						}
					}
				break;
				
				case 2: 
				break;
				
				case 3:
					if (shareEnabled) {
						Intent intent = null;
						if (shareEnabled) {
							intent = new Intent(Intent.ACTION_SEND); 
							intent.setType("image/jpeg"); 
							String fileName = getImagePath(position);
							if (fileName != "") {
								// The share intent points at the app's asset provider using the
								// asset path, not at a saved copy. Sharing therefore needs no
								// storage permission.
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/" + fileName));
								String chooserTitle = this.getString(R.string.share_using);
								intent = Intent.createChooser(intent,chooserTitle);
							} else {
								intent = null;
							}
						}
						if (intent != null) {
							startActivity(intent);
						}
					}
				break;
				
				default:
					result = super.onContextItemSelected(item);
				break;
			}
		} else {
			result = super.onContextItemSelected(item);
		}

		return result;		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
  		super.onDestroy();

  		unregisterReceiver(wallpaperReceiver);
  	}
   
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				//If the grantResults array is empty, then the interaction was interrupted and the permission request was cancelled.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingItemId);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	/**
	 * Returns whether the parent activity can be reached from this one
	 * through the parent hierarchy.
	 * @return true, if is parent reachable
	 */
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	/**
	 * Returns whether the toolbar is enabled.
	 * @return true, if the toolbar is enabled; otherwise, false
	 */
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
}
