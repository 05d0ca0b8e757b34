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
import java.io.OutputStream;

/**
 * Index activity for the Gallery app.
 */
public class Gallery105643 extends AndromoActivity
{

	/*==============================================
	  Configuration parameters.
	  ==============================================*/

	/**
	 * Screen size category, resolved in onCreate().
	 */
	int screenCategory = -1;

	/**
	 * Default photo index.
	 */
	private int defaultIndex = -1;

	/**
	 * Helper used to determine whether the parent activity is reachable.
	 */
	private static AndromoActivity.ParentChecker
		parentChecker = new AndromoActivity.ParentChecker();

	/**
	 * This will contain the thumbnail width in pixels, computed from the
	 * display size.
	 */
	private int columnWidth = 0;

	/**
	 * This will contain the optimal column count for the photo thumbnails index.
	 */
	private int columnCount = 0;

	/**
	 * Indicates which layout mode to use for the gallery content.
	 * Valid values are:
	 *
	 * 	<ul>
	 * 		<li>0: Use linear layout.
	 * 		<li>1: Use grid layout.
	 * 	</ul>
	 */
	private int layoutMode = 1;

	/*==============================================
	  Contextual action procedure feature flags.
	  ==============================================*/

	/**
	 * Indicates whether the "set as wallpaper" operation can be performed
	 * on the index entry.
	 */
	private boolean wallpaperEnabled = ! FeatureFlags.isWallpaperDisabled();

	/**
	 * Indicates whether the "share" operation can be performed on the index entry.
	 */
	private boolean shareEnabled = true;

	/*==============================================
	  Resources necessary in the scope of all threads.
	  ==============================================*/

	/**
	 * Reference to the RecyclerView object for the content list.
	 */
	protected RecyclerView recyclerView;

	/**
	 * Reference to the LayoutManager for the data entries.
	 */
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Reference to the PhotoAdapter that populates the photos.
	 */
	PhotoAdapter adapter;

	/**
	 * Indicates whether a wallpaper setting operation is pending completion.
	 */
	private boolean wallpaperPending = false;

	/**
	 * BroadcastReceiver that will catch the intent posted when the wallpaper
	 * changes.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/*==============================================
	  Context menu selected option tracking.
	  ==============================================*/

	/**
	 * Indicates which request code for external storage permission
	 * was issued.
	 */
	int permissionRequestCode;

	/**
	 * Indicates what the last selected item ID was for the context menu.
	 */
	private int selectedItemId;

	/*==============================================
	  Start and stop methods.
	  ==============================================*/

	@Override
	public void onRequestPermissionsResult(
		int requestCode, String[] permissions, int[] grantResults)
	{

		switch(requestCode)
		{
			// Code 2 is the request code issued from onContextItemSelected(). selectedItemId still
			// holds the photo chosen at that time.
			case 2:
			{
				// An empty grantResults array means the request was interrupted. Both that case
				// and a denial do nothing and show no message.
				if(grantResults.length > 0
				   && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// Do the stuff that requires permission
					// (we've wrapped the "set as" procedure
					// in a method we can call here).

					setAsWallpaper(selectedItemId);

				} // end if

				break;

			} // end block

			default:
			{
				super.onRequestPermissionsResult
					(requestCode, permissions, grantResults);

				break;

			} // end block

		} // end switch

		return;

	} // end onRequestPermissionsResult;

