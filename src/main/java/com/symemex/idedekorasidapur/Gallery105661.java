/*
 * Shows a grid of photo thumbnails read from the app's assets, and lets the user open a photo,
 * share it, or set it as wallpaper from a long-press menu. onCreate sizes square thumbnails from
 * the display and builds the RecyclerView with PhotoAdapter. It also registers a receiver for
 * wallpaper changes, which onDestroy unregisters. The adapter reads thumbnail names from one
 * string array, while getAssetPath reads full-size names from another, and both are indexed by the
 * same adapter position. Setting a wallpaper needs write-storage permission first; once it is
 * held, setAsWallpaper copies the asset into public Pictures storage, registers it with the media
 * store and offers it to a "set as" chooser, or else writes the asset straight to
 * WallpaperManager, with the wallpaperPending flag linking that direct write to the receiver's
 * success toast.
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

public class Gallery105661 extends AndromoActivity {

    /**
     * Created in onCreate only when the recycler view is found; otherwise it stays null.
     */
    PhotoAdapter adapter;

    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    /**
     * Adapter position of the photo chosen for wallpaper. It is kept in a field because the
     * permission result arrives later in onRequestPermissionsResult, which reads it from here
     * instead of from the menu item.
     */
    private int selectedPosition;

    private boolean shareMenuEnabled = true;
    /**
     * Read once per instance. When false, the wallpaper entry is left out of the context menu and
     * setAsWallpaper does nothing.
     */
    private boolean wallpaperMenuEnabled = !FeatureFlags.isWallpaperDisabled();

    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    /**
     * True from the moment an asset stream is handed to WallpaperManager until the change
     * broadcast arrives or the write fails. The receiver shows its toast only while this is set.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
    /**
     * Request code used by the rationale dialog. It is set to 2 to match the literal used in the
     * direct request and the case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;

    /**
     * Number of grid columns, computed in onCreate from the display width.
     */
    private int columnCount = 0;
    private int defaultIndex = -1;
    /**
     * Selects the layout manager in onCreate: 0 gives a vertical list, 1 gives a grid with spacing
     * decoration, and any other value gives a list.
     */
    private int layoutType = 1;
    /**
     * -1 means the category has not been looked up yet; onCreate fills it only in that case.
     */
    int screenCategory = -1;

    /**
     * Side length in pixels of each square thumbnail. It is set in onCreate before any view holder
     * is built, and ThumbnailHolder uses it for its layout params.
     */
    private int thumbnailWidth = 0;

    private Uri copyAssetToStorage (int position, boolean asWallpaperSource) {
        // File name and extension to use if the asset has no name
        String fileName = "image";
        String fileExt = ".jpg";

        File destinationFile = null;
        Uri destinationFileUri = null;

        // Resolve the name of the photo resource to use.
        String backgroundAssetPath = getAssetPath(position);

        // getAssetPath returns this same empty literal for a blank entry. A blank entry therefore
        // leaves the URI null, and the method returns null without touching storage.
        if (backgroundAssetPath != "") {
            destinationFileUri = Uri.parse(backgroundAssetPath);
        }

        if (null != destinationFileUri) {
            // The asset path is parsed as a URI only to take its final segment, which is the bare
            // file name with its extension.
            String backGroundFileName = destinationFileUri.getLastPathSegment();
            fileExt = backGroundFileName.substring(backGroundFileName.lastIndexOf("."));
            if (asWallpaperSource) {
                if ((null != backGroundFileName) && !"".equals(backGroundFileName)) {
                    fileExt = backGroundFileName.substring(backGroundFileName.lastIndexOf("."));
                    fileName = "wallpaper";
                } else {
                    fileName = "wallpaper";
                    fileExt = ".jpg";
                }
            } else {
                if ((null != backGroundFileName) && !"".equals(backGroundFileName)) {
                    fileName = backGroundFileName;
                } else {
                    fileExt = ".jpg";
                }
            }

            // Build storage location for image assets
            File assetDirectory;
            // From Froyo the public Pictures directory is looked up through Environment; older
            // releases build the same location by hand from the external storage root.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                assetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ide Dekorasi Dapur");
            } else {
                assetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ide Dekorasi Dapur");
            }

            if (!assetDirectory.exists()) {
                // mkdirs also creates any missing parent folders. If it fails, opening the output
                // file later throws an IOException, which the catch below handles.
                assetDirectory.mkdirs();
            }

            // Pick a unique file name
            String destinationPath = assetDirectory.getAbsolutePath();
            if (destinationPath != null) {
                // uniqueFilePath appends a counter until no file of that name exists, so an
                // earlier copy is never overwritten.
                destinationPath = uniqueFilePath(destinationPath, fileName, fileExt);
            }
            if (destinationPath != null) {
                destinationFileUri = Uri.parse(destinationPath);
            } else {
                destinationFileUri = null;
            }

            if (null != destinationFileUri) {
                destinationFile = new File(destinationFileUri.getPath());
            } else {
                destinationFile = null;
            }

            // Copy the asset to the file
            if (null != destinationFile) {
                try {
                    // openFd gives a descriptor for the asset, and copyAssetToFile streams it into
                    // the destination file.
                    copyAssetToFile(getResources().getAssets().openFd(backgroundAssetPath), destinationFile);

                    // Make the file visible in the associated content provider
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationFileUri));

                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes any partial copy so a failed write leaves no broken image behind.
                    // The null return then makes setAsWallpaper show its failure toast.
                    destinationFile.delete();
                    destinationFileUri = null;
                }
            }
        }
        return destinationFileUri;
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
     * Returns the asset path of the full-size photo at position, or the empty literal when that
     * entry of the photo array is blank. A position past the end of the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int position) {
        // Provide full path of asset to use as background.
        // Start with an empty string, so that we can make sure the value was set before using it
        String backgroundAssetPath = "";
        String[] longPhotoFiles = getResources().getStringArray(R.array.Gallery105661_photo_files);
        if (!longPhotoFiles[position].isEmpty()) {
            // Full-size files share one asset folder with the thumbnails that onBindViewHolder
            // loads.
            backgroundAssetPath = "Gallery105661/gallery_675291_658353_105661/" + longPhotoFiles[position];
        }
        return backgroundAssetPath;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);

    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the long-press menu built in ThumbnailHolder.onCreateContextMenu. The group id picks
     * the action and the item id carries the adapter position. Group 1 sets the wallpaper, group 3
     * shares, group 2 is consumed without any action, and any other group falls through to the
     * base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled = false;
        // A holder whose position is unknown yields NO_POSITION (-1) as its item id, and such
        // items go to the base class.
        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperMenuEnabled) {
                        permissionRequestCode = 2;
                        selectedPosition = itemId;
                        // The permission is needed because setAsWallpaper writes a copy into
                        // public Pictures. When it is already held, the wallpaper is set at once.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The rationale dialog asks for permission only on the positive button.
                            // Any other button drops the request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery105661.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                            } else {
                                // With no rationale to show, the request goes out directly, and
                                // its result arrives in onRequestPermissionsResult under code 2.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    handled = true;
                    break;
                case 2:
                    handled = true;
                    break;
                case 3:
                    if (shareMenuEnabled) {
                        String sharePhotoAssetPath;
                        Intent shareIntent = null;
                        if (shareMenuEnabled) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("image/jpeg");
                            sharePhotoAssetPath = getAssetPath(itemId);
                            if (sharePhotoAssetPath != "") {
                                // The photo is offered through a content URI made of the app's
                                // asset provider authority followed by the asset path, so sharing
                                // copies nothing to storage.
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/" + sharePhotoAssetPath));
                                // Only a non-blank asset path produces a chooser; otherwise
                                // shareIntent stays null and nothing is started.
                                shareIntent = Intent.createChooser(sharingIntent, getString(R.string.share_using));
                            }
                        }

                        // Start the activity that will actually trigger the share
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    handled = true;
                    break;
            }
        }
        // Unhandled items, including those with NO_POSITION, are passed to the base activity.
        return handled ? handled : super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity and can confirm a wallpaper set by the direct WallpaperManager route.
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, wallpaperChangedFilter);

        if (screenCategory == -1) {
            screenCategory = AppConfig.getScreenCategory(this);
        }

        setToolbarTitle(R.string.Gallery105661_activity_title);

        // Set up the recycler view
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (this.recyclerView != null) {

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            this.recyclerView.setHasFixedSize(true);

            // Size the thumbnails so that the columns fill the screen width
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnail size starts at a third of the shorter screen side. The column count is
            // then rounded up so the columns cover the width, and the width is split evenly among
            // them. On 1080x1920, min(360, 640) = 360 and 1080 / 360 = 3 exactly, giving 3 columns
            // of 360. On 1920x1080, 1920 / 360 = 5 with a remainder, rounded up to 6, giving
            // thumbnails of 1920 / 6 = 320.
            thumbnailWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailWidth;
            // The double division keeps the fractional part, so any remainder adds one more
            // column.
            if (columnCount < (double)display.getWidth() / thumbnailWidth) {
                columnCount++;
            }
            thumbnailWidth = display.getWidth() / columnCount;

            switch (layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);

            // specify an adapter
            this.adapter = new PhotoAdapter(this);
            // The spacing decoration applies only to the grid layout.
            if (layoutType == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            this.recyclerView.setAdapter(this.adapter);
        }

        // Initialize ads here
        AdBannerLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperChangedReceiver);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, the storage request from the wallpaper menu, is handled here. A denied or
        // cancelled request, which gives empty results, does nothing.
        switch (requestCode) {
            case 2:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                } else {
                    // Resumes the wallpaper action for the position stored before the request was
                    // made.
                    setAsWallpaper(selectedPosition);
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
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

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Streams the asset into destinationFile in 8 KB chunks until read returns -1, then closes
     * both streams in the finally block. Any IOException is printed and rethrown so the caller can
     * delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destinationFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    // Closing the buffered output stream also flushes its last buffered bytes to
                    // the file.
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Sets the photo at position as wallpaper by one of two routes. On Gingerbread or later, or
     * where WallpaperHelper reports chooser support, the asset is copied to storage, given a media
     * store URI and sent in an ACTION_ATTACH_DATA chooser, so the user picks the app that applies
     * it. Otherwise the asset stream is written directly with WallpaperManager.setStream, and the
     * change broadcast later shows the success toast.
     */
    private void setAsWallpaper (int position) {
        // Pre-Gingerbread supports only the system wallpaper feature
        if (wallpaperMenuEnabled) {
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.isChooserSupported()) {
                Uri attachUri = null;

                // Get a file with the full-sized image.
                if (wallpaperMenuEnabled) {

                    // Resolve the name of the photo resource to use.
                    String backgroundAssetPath = getAssetPath(position);

                    if (backgroundAssetPath != "") {

                        // wallpaperMenuEnabled is true inside this branch, so the copy is always
                        // named as a wallpaper source.
                        Uri wallpaperAssetSourceUri = copyAssetToStorage(position, wallpaperMenuEnabled);
                        if (wallpaperAssetSourceUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Look up the file in the media store, adding it if it is missing
                        File file = new File(wallpaperAssetSourceUri.getPath());
                        String path = file.getAbsolutePath();
                        // Looks up the copy by its file path in the media store's data column. An
                        // existing row is reused by its id, and a file with no row yet gets one
                        // inserted, which gives a content URI that other apps can open.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
                        if ((cursor != null) && cursor.moveToFirst()) {
                            attachUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            attachUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // When neither the lookup nor the insert yields a URI, the method ends
                        // without starting anything and without a toast.
                        if (null != attachUri) {
                            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            attachIntent.setDataAndType(attachUri, "image/*");
                            attachIntent.putExtra("mimeType", "image/*");

                            // Decorate the intent to show as a chooser and to supply a title
                            Intent displayIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the target picked in the chooser start in its own
                            // task.
                            displayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Start the activity
                            try {
                                startActivity(displayIntent);
                            } catch (ActivityNotFoundException e) {
                                // No app accepted the chooser. A helper fallback is preferred when
                                // one exists; otherwise the asset is written straight to the
                                // system wallpaper.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.runFallback(this);
                                } else {

                                    // Failed to start activity with the chooser, so try to set the system wallpaper instead using the prior approach
                                    InputStream in = null;
                                    try {
                                        WallpaperManager wallpaperManager;
                                        if (backgroundAssetPath != "") {
                                            // Set before setStream so that the change broadcast,
                                            // which can arrive as soon as the wallpaper is
                                            // replaced, finds the flag set and shows the success
                                            // toast.
                                            wallpaperPending = true;
                                            in = getResources().getAssets().open(backgroundAssetPath);
                                            wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(in);
                                        }
                                    } catch (IOException e1) {
                                        // Cleared on failure so that a later wallpaper change from
                                        // elsewhere does not show a success toast.
                                        wallpaperPending = false;
                                        // Some kind of I/O trouble occurred.
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } catch (NullPointerException e2) {
                                    } finally {
                                        // The asset stream is closed whatever the outcome, and a
                                        // failing close is ignored because the wallpaper write has
                                        // already finished or failed.
                                        if (in != null) {
                                            try {
                                                in.close();
                                            } catch (IOException closeException) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {

                // Resolve the name of the photo resource to use.
                String backgroundAssetPath = getAssetPath(position);

                // This route writes the asset directly, with no copy to storage and no media store
                // entry.
                if (backgroundAssetPath != "") {
                    InputStream in = null;
                    try {
                        // As in the fallback above, the flag is raised before the write so the
                        // receiver can confirm it.
                        wallpaperPending = true;
                        in = getResources().getAssets().open(backgroundAssetPath);
                        WallpaperManager.getInstance(this).setStream(in);
                    } catch (IOException e) {
                        wallpaperPending = false;

                        // Some kind of I/O trouble occurred.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException closeException) {
                            }
                        }
                    }
                }
            }
        }
    }

    private static String uniqueFilePath (String directory, String title, String extension) {
        String path = null;
        String name = title + extension;
        File file = new File(directory, name);
        int count = 0;

        while (file.exists()) {
            count++;
            name = title + count + extension;
            file = new File(directory, name);
        }

        path = "file://" + directory + File.separator + name;
        return path;
    }

    /**
     * Supplies one square thumbnail view per entry of the photo index array. Its positions are the
     * same ones passed to getAssetPath and sent to the detail screen as index_position.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        private ImageCache imageCache = null;
        int photoIndexResId = R.array.Gallery105661_photo_index_files;
        private Context context;

        private final LayoutInflater inflater;
        /**
         * Field initializers run in order before the constructor body, so resources is set before
         * photoIndexFiles reads from it. getResources here belongs to the enclosing activity.
         */
        Resources resources = getResources();
        String[] photoIndexFiles = resources.getStringArray(photoIndexResId);

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            // Init the cache
            this.imageCache = ImageCache.getInstance(context);
        }

        /**
         * Holds one thumbnail view: a tap opens the photo, and a long press builds the context
         * menu.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);
                // The context menu listener is attached only when at least one menu action is
                // enabled; otherwise a long press opens no menu.
                if (wallpaperMenuEnabled || shareMenuEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // The square size comes from thumbnailWidth, which onCreate computes.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailWidth, thumbnailWidth);
                    this.thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                // The detail activity is loaded by name at run time and receives the tapped
                // position as index_position. CLEAR_TOP closes any activities above an existing
                // instance of it in the task. If the class cannot be found, the tap is ignored.
                int position = getAdapterPosition();
                try {
                    Class itemizedClass = Class.forName("com.symemex.idedekorasidapur.Gallery105661_Content");
                    Intent photoIntent = new Intent(Gallery105661.this, itemizedClass);
                    photoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    photoIntent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery105661.this, photoIntent);
                } catch (ClassNotFoundException e) {}
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The group id marks the action (1 for wallpaper, 3 for share) and the item id
                // carries the position, which onContextItemSelected reads back.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperMenuEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareMenuEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, because RecyclerView adds the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
            if ((holder != null) && (holder.thumbnail != null)) {

                // Thumbnails are named in the index array but live in the same asset folder as the
                // full-size photos.
                String thumbnailAssetPath = "Gallery105661/gallery_675291_658353_105661/" + this.photoIndexFiles[position];

                ImageLoadCallback cb = new ImageLoadCallback(holder.thumbnail, thumbnailAssetPath);
                // The tag records which path this view was last bound to. It is cleared when the
                // cache returns the drawable at once; a null result leaves the image to the
                // callback.
                holder.thumbnail.setTag(thumbnailAssetPath);

                BitmapDrawable drawable = this.imageCache.loadDrawable(thumbnailAssetPath, cb);
                if (drawable != null) {

                    // Set the image data
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // The item count follows the index array, so the full-size array needs an entry at
            // every index shown here, because getAssetPath reads it by the same position.
            return this.photoIndexFiles.length;
        }
    }

    /**
     * Listens for the system wallpaper-changed broadcast and confirms only changes begun by this
     * activity's direct WallpaperManager route, since only that route sets wallpaperPending.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change while the flag is set counts as success. The flag is then
            // cleared, so one write yields one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
