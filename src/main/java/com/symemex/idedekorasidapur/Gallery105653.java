/*
 * Shows a grid of photo thumbnails read from bundled assets. Tapping a thumbnail opens a detail
 * screen, and a long press offers to set the photo as wallpaper or to share it. onCreate measures
 * the display to pick a square thumbnail size and a column count, then hands them to a
 * RecyclerView adapter whose view holders load images through ImageCache. Each context-menu item
 * carries the photo's adapter position as its item id and the action as its group id. The
 * wallpaper action first secures external-storage write access, then either streams the asset to
 * WallpaperManager or copies it to public storage and offers a "set as" chooser; a receiver
 * registered in onCreate and unregistered in onDestroy reports direct wallpaper changes.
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

/**
 * The nested adapter and view holder read thumbnailSize, isWallpaperEnabled and isShareEnabled
 * directly, so these must hold their values before the adapter builds its first holder.
 */
public class Gallery105653 extends AndromoActivity {

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    /**
     * The value -1 means not yet computed. onCreate fills it from AppConfig only while it is still
     * -1.
     */
    int screenCategory = -1;

    /*=============== Start of the code section for the classes for the thumbnail grid view ===============*/

    public final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater layoutInflater;
        /**
         * Resource id of the thumbnail file-name list. The full-size list used for wallpaper and
         * sharing is a separate array, read by getPhotoAssetPath with the same position.
         */
        int photoIndexArrayId = R.array.Gallery105653_photo_index_files;
        String[] photoNames;
        private ImageCache imageCache = null;
        private Context context;