	/**
	 * Commands to run during onCreate().
	 *
	 * 	<ul>
	 * 		<li>Initialize recyclerView object for the gallery index content.</li>
	 * 		<li>Initialize the ad banner.</li>
	 * 	</ul>
	 *
	 * @param savedInstanceState the saved instance state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Register the broadcast receiver to receive messages.
		IntentFilter wpIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the whole life of the activity. It must stay paired with the
		// unregisterReceiver() call in onDestroy().
		registerReceiver(wallpaperReceiver, wpIntentFilter);

		if(screenCategory == -1)
		{
			// Resolved only while screenCategory is still -1, so a value that is already set is kept.
			screenCategory = AppConfig.getScreenCategory(this);

		} // end if

        setToolbarTitle(R.string.Gallery105643_activity_title);

		/*==============================================
		  Initialize recyclerView object for the content entries.
		  ==============================================*/

		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if(recyclerView != null)
		{
			// Compute a column width based on the display size.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Thumbnails are sized from the shorter display side so they fit in either
			// orientation. For 1080x1920: min(360, 640) = 360, and 1080 / 360 = 3 columns of 360.
			// For 1920x1080: min(640, 360) = 360, and 1920 / 360 = 5. This assumes both sides are
			// at least 3 pixels; otherwise columnWidth is 0 and the next division throws.
			columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
			columnCount = display.getWidth() / columnWidth;

			// Round the column count up if the display width is not an
			// exact multiple of the column width, then recompute the width.

			if(columnCount < (double) display.getWidth() / columnWidth)
			{
				// In the landscape example, 5 < 1920 / 360.0 = 5.33, so the count becomes 6. The
				// width is then recomputed as 1920 / 6 = 320, so the columns fill the width
				// exactly.
				columnCount++;

			} // end if

			columnWidth = display.getWidth()/columnCount;

			// Choose the layout manager for the configured layout mode.

			recyclerView.setHasFixedSize(true);

			switch(layoutMode)
			{
				case 0:
				{
					layoutManager = new LinearLayoutManager(this);

					break;

				} // end block

				case 1:
				{
					layoutManager = new GridLayoutManager(this, columnCount);

					break;

				} // end block

				default:
				{
					layoutManager = new LinearLayoutManager(this);

				} // end block

			} // end switch

			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this);

			// Set the grid item spacing if we are using the grid layout.

			if(layoutMode == 1)
			{
				// The spacing decoration is added only for the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));

			} // end if

			recyclerView.setAdapter(adapter);

		} // end if

        // Initialize the ad banner.

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, adLayout);

	} // end onCreate.

    /**
     * Delegates options menu creation to the superclass.
     * @param menu The menu.
     * @return Indication of success.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

	/**
	 * Any commands that need to run during onStart().
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		return;

	} // end onStart.

	/**
	 * Any commands that need to run during onResume().
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		return;

	} // end onResume.

	/**
	 * Any commands that need to run during onPause().
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		return;

	} // end onPause.

	/**
	 * Any commands that need to run during onStop().
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		return;

	} // end onStop.

	/**
	 * Any commands that need to run during onDestroy().
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Unregister the wallpaper receiver.
		unregisterReceiver(wallpaperReceiver);

		return;

	} // end onDestroy.

	/**
	 * Any commands that need to run when the back button is pressed.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		return;

	} // end onBackPressed.

	/*==============================================
	  Action bar event handling.
	  ==============================================*/

	/**
	 * Event handling for the action bar items.
	 *
	 * @param item the action bar menu item that was selected.
	 * @return indication of whether the event was handled successfully.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);

	} // end onOptionsItemSelected.

	/**
	 * Event handling for the context menu items.
	 *
	 * @param item the context menu item that was selected.
	 * @return indication of whether the event was handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean handled = true;
		int itemId = item.getItemId();

		// An item ID of -1 means no adapter position was available when the menu was built, so
		// this class does not handle it.
		if(itemId != RecyclerView.NO_POSITION)
		{
			switch(item.getGroupId())
			{
				case 1:
				{
					// "Set as" wallpaper option.

					if(wallpaperEnabled)
					{
						// The index is stored before the permission request because
						// onRequestPermissionsResult() receives only the request code. It reads
						// selectedItemId to know which photo to set.
						permissionRequestCode = 2;
						selectedItemId = itemId;

						if(ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							if(ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								// Explain why the permission is needed before asking.

								String message = getString(R.string.file_save_permission_request);

								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
								{
									@Override
									public final void onClick(DialogInterface dialog, int which)
									{
										switch(which)
										{
											case DialogInterface.BUTTON_POSITIVE:
											{
												ActivityCompat.requestPermissions(Gallery105643.this,
													new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
													permissionRequestCode);

												break;

											} // end block

											default:
											{
												break;

											} // end block

										} // end switch

									} // end onClick.
								};

								new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();

								// Leaves case 1 without setting the wallpaper. The permission is
								// requested only if the dialog's positive button is pressed, and
								// the wallpaper is set later from onRequestPermissionsResult().
								break;

							} // end if

							ActivityCompat.requestPermissions(this,
								new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

							// The wallpaper is not set here. It waits for the permission result,
							// which calls setAsWallpaper() if the permission is granted.
							break;

						} // end if

						// Reached only when the write permission is already held.
						setAsWallpaper(selectedItemId);

					} // end if

					break;

				} // end block

				case 2:
				{
					// This class never adds items with group 2, so this case only reports the item
					// as handled.
					break;

				} // end block

				case 3:
				{
					// "Share" option.

					if(shareEnabled)
					{
						Intent chooserIntent;

						if(shareEnabled)
						{
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");

							String src = getImagePath(itemId);

							// An empty path leaves chooserIntent null, and nothing is started.
							if(src != "")
							{
								// The asset path is appended after the provider authority, so the
								// provider receives the same relative path that getImagePath()
								// builds.
								shareIntent.putExtra(Intent.EXTRA_STREAM,
									Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/" + src));
								chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));

							} // end if

							else
							{
								chooserIntent = null;

							} // end else

						} // end if

						else
						{
							chooserIntent = null;

						} // end else

						if(chooserIntent != null)
						{
							startActivity(chooserIntent);

						} // end if

					} // end if

					break;

				} // end block

				default:
				{
					// Groups this class does not add are left to the superclass.
					handled = super.onContextItemSelected(item);

					break;

				} // end block

			} // end switch

		} // end if

		else
		{
			handled = super.onContextItemSelected(item);

		} // end else

		return handled;

	} // end onContextItemSelected.

	/*==============================================
	  Custom methods.
	  ==============================================*/

	/**
	 * Specifies whether or not to use a custom window color.
	 *
	 * @return Boolean.
	 */
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;

	} // end

	/**
	 * Returns the class names of the parent activities.
	 *
	 * @return array of parent class names.
	 */
	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);

	} // end getParentClassNamesArray.

	/**
	 * Specifies whether this is a detail activity.
	 *
	 * @return Boolean.
	 */
	@Override
	protected boolean isDetailActivity()
	{
		return false;

	} // end isDetailActivity.

	/**
	 * Specifies whether the parent activity can be reached.
	 *
	 * @return Boolean.
	 */
	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");

	} // end isParentReachable.

	/**
	 * Specifies whether the toolbar is enabled.
	 *
	 * @return Boolean.
	 */
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;

	} // end isToolbarEnabled.

	/**
	 * Sets the content view for this activity.
	 */
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);

	} // end setContentView.

	/**
	 * Reference to the PhotoAdapter.
	 *
	 */
	public final class PhotoAdapter
		extends RecyclerView.Adapter
	{

		// Thumbnail holder class.
		public final class
			ThumbnailHolder
				extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			/**
			 * Constructor that works with the new RecyclerView.
			 *
			 * @param view reference to the view for the ViewHolder.
			 */
			public ThumbnailHolder(View view)
			{
				super(view);

				// Add a click listener to the view.
				view.setOnClickListener(this);

				// Register the view for the context menu
				// if either of the contextual options (wallpaper or share)
				// are enabled.

				if(wallpaperEnabled || shareEnabled)
				{
					view.setOnCreateContextMenuListener(this);

				} // end if

				thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

				if(thumbnail != null)
				{
					// Adjust the size of the thumbnail based upon the layout width.

					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));

				} // end if

			} // end constructor.

			/**
			 * Event handling for when the user touches the View object.
			 *
			 * @param view reference to the View object that invoked the click() method.
			 */
			@Override
			public final void onClick(View view)
			{

				// Prepare to transition to a different activity.
				int position = getAdapterPosition();

				try
				{
					// The target class is looked up by name. If it cannot be found, the click does
					// nothing.
					Class<?> nextClass = Class.forName("com.symemex.idedekorasidapur.Gallery105643_Content");

					Intent nextClassIntent = new Intent(Gallery105643.this, nextClass);
					// If the target activity is already in the task, the activities above it are
					// finished.
					nextClassIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Insert the current position as an extra in the intent.
					nextClassIntent.putExtra("index_position", position);
					ActivityLauncher.launch(Gallery105643.this, nextClassIntent);

				} // end try

				catch(ClassNotFoundException exception)
				{
					// Do nothing.

				} // end catch

			} // end onClick.

			/**
			 * Context menu handling. Populate the context menu.
			 *
			 * @param menu a ContextMenu instance.
			 * @param view a View instance.
			 * @param menuInfo a ContextMenu.ContextMenuInfo instance.
			 */
			@Override
			public final void onCreateContextMenu
			(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				// This can be -1 (RecyclerView.NO_POSITION) if the holder is no longer bound. The
				// item ID is then -1, and onContextItemSelected() hands it to the superclass
				// instead of acting on it.
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				// Insert "set as" wallpaper option at top of menu.

				if(wallpaperEnabled)
				{
					// The group ID selects the action and the item ID carries the adapter
					// position. onContextItemSelected() switches on group 1 (wallpaper) and group
					// 3 (share) and passes the item ID on as the photo index.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);

				} // end if

				// Insert "share" option at bottom of menu.

				if(shareEnabled)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);

				} // end if

			} // end onCreateContextMenu.

		} // end ThumbnailHolder class.

		private Context context;
		private final LayoutInflater inflater;

		private ImageCache imageCache = null;

		/**
		 * These names come from a different array than the one getImagePath() reads. The adapter
		 * position is later used as an index into that other array, so both arrays must have the
		 * same length and order.
		 */
		int
			photoArrayId = R.array.Gallery105643_photo_index_files;

		Resources
			resources = getResources();

		String[]
			photoNames = resources.getStringArray(photoArrayId);

		/**
		 * Class constructor.
		 *
		 * @param context a Context instance.
		 */
		public PhotoAdapter(Context context)
		{
			this.context = context;
			this.inflater = LayoutInflater.from(context);

			this.imageCache = ImageCache.getInstance(context);

			return;

		} // end constructor.

		/**
		 * Method that determines the number of elements in the photo names array.
		 *
		 * @return the number of photos.
		 */
		@Override
		public final int getItemCount()
		{
			return photoNames.length;

		} // end getItemCount.

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			// Create a reference to the holder for each thumbnail view.
			ThumbnailHolder thumbnailHolder;
			thumbnailHolder = (ThumbnailHolder) holder;

			// Get the image holder, and make sure we have a holder
			// before we do anything else.

			if(thumbnailHolder != null && thumbnailHolder.thumbnail != null)
			{
				// Create the path to the photo
				// asset.

				String containerPath = "Gallery105643/gallery_675291_658353_105643/" +
					photoNames[position];

				// The tag holds the asset path while a load may still be pending, because recycled
				// holders can be rebound before an earlier load completes.
				ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, containerPath);

				// Update the tag.
				thumbnailHolder.thumbnail.setTag(containerPath);

				// Try to load the image.
				BitmapDrawable bitmapDrawable = imageCache.loadDrawable(containerPath, imageLoadCallback);

				// If we got a valid bitmap, let's set the image.
				if(bitmapDrawable != null)
				{
					thumbnailHolder.thumbnail.setImageDrawable(bitmapDrawable);
					// The cache returned the bitmap immediately, so no load is pending for this
					// view.
					thumbnailHolder.thumbnail.setTag(null);
				}

            } // end if

		} // end onBindViewHolder.

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Create a reference to the LayoutInflater.
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

			// Create the thumbnail view.

			View thumbnailView = layoutInflater.inflate(R.layout.index_grid_entry, parent, false);

			// Create the view holder.

			ThumbnailHolder thumbnailHolder = new ThumbnailHolder(thumbnailView);

			return thumbnailHolder;

		} // end onCreateViewHolder.

	} // end PhotoAdapter class.

	/**
	 * Class that listens for a wallpaper change event.
	 *
	 */
	private final class WallpaperReceiver
		extends BroadcastReceiver
	{
		// Catches the Intent broadcast when the wallpaper changes;
		// displays the "wallpaper set successfully" message.

		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// The toast appears only for changes this activity started. Any other wallpaper change
			// while the receiver is registered is ignored.
			if(wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;

			} // end if

			return;

		} // end onReceive.

	} // end WallpaperReceiver class.

	/**
	 * Override for getActivityTypeForAnalytics().
	 */
	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";

	} // end getActivityTypeForAnalytics.

	/**
	 * Exports an image out of assets to the Pictures directory. If that exists,
	 * then it checks for similarly named files until for an available file name
	 * is found.
	 *
	 * @param index Index of photo in list.
	 * @param isWallpaper Indicates whether it is a wallpaper, and not a share image.
	 * @return URI of the file on external storage, or null.
	 */
	private Uri exportImage(int index, boolean isWallpaper)
	{
		String src = getImagePath(index);

		if(src != "")
		{
			// Parse the path string into a URI.
			Uri uri = Uri.parse(src);

			if(uri != null)
			{
				//
				// Prefetch the file name, as well as the file extension.
				//

				String filenameWithoutExtension, fileExtension;

				filenameWithoutExtension = uri.getLastPathSegment();
				// The extension includes the dot, for example "photo.jpg" gives ".jpg". The name
				// still holds the full last segment, extension included.
				fileExtension = filenameWithoutExtension.substring(filenameWithoutExtension.lastIndexOf("."));

				if(isWallpaper)
				{
					if
					(
						filenameWithoutExtension == null ||
						"".equals(filenameWithoutExtension)
					)
					{
						filenameWithoutExtension = "wallpaper";
						fileExtension = ".jpg";

					} // end if

					else
					{
						// Keep the original extension.
						fileExtension = filenameWithoutExtension.substring(filenameWithoutExtension.lastIndexOf("."));
						// Wallpaper exports are always named "wallpaper" with the source
						// extension. Repeated exports become wallpaper.jpg, wallpaper1.jpg,
						// wallpaper2.jpg and so on.
						filenameWithoutExtension = "wallpaper";

					} // end else

				} // end if

				else
				{
					if
					(
						filenameWithoutExtension == null ||
						"".equals(filenameWithoutExtension)
					)
					{
						filenameWithoutExtension = "image";
						fileExtension = ".jpg";

					} // end if

				} // end else

				// Export the photo asset to the Pictures directory. We'll use
				// Environment.getExternalStoragePublicDirectory() for Android
				// system 8 and higher.

				File publicExternalStorage = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) ? Environment.getExternalStoragePublicDirectory
					(Environment.DIRECTORY_PICTURES) : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures");

				// Exports go into an app-named folder under the public Pictures directory.
				// mkdirs() creates any missing parents.
				File appPublicExternalStorage = new File(publicExternalStorage, File.separator + "Ide Dekorasi Dapur");

				// Create the app-specific directory structure inside the public external storage
				// if it does not yet exist.
				if(appPublicExternalStorage.exists() == false)
				{
					appPublicExternalStorage.mkdirs();

				} // end if

				// Get the directory path as a string.

				String absolutePath = appPublicExternalStorage.getAbsolutePath();

				if(absolutePath != null)
				{
					// Create the common file URI string.

					absolutePath = buildUniqueFileUri
						(absolutePath, filenameWithoutExtension, fileExtension);

				} // end if

				// Retrieve the file path from the URI.

				Uri fileUri = null;
				File file = null;

				if(absolutePath != null)
				{
					// Parse the file path string into a URI.

					fileUri = Uri.parse(absolutePath);

					if(fileUri != null)
					{
						file = new File(fileUri.getPath());

					} // end if

				} // end if

				// Write the file to external storage now.

				if(file != null)
				{
					try
					{
						// Prefetch the asset resource manager.

						AssetManager assetManager = getResources().getAssets();

						// Prefetch the asset file descriptor.

						AssetFileDescriptor assetFileDescriptor =
							assetManager.openFd(src);

						// Do the copy operation.

						copyAssetToFile(assetFileDescriptor, file);

						// Initiate the media scanner to add this image to the external
						// storage media catalog.

						Intent mediaScanIntent = new
							Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);

						// Asks the media scanner to index the new file so it appears in the device
						// media catalog.
						sendBroadcast(mediaScanIntent);

					} // end try

					catch (IOException exception)
					{
						exception.printStackTrace();
						file.delete();
						fileUri = null;

					} // end catch

				} // end if

				// fileUri is null when the copy threw.
				return fileUri;

			} // end if

		} // end if

		return null;

	} // end exportImage.

	/**
	 * Returns the asset path for an image out of the assets directory.
	 *
	 * @param index Index of photo in list.
	 * @return Asset path string, or an empty string.
	 */
	private String getImagePath(int index)
	{
		String containerPath;

		// Declare the photo names array, as well as containerPath String.

		int
			photoArrayId = R.array.Gallery105643_photo_files;

		Resources
			resources = getResources();

		String[]
			photoNames = resources.getStringArray(photoArrayId);

		// If the photo name is not blank,
		// then add the structured string to containerPath.

		if(photoNames[index].isEmpty() == false)
		{
			// Must build the same asset prefix used in onBindViewHolder(), or thumbnails and
			// exported or shared files would refer to different assets.
			containerPath = "Gallery105643/gallery_675291_658353_105643/" +
							photoNames[index];

		} // end if

		else
		{
			containerPath = "";

		} // end else

		return containerPath;

	} // end getImagePath.

    /**
     * Utility method that builds a path, then assesses whether the file
     * already exists; if so, it adds a number to it and tries again.
     * Returns the path once it has determined an image name that works.
     *
     * @param directory Path of the containing directory.
     * @param filename Name of the photo, without the extension.
     * @param extension File extension.
     * @return file URI string.
     */
    private static String buildUniqueFileUri
    (String directory, String filename, String extension)
    {
        File file;
        String
            workingPath = directory,
            workingFileAndExtension = filename + extension;
        int
        	suffixCount = 0;

        // Start out with the base filename and extension.
        file = new File(workingPath, workingFileAndExtension);

        // While the file exists, add the suffix count value
        // to the filename, then re-add the extension.

        while(file.exists())
        {
    		// The number is appended directly, with no separator. If photo.jpg and photo1.jpg
    		// exist, the result is photo2.jpg. The loop ends at the first name that does not exist
    		// yet.
    		suffixCount++;

    		// Add to the suffixCount, rebuild the
    		// workingFileAndExtension and try again.

    		workingFileAndExtension = filename + suffixCount + extension;

    		file = new File(workingPath, workingFileAndExtension);

        } // end while

        // Build the URI reference.

        directory = "file://" + directory;

        // Build the final file path string.
        directory = directory + File.separator + workingFileAndExtension;

        return directory;

    } // end buildUniqueFileUri.

    /**
     * Copies a file out of assets to the destination
     * file.
     *
     * @param assetFileDescriptor Asset file descriptor to read from.
     * @param destinationFile Destination file.
     *
     * @throws IOException
     */
    private static void copyAssetToFile
        (AssetFileDescriptor assetFileDescriptor, File destinationFile)
        throws IOException
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try
        {
            // Read the input stream from the asset.

            byte[] buffer = new byte[8192];

            inputStream =
            	new BufferedInputStream(assetFileDescriptor.createInputStream());

            // Create the output stream.

            outputStream =
            	new BufferedOutputStream(new FileOutputStream(destinationFile));

            // Read the image file.

            while(true)
            {
                int byteCount = inputStream.read(buffer);

                // read() returns -1 only at end of stream. Any other count, even 0, is written as
                // is.
                if(byteCount == -1)
                {
                    break;

                } // end if

                // Write the bytes.

                outputStream.write(buffer, 0, byteCount);

            } // end while

        } // end try

        catch(IOException exception)
        {
            exception.printStackTrace();

            // The error is logged here and then rethrown, so exportImage() still sees the failure.
            throw exception;

        } // end catch

        finally
        {
            try
            {
                // Close the input and output streams.

                if(inputStream != null)
                {
                    inputStream.close();

                } // end if

                if(outputStream != null)
                {
                    outputStream.close();

                } // end if

            } // end try

            catch(IOException exception)
            {
                exception.printStackTrace();

                // An exception thrown while closing replaces any exception already propagating
                // from the try block.
                throw exception;

            } // end catch

        } // end finally

    	return;

    } // end copyAssetToFile.

	/**
	 * Sets the photo as wallpaper.
	 *
	 * @param index index of the photo that was selected by the user.
	 */
	private void setAsWallpaper(int index)
	{
		if(wallpaperEnabled)
		{
			// The stream is handed to WallpaperManager directly only below API 9 when
			// WallpaperHelper reports no chooser. Every other case exports the file and offers it
			// through an ACTION_ATTACH_DATA chooser.
			if
			(
				android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD
				&& WallpaperHelper.isChooserSupported() == false
			)
			{
				String src = getImagePath(index);
				if(src != "")
				{
					InputStream is = null;
					try
					{
						// Set flag indicating that the wallpaper is going to be set
						// as soon as this operation is complete.
						wallpaperPending = true;

						// Obtain an InputStream to the photo asset.
						is = getResources().getAssets().open(src);

						// Launch a system setWallpaper operation.
						WallpaperManager.getInstance(this).setStream(is);
					}
					catch (IOException ioe)
					{
						// Cleared on failure so that a later wallpaper change not started here
						// does not show the success toast.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					finally
					{
						if(is != null)
						{
							try
							{
								is.close();
							}
							catch (IOException closeException)
							{
							}
						}
					}
				}
			}

			else if(wallpaperEnabled)
			{
				String src = getImagePath(index);
				if(src != "")
				{
					// Re-export the photo asset to the Pictures directory.
					Uri uri = exportImage(index, wallpaperEnabled);
					if(uri == null)
					{
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;

					} // end if

					File imageFile = new File(uri.getPath());

					// Look up the media store content URI for the exported file,
					// inserting it into the media store if it is not there yet.

					String filePath = imageFile.getAbsolutePath();
					// Looks up the MediaStore row whose DATA column equals the exported path. If a
					// row exists, its _ID gives the content URI; otherwise a row is inserted, but
					// only when the file exists on disk.
					Cursor cursor = getContentResolver().query
						(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] {MediaStore.Images.Media._ID},
							MediaStore.Images.Media.DATA + "=? ",
							new String[] {filePath},
							null
						);

					Uri contentUri = null;

					if(cursor != null && cursor.moveToFirst())
					{
						int id = cursor.getInt
							(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						contentUri = Uri.withAppendedPath
							(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

					} // end if

					else if(imageFile.exists())
					{
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						contentUri = getContentResolver().insert
							(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

					} // end if

					if(cursor != null)
					{
						cursor.close();

					} // end if

					if(contentUri != null)
					{
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(contentUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// The chooser is started with FLAG_ACTIVITY_NEW_TASK.
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try
						{
							startActivity(chooserIntent);

						} // end try

						catch(ActivityNotFoundException exception)
						{
							// Fallback order when no app accepts ACTION_ATTACH_DATA: first
							// WallpaperHelper, then setting the asset stream directly.
							if(WallpaperHelper.hasFallback())
							{
								WallpaperHelper.runFallback(this);

							} // end if

							else
							{
								// Set the image as the wallpaper directly.

								try
								{
									if(src != "")
									{
										InputStream is = null;
										try
										{
											// Same rule as the direct path: set the flag before
											// setStream() so the change broadcast produces the
											// toast.
											wallpaperPending = true;

											// Obtain an InputStream to the photo asset.
											is = getResources().getAssets().open(src);

											// Launch a system setWallpaper operation.
											WallpaperManager.getInstance(this).setStream(is);
										}
										catch (IOException ioe)
										{
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
										finally
										{
											if(is != null)
											{
												try
												{
													is.close();
												}
												catch (IOException closeException)
												{
												}
											}
										}
									}

								} // end try

								catch(NullPointerException nullPointerException)
								{
									// Do nothing.

								} // end catch

							} // end else

						} // end catch
					}
				}
			}
		}

		return;

	} // end setAsWallpaper.

}