        /**
         * Reads the thumbnail names once, so the item count is fixed for the adapter's life. The
         * cache is fetched here so every bind can reuse it.
         */
        public PhotoAdapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            Resources resources = getResources();
            photoNames = resources.getStringArray(photoIndexArrayId);

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates without attaching to the parent, because the RecyclerView attaches holders
            // itself; the layout needs R.id.thumbnail for an image to appear.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            PhotoViewHolder viewHolder = new PhotoViewHolder(v);
            return viewHolder;
        }

        /**
         * Acts as both the tap handler and the long-press menu builder for one cell. It reads
         * getAdapterPosition at event time, so the position matches the item currently bound
         * rather than the one bound when the holder was created.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);

                // The menu listener is attached only when at least one entry can be added, so a
                // long press never opens a menu that has a title and no items.
                if ((isWallpaperEnabled) || (isShareEnabled)) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (null != thumbnail) {
                    // Forces the cell square at the size computed in onCreate, e.g. 250 by 250
                    // pixels on a 1000-pixel-wide display split into four columns.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }

            }

            @Override
            public void onClick(View view) {

                // This can be RecyclerView.NO_POSITION (-1) while the holder is being removed; it
                // is passed on unchanged as the index_position extra.
                int position = getAdapterPosition();
                try {

                    // The detail activity is looked up by name. If the class cannot be found, the
                    // empty catch below leaves the tap without effect.
                    Class contentActivity = Class.forName("com.symemex.idedekorasidapur.Gallery105653_Content");
                    Intent i = new Intent(Gallery105653.this, contentActivity);
                    // If an instance of the detail activity already exists in this task, the
                    // activities above it are cleared rather than a new copy being stacked on top.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("index_position", position);

                    ActivityLauncher.launch(Gallery105653.this, i);

                } catch (ClassNotFoundException e) {

                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

                // The position becomes the item id of every entry, and the group id (1 for
                // wallpaper, 3 for share) tells onContextItemSelected which action was picked.
                int photoPosition = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (isWallpaperEnabled) {
                    menu.add(1, photoPosition, 0, R.string.photo_context_menu_wallpaper);
                }

                if (isShareEnabled) {
                    menu.add(3, photoPosition, 0, R.string.photo_context_menu_share);
                }
            }


        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {



            // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder
            // instances.
            PhotoViewHolder thumbnailHolder = (PhotoViewHolder) holder;

            if ((null != thumbnailHolder) && (null != thumbnailHolder.thumbnail)) {
                // The asset path is the album folder plus the thumbnail name for this position,
                // e.g. position 0 named a.jpg gives the folder path followed by a.jpg.
                String imagePath = "Gallery105653/gallery_675291_658353_105653/" + photoNames[position];
                ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, imagePath);
                // The tag is set before loading and cleared only when the cache returns a drawable
                // at once. A non-null tag therefore marks a view that is still waiting, and it
                // carries the same path the callback was built with.
                thumbnailHolder.thumbnail.setTag(imagePath);

                // A null result leaves the view to the callback; this method does not clear the
                // image a recycled view was showing before.
                BitmapDrawable drawable = imageCache.loadDrawable(imagePath, callback);
                if (null != drawable) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count comes only from the thumbnail array read in the constructor.
            return this.photoNames.length;
        }
    }


        /*=============== End of the code section for the classes for the thumbnail grid view ===============*/


        /*=============== Start of the code section for the wallpaper support ===============*/

        private String getPhotoAssetPath(int photoIndex) {
            // Maps a position to its full-size asset path, re-reading the string array on each
            // call. It returns an empty string when that entry is empty, and every caller treats
            // the empty string as meaning no photo. An index outside the array throws
            // ArrayIndexOutOfBoundsException.
            String albumRootPath = "Gallery105653/gallery_675291_658353_105653/";
            String[] photoFileNames = getResources().getStringArray(R.array.Gallery105653_photo_files);
            return (!photoFileNames[photoIndex].isEmpty()) ? (albumRootPath + photoFileNames[photoIndex]) : "";
        }

        /**
         * Raised just before each direct WallpaperManager write and lowered on failure or when the
         * change broadcast arrives. The chooser route never raises it, so no success message
         * follows that route.
         */
        private boolean wallpaperSetPending = false;
        private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperReceiver();

        /**
         * Listens for ACTION_WALLPAPER_CHANGED. It shows its message only while a direct write is
         * pending, then lowers the flag so later changes stay silent.
         */
        private final class WallpaperReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Show a Toast message if the wallpaper set successfully
                if (wallpaperSetPending) {
                    Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                    wallpaperSetPending = false;
                }
            }
        }

        /**
         * Sets the photo at photoIndex as wallpaper by one of two routes. Before Gingerbread, when
         * the chooser is unsupported, it streams the asset straight to WallpaperManager. Otherwise
         * it copies the photo to storage, finds or creates its media-store row, and opens an
         * ATTACH_DATA chooser. If no app accepts that chooser, it uses WallpaperHelper's fallback
         * or the direct stream. Nothing happens when wallpaper support is off or the asset path is
         * empty.
         */
        private void applyWallpaper(int photoIndex) {
            Uri imageUri = null;
            if (isWallpaperEnabled) {
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperHelper.isChooserSupported())) {
                    // Set the wallpaper directly from the asset
                    String photoAssetPath = getPhotoAssetPath(photoIndex);
                    if (photoAssetPath != "") {
                        InputStream imageStream = null;
                        try {
                            // The flag goes up before setStream so that the change broadcast,
                            // which can follow right after the write, already sees it.
                            wallpaperSetPending = true;
                            imageStream = getResources().getAssets().open(photoAssetPath);
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(imageStream);
                        } catch (IOException exception) {
                            // A failed open or write lowers the flag, so a later unrelated
                            // wallpaper change does not show the success message.
                            wallpaperSetPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        } finally {
                            if (null != imageStream) {
                                try {
                                    imageStream.close();
                                } catch (IOException closeException) {
                                }
                            }
                        }
                    }
                } else if (isWallpaperEnabled) {
                    String photoAssetPath = getPhotoAssetPath(photoIndex);
                    if (photoAssetPath != "") {

                        // Relies on the write permission checked in onContextItemSelected. A null
                        // result means the copy failed, and the user is told before returning.
                        Uri photoUri = copyImageToPictures(photoIndex, isWallpaperEnabled);
                        if (photoUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File photoFile = new File(photoUri.getPath());
                        String photoPath = photoFile.getAbsolutePath();
                        // Looks up the copied file's row by matching its absolute path in the DATA
                        // column, turning the row id into a content URI; e.g. id 42 gives the
                        // images collection URI ending in /42.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{photoPath}, null);
                        if ((null != cursor) && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (photoFile.exists()) {
                            // When no row matches but the file exists, a row holding only the path
                            // is inserted and its returned URI is used. The media scan requested
                            // after the copy is only a broadcast and need not have finished by
                            // now.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, photoPath);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed on both branches, after any id has been read from
                        // it.
                        if (null != cursor) {
                            cursor.close();
                        }

                        if (imageUri != null) {
                            // ATTACH_DATA is the platform's "set as" action. The image type and
                            // the mimeType extra let apps that can use an image content URI offer
                            // themselves in the chooser.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(imageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent actionChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK starts the chooser in its own task.
                            actionChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(actionChooser);
                            } catch (ActivityNotFoundException e) {
                                // No activity can handle the chooser: fall back
                                if (WallpaperHelper.hasFallback()) {
                                    // When WallpaperHelper offers its own fallback, that fallback
                                    // replaces the direct asset write below.
                                    WallpaperHelper.runFallback(this);
                                } else {
                                    try {
                                        if (photoAssetPath != "") {
                                            InputStream imageStream = null;
                                            try {
                                                wallpaperSetPending = true;
                                                imageStream = getResources().getAssets().open(photoAssetPath);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(imageStream);
                                            } catch (IOException exception) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            } finally {
                                                if (null != imageStream) {
                                                    try {
                                                        imageStream.close();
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

        private Uri copyImageToPictures(int photoIndex, boolean forWallpaper) {

            Uri imageUri = null;

            File imageFile = null;
            String photoPath = getPhotoAssetPath(photoIndex);
            String fileName;
            String fileExtension;
            if (photoPath != "") {

                Uri photoUri = Uri.parse(photoPath);
                if (photoUri != null) {

                    fileName = photoUri.getLastPathSegment();
                    // The extension is everything from the last dot, e.g. .png for kitchen.png. A
                    // name with no dot makes substring(-1) throw StringIndexOutOfBoundsException.
                    fileExtension = fileName.substring(fileName.lastIndexOf("."));

                    if (!forWallpaper) {
                        if ((null == fileName) || ("".equals(fileName))) {
                            fileName = "image";
                            fileExtension = ".jpg";
                        }
                    } else {
                        if ((null == fileName) || ("".equals(fileName))) {
                            fileName = "wallpaper";
                            fileExtension = ".jpg";
                        } else {
                            fileExtension = fileName.substring(fileName.lastIndexOf("."));
                            fileName = "wallpaper";
                        }
                    }

                    Uri tempImage = null;
                    File storagePath = null;

                    // getExternalStoragePublicDirectory arrived in Froyo; older releases build the
                    // same Pictures path from the storage root by hand.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        storagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ide Dekorasi Dapur");
                    } else {
                        storagePath = new File(Environment.getExternalStorageDirectory() +  File.separator + "Pictures" + File.separator + "Ide Dekorasi Dapur");
                    }

                    // If the folder cannot be created, opening the output file below throws an
                    // IOException. The method then deletes the file and returns null.
                    if (!storagePath.exists()) {
                        storagePath.mkdirs();
                    }

                    String imagePath = storagePath.getAbsolutePath();
                    if (imagePath != null) {
                        imagePath = buildUniqueFilePath(imagePath, fileName, fileExtension);
                    }

                    if (null != imagePath) {
                        tempImage = Uri.parse(imagePath);
                        if (null != tempImage) {
                            imageFile = new File(tempImage.getPath());
                        }
                    }

                    if (null != imageFile) {
                        try {
                            // openFd works only on assets stored uncompressed in the package. A
                            // compressed asset makes it throw, and control follows the same
                            // failure path as a failed copy.
                            copyAssetToFile(getResources().getAssets().openFd(photoPath), imageFile);
                            // Asks the media scanner to index the new file so that gallery apps
                            // and media-store queries can find it.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, tempImage));
                        } catch (IOException exception) {
                            exception.printStackTrace();
                            // Removes any partly written file so no broken image is left behind,
                            // and the caller gets null.
                            imageFile.delete();
                            tempImage = null;
                        }
                    }
                    imageUri = tempImage;
                }
            }

            return imageUri;
        }

        private static String buildUniqueFilePath(String directoryName, String fileNameBase, String fileNameExtension) {

            String fileName = fileNameBase + fileNameExtension;
            File outputFile = new File(directoryName, fileName);

            int i = 0;
            while (outputFile.exists()) {
                ++i;
                fileName = fileNameBase + i + fileNameExtension;
                outputFile = new File(directoryName, fileName);
            }

            return "file://" + directoryName + File.separator + fileName;
        }

        /**
         * Streams the asset into outputFile in 8 KB chunks, replacing any file already there. Both
         * streams are closed in finally, and an IOException from copying or closing is printed and
         * rethrown to the caller.
         */
        private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {

            BufferedInputStream in = null;
            BufferedOutputStream out = null;

            try {
                in = new BufferedInputStream(assetFileDescriptor.createInputStream());
                out = new BufferedOutputStream(new FileOutputStream(outputFile));

                int b;
                byte[] buffer = new byte[8192];
                // read returns how many bytes it actually filled, so only the first b bytes of the
                // buffer are written; -1 marks the end of the asset.
                while ((b = in.read(buffer)) != -1) {
                    out.write(buffer, 0, b);
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            } finally {
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                    throw exception;
                }
            }
        }

        /*=============== End of the code section for the wallpaper support ===============*/

        private int thumbnailSize = 0;
        /**
         * Both values are set in onCreate from the display size before the adapter exists. They
         * stay 0 if the layout has no recycler.
         */
        private int columnCount = 0;

        // 1. Generic functionality
        @Override
        protected boolean isDetailActivity() {
            // Tells the base activity that this is an index screen, not a detail screen.
            return false;
        }

        @Override
        protected String getActivityTypeForAnalytics() {
            return "Photo Index";
        }

        @Override
        public String[] getParentClassNamesArray() {
            return getResources().getStringArray(R.array.activity_000_classes);
        }

        /**
         * Static, so one checker is shared by every instance of this activity.
         */
        private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

        @Override
        protected boolean isParentReachable() {
            return parentChecker.isReachable(this, "material");
        }


        private int layoutType = 1; // Linear layout = 0, Grid layout = 1
        private boolean isShareEnabled = true;
        private int pendingIndex = -1;

        // context menu
        int permissionRequestCode;
        /**
         * Holds the photo position chosen in the context menu across the permission request, so
         * onRequestPermissionsResult applies the same photo.
         */
        private int selectedPosition;

        // 2. Toolbar-related functionality
        @Override
        protected boolean isToolbarEnabled() {
            return true;
        }

        @Override
        protected boolean getHandleCustomWindowColor() {
            return false;
        }

        // 3. Overflow menu related functionality

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                default:
                    return super.onOptionsItemSelected(item);
            }
        }

        // 4. Support related functionality

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        /**
         * Read from FeatureFlags once per instance. It gates the menu listener, the wallpaper menu
         * entry and applyWallpaper.
         */
        private boolean isWallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

        /**
         * The receiver is registered before any wallpaper can be set. thumbnailSize and
         * columnCount are computed before the adapter is created so its holders get the right cell
         * size.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
            registerReceiver(wallpaperChangeReceiver, wallpaperChangeFilter);

            if (screenCategory == -1) {
                screenCategory = AppConfig.getScreenCategory(this);
            }

            setToolbarTitle(R.string.Gallery105653_activity_title);
            recyclerView = (RecyclerView) findViewById(R.id.recycler);

            if (null != recyclerView) {

                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Starts from a third of the shorter display side, e.g. min(1000/3, 1920/3) = 333
                // on a 1000 by 1920 display.
                thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
                columnCount = display.getWidth() / thumbnailSize;
                // Rounds the column count up when the width is not an exact multiple. 1000 / 333
                // is 3 in integer math, but 3 is below 1000.0 / 333 = 3.003, so there are 4
                // columns; on a 1080-wide display 1080 / 360 is exactly 3 and stays 3.
                if (columnCount < (((double) display.getWidth()) / thumbnailSize)) {
                    ++columnCount;
                }
                // Spreads the full width over the columns so the cells fill a row: 1000 / 4 = 250,
                // which is never larger than the first guess.
                thumbnailSize = display.getWidth() / columnCount;

                recyclerView.setHasFixedSize(true);

                // layoutType is fixed at 1, so the grid branch runs; any other value gets a
                // single-column list.
                switch (layoutType) {

                    case 0: // LINEAR
                    default:

                        layoutManager = new LinearLayoutManager(this);
                        break;

                    case 1: // GRID
                        layoutManager = new GridLayoutManager(this, columnCount);
                        break;
                }
                recyclerView.setLayoutManager(layoutManager);

                photoAdapter = new PhotoAdapter(this);
                // Spacing is added only for the grid, matching the layout manager chosen above.
                if (layoutType == 1) {
                    recyclerView.addItemDecoration(new GridSpacingDecoration(this));
                }
                recyclerView.setAdapter(photoAdapter);
            }

            LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdBannerLoader.loadBanner(this, layout);
        }

        /**
         * Routes the long-press choice, where the item id is the photo position and the group id
         * is the action. Wallpaper needs WRITE_EXTERNAL_STORAGE because the photo is copied to
         * public storage. When the permission is held, the wallpaper is applied at once; otherwise
         * a request is sent and onRequestPermissionsResult finishes the job. Share wraps a content
         * URI in a chooser. Unknown groups and a NO_POSITION id go to the base class.
         */
        @Override
        public boolean onContextItemSelected(MenuItem menuItem) {

            boolean handled = true;
            int position = menuItem.getItemId();

            String photoPath = null;

            if (position != RecyclerView.NO_POSITION) {
                switch (menuItem.getGroupId()) {

                    case 1: { // Wallpaper

                        if (isWallpaperEnabled) {
                            // Request code 2 is the value onRequestPermissionsResult matches to
                            // resume the wallpaper action.
                            permissionRequestCode = 2;

                            selectedPosition = position;

                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // This is true when the user has denied the permission before
                                // without asking not to be asked again. The reason is then shown
                                // first: OK sends the request, and Cancel leaves the wallpaper
                                // unset.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    String message = getString(R.string.file_save_permission_request);
                                    DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            switch (i) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Gallery105653.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    };
                                    new android.support.v7.app.AlertDialog.Builder(this)
                                            .setMessage(message)
                                            .setPositiveButton(android.R.string.ok, dialogOnClickListener)
                                            .setNegativeButton(android.R.string.cancel, dialogOnClickListener)
                                            .create()
                                            .show();

                                } else {
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                }
                            } else {
                                applyWallpaper(selectedPosition);
                            }
                        }

                        break;

                    } case 2: {

                        // Group 2 does nothing but is still reported as handled, so it never
                        // reaches the base class.
                        break;

                    } case 3: { // Share

                        if (isShareEnabled) {

                            Intent shareIntent = null;
                            if (isShareEnabled) {
                                shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/jpeg");

                                photoPath = getPhotoAssetPath(position);
                                if (photoPath != "") {
                                    // Shares through a content URI made of the app's
                                    // FileAssetProvider authority plus the asset path, so the
                                    // bundled file is not copied to storage. The type is always
                                    // image/jpeg, whatever the file's extension.
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/" + photoPath));
                                    shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                                } else {
                                    // No intent is started when the entry has no full-size file.
                                    shareIntent = null;
                                }
                            }
                            if (null != shareIntent) {
                                startActivity(shareIntent);
                            }
                        }

                        break;

                    } default: {
                        handled = super.onContextItemSelected(menuItem);
                        break;
                    }
                }
            } else {
                handled = super.onContextItemSelected(menuItem);
            }
            return handled;
        }

        @Override
        protected void setContentView() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
            switch (requestCode) {
                case (2): {
                    // Resumes the wallpaper action for selectedPosition only when the first result
                    // is a grant. A denial, or the empty result the platform sends when the
                    // request is cancelled, ends it silently.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        applyWallpaper(selectedPosition);
                    }
                    break;
                }
                default: {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                }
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
        public void onDestroy() {
            super.onDestroy();
            // Pairs the registerReceiver call in onCreate so the receiver does not outlive the
            // activity. unregisterReceiver throws IllegalArgumentException for a receiver that was
            // never registered.
            unregisterReceiver(wallpaperChangeReceiver);
        }
    }
