/*
 * Shows photos packaged as app assets in a scrolling grid. Tapping a photo opens a detail screen,
 * and a long press offers a menu to set it as wallpaper or share it. onCreate derives a square
 * cell size and a column count from the display, then PhotoAdapter binds one cell per entry of a
 * string-array resource. The wallpaper action checks the storage permission, copies the asset into
 * the public Pictures directory, registers the copy with MediaStore and opens a system "set as"
 * chooser. Direct WallpaperManager streaming is used on old platforms or when nothing handles the
 * chooser. The wallpaperPending flag links those direct paths to a receiver for wallpaper-changed
 * broadcasts.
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

public class Gallery105671 extends AndromoActivity {

    /**
     * Stays null if the layout has no R.id.recycler view, and then onCreate builds neither the
     * grid nor the adapter.
     */
    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    PhotoAdapter adapter;

    /**
     * -1 means not yet resolved; onCreate fills it from AppConfig the first time it runs.
     */
    int screenCategory = -1;

    private int selectedIndex = -1;

    /**
     * Request code for the storage permission asked before a wallpaper copy is saved;
     * onRequestPermissionsResult matches on it.
     */
    private final static int REQUEST_STORAGE_ID_WALLPAPER = 2;

    /**
     * Read once when the activity object is built; when false, no wallpaper menu entry is added
     * and setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

    private boolean shareEnabled = true;

    /**
     * Set to true just before each direct WallpaperManager.setStream call and set back to false
     * when that fails or when WallpaperReceiver has shown its toast. The success toast therefore
     * follows only wallpaper changes started on those direct paths.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Kept in a field so the rationale dialog's listener, which runs later, requests the
     * permission with the same code.
     */
    int permissionRequestCode;

    /**
     * Adapter position of the photo picked from the context menu, kept so that setAsWallpaper can
     * still run after the asynchronous permission result arrives.
     */
    private int pendingItemId;

    /**
     * Side of each square cell in pixels. It is computed in onCreate before the adapter exists,
     * and every ThumbnailHolder reads it when it is created.
     */
    private int thumbnailSize = 0;

    private int columnCount = 0;

    /**
     * 1 selects a GridLayoutManager with spacing decoration; 0 or any other value selects a
     * single-column list.
     */
    private int layoutStyle = 1;

    /**
     * Static, so every instance of this activity shares one checker.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * The order of the photo index array sets the positions used everywhere: the detail screen,
     * the context menu and getAssetPath all receive the same adapter position.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;

        private Context context;

        private ImageCache imageCache = null;

        int photoIndexArrayId = R.array.Gallery105671_photo_index_files;

        /**
         * These initializers run when the adapter is constructed and read resources through the
         * enclosing activity.
         */
        Resources resources = getResources();

        String[] photoNames = resources.getStringArray(photoIndexArrayId);

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // ImageCache.getInstance is given the context, and the returned cache serves every
            // bind of this adapter.
            imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the returned view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }

        @Override
        public final int getItemCount() {
            // The count comes from the index array, but getAssetPath indexes the separate
            // photo_files array with the same positions, so that array needs at least as many
            // entries.
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder tnholder = (ThumbnailHolder) holder;
            if (tnholder != null && tnholder.thumbnail != null) {
                // Same folder prefix that getAssetPath prepends, so a cell's thumbnail and the
                // file used for sharing or wallpaper share one asset folder.
                String photoName = "Gallery105671/gallery_675291_658353_105671/"
                        + photoNames[position];
                ImageLoadCallback callback = new ImageLoadCallback(tnholder.thumbnail, photoName);
                // The photo path is stored as the view's tag before loading starts, so a recycled
                // view always carries the tag of its latest binding; ImageLoadCallback receives
                // the same view and path.
                tnholder.thumbnail.setTag(photoName);
                BitmapDrawable bitmapDrawable = imageCache.loadDrawable(photoName, callback);
                // A non-null result means the drawable was available at once; it is shown and the
                // tag is cleared. Otherwise the view is left as it is and keeps its tag.
                if (bitmapDrawable != null) {
                    tnholder.thumbnail.setImageDrawable(bitmapDrawable);
                    tnholder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Each holder acts as the click and context-menu listener of its own cell view.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements
                        View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public ThumbnailHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The context-menu listener is attached only when at least one menu entry would be
                // offered; since shareEnabled starts true and nothing changes it, it is attached
                // here every time.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Both sides use thumbnailSize, so each thumbnail is square and as wide as one
                    // grid column.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,
                            thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) while an item is detached; the value
                // is forwarded unchanged as the index_position extra.
                int position = getAdapterPosition();
                try {
                    // The detail activity is looked up by name at run time; if that class cannot
                    // be loaded, the exception is swallowed and the tap does nothing.
                    Class<?> activityClass =
                            Class.forName("com.symemex.idedekorasidapur.Gallery105671_Content");
                    Intent intent = new Intent(Gallery105671.this, activityClass);
                    // CLEAR_TOP reuses an instance of the detail activity already in the task and
                    // closes anything above it, instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery105671.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, group 1 marks wallpaper and group
                // 3 marks share; onContextItemSelected decodes both, and it hands an id of
                // NO_POSITION on to the superclass.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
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
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Reachability is delegated to the shared checker, passing the fixed key "material".
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the grid is built so wallpaper changes are heard for the whole life of
        // the activity, until onDestroy.
        registerReceiver(wallpaperReceiver, filter);
        if (screenCategory == -1) {
            screenCategory = AppConfig.getScreenCategory(this);
        }
        setToolbarTitle(R.string.Gallery105671_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // Worked example for a 1080x1920 display: min(360, 640) = 360, 1080 / 360 = 3 columns
            // exactly, so the size stays 1080 / 3 = 360. For 1920x1080: min(640, 360) = 360, 1920
            // / 360 = 5 with a remainder, so the columns become 6 and the size becomes 1920 / 6 =
            // 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Integer division drops the remainder; comparing against the exact quotient adds one
            // column when there is a remainder, so the cells shrink to fill the width instead of
            // leaving a gap.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;
            // The item count comes from a resource array, so adapter updates cannot change the
            // RecyclerView's own size.
            recyclerView.setHasFixedSize(true);
            switch (layoutStyle) {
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
            adapter = new PhotoAdapter(this);
            if (layoutStyle == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }

        // The banner is requested even when no recycler was found.
        AdBannerLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean superResult = super.onCreateOptionsMenu(menu);
        return superResult;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    private Uri saveImageToGallery(final int position, final boolean isWallpaper) {
        Uri galleryUrl = null;
        final String assetPath = getAssetPath(position);
        if (assetPath != "") {
            Uri imgUri = Uri.parse(assetPath);
            if (imgUri != null) {
                String lastSegment = imgUri.getLastPathSegment();
                String filePrefix = lastSegment;
                // The extension is taken from the last dot onward and includes the dot, which is
                // what buildUniqueFileUrl expects.
                String fileExtension = lastSegment.substring(lastSegment.lastIndexOf("."));
                if (isWallpaper) {
                    if (filePrefix == null || "".equals(filePrefix)) {
                        filePrefix = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        filePrefix = "wallpaper";
                        fileExtension = lastSegment.substring(lastSegment.lastIndexOf("."));
                    }
                } else {
                    if (filePrefix == null || "".equals(filePrefix)) {
                        filePrefix = "image";
                        fileExtension = ".jpg";
                    }
                }
                File rootDir = null;
                // From FROYO onward the platform's public Pictures directory is used; older
                // releases build the same path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    rootDir =
                            new File(
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                    File.separator + "Ide Dekorasi Dapur");
                } else {
                    rootDir =
                            new File(Environment.getExternalStorageDirectory() + File.separator
                                    + Environment.DIRECTORY_PICTURES + File.separator
                                    + "Ide Dekorasi Dapur");
                }
                // If the folder cannot be created, opening the output file in copyAssetToFile
                // throws, and the catch below makes this method return null.
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }
                String uniqueFileUrl = rootDir.getAbsolutePath();
                Uri savedImgUri = null;
                if (uniqueFileUrl != null) {
                    uniqueFileUrl =
                            buildUniqueFileUrl(uniqueFileUrl, filePrefix, fileExtension);
                    savedImgUri = uniqueFileUrl != null ? Uri.parse(uniqueFileUrl) : null;
                }
                final Uri uri = savedImgUri;
                File outFile =
                        uri != null ? new File(uri.getPath()) : null;
                if (outFile != null) {
                    try {
                        // AssetManager.openFd works only on assets stored without compression; for
                        // other assets it throws, and the copy is abandoned in the catch.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), outFile);
                        // The scan request only asks the media scanner to index the copy;
                        // setAsWallpaper queries MediaStore afterwards and inserts a row itself
                        // when none is found yet.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deleting the partial file keeps a failed copy from occupying the name
                        // that the next buildUniqueFileUrl call would otherwise skip over.
                        outFile.delete();
                        savedImgUri = null;
                    }
                }
                galleryUrl = savedImgUri;
            }
        }
        return galleryUrl;
    }

    /**
     * Reads the photo_files array, not the index array the adapter counts. An empty entry yields
     * "", which every caller treats as having no asset for that position.
     */
    private String getAssetPath(int position) {
        String[] photoFileArray =
                getResources().getStringArray(R.array.Gallery105671_photo_files);
        String photoFile = photoFileArray[position];
        return !photoFile.isEmpty() ? "Gallery105671/gallery_675291_658353_105671/" + photoFile : "";
    }

    // Appends a counter to the name until no file with that name exists
    private static String buildUniqueFileUrl(final String rootDirUrl, final String filePrefix,
            final String fileExtension) {
        String fileUrl = filePrefix + fileExtension;
        File outFile = new File(rootDirUrl, fileUrl);
        int copy = 0;
        while (outFile.exists()) {
            copy++;
            fileUrl = filePrefix + String.valueOf(copy) + fileExtension;
            outFile = new File(rootDirUrl, fileUrl);
        }
        return "file://" + rootDirUrl + File.separator + fileUrl;
    }

    private static void copyAssetToFile(AssetFileDescriptor fd, File outFile) throws IOException {
        // Copies in 8 KiB chunks, so memory use stays the same whatever the photo size.
        final int bufferSize = 8 * 1024;
        byte buffer[] = new byte[bufferSize];
        int nBytesRead = 0;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            // read returns -1 only at end of stream, and each write uses the count actually read,
            // because the last chunk is usually shorter than the buffer.
            while ((nBytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, nBytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the BufferedOutputStream flushes its remaining bytes, so an error there is
            // rethrown and treated as a failed copy.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only the wallpaper request is handled here; an empty grantResults, as when the request
        // is interrupted, or a denial leaves the choice unused.
        switch (requestCode) {
            case REQUEST_STORAGE_ID_WALLPAPER: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Picks one of two routes. Below GINGERBREAD, when WallpaperHelper reports no chooser support,
     * the asset is streamed straight into WallpaperManager. Otherwise a wallpaper copy is saved, a
     * MediaStore content Uri for it is found or created, and an ACTION_ATTACH_DATA chooser is
     * started. Direct streaming is the last resort if nothing handles that chooser.
     */
    private void setAsWallpaper(int position) {
        Uri uri = null;
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    && !WallpaperHelper.isChooserSupported()) {
                final String photoName = getAssetPath(position);
                if (photoName != "") {
                    InputStream photoStream = null;
                    try {
                        // The flag is raised before setStream so the wallpaper-changed broadcast
                        // that follows makes WallpaperReceiver show the success toast.
                        wallpaperPending = true;
                        photoStream =
                                getResources().getAssets().open(photoName);
                        WallpaperManager manager =
                                WallpaperManager.getInstance(this);
                        manager.setStream(photoStream);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    } finally {
                        if (photoStream != null) {
                            try {
                                photoStream.close();
                            } catch (IOException closeException) {
                            }
                        }
                    }
                }
            } else if (wallpaperEnabled) {
                final String photoName = getAssetPath(position);
                if (photoName != "") {
                    // wallpaperEnabled is true on this branch, so the copy is always named
                    // wallpaper*, never after the asset.
                    Uri savedUri = saveImageToGallery(position, wallpaperEnabled);
                    if (savedUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    final File wallpaperFile = new File(savedUri.getPath());
                    ContentResolver resolver = getContentResolver();
                    String photoPath = wallpaperFile.getAbsolutePath();
                    // Looks for an existing MediaStore row whose DATA column equals the copy's
                    // absolute path, because the scan requested in saveImageToGallery may already
                    // have indexed it.
                    Cursor cursor =
                            resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    new String[] {
                                        MediaStore.Images.ImageColumns._ID
                                    }, MediaStore.Images.ImageColumns.DATA
                                            + "=? ",
                                    new String[] {
                                        photoPath
                                    }, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int image_id =
                                cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(image_id));
                    } else {
                        // No row yet: inserting one with only the DATA path gives the chooser a
                        // content Uri without waiting for the scanner.
                        if (wallpaperFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, photoPath);
                            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(uri, "image/*");
                        // The type is set both on the data and as a "mimeType" extra.
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        Intent chooserIntent =
                                Intent.createChooser(wallpaperIntent,
                                        getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chosen app run in its own task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException ex) {
                            if (WallpaperHelper.hasFallback()) {
                                WallpaperHelper.runFallback(this);
                            } else {
                                try {
                                    if (photoName != "") {
                                        InputStream photoStream = null;
                                        try {
                                            wallpaperPending = true;
                                            photoStream =
                                                    getResources().getAssets().open(photoName);
                                            WallpaperManager manager =
                                                    WallpaperManager.getInstance(this);
                                            manager.setStream(photoStream);
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                        } finally {
                                            if (photoStream != null) {
                                                try {
                                                    photoStream.close();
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

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position stored in onCreateContextMenu, and the group id
        // selects the action.
        int index = item.getItemId();
        if (index == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    // Both values are stored before any asynchronous step, since the rationale
                    // dialog and the permission result both arrive later.
                    permissionRequestCode = REQUEST_STORAGE_ID_WALLPAPER;
                    pendingItemId = index;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // With a rationale due, the request is made only from the dialog's
                        // positive button; cancel just closes the dialog and pendingItemId keeps
                        // the last choice.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener =
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE: {
                                                    ActivityCompat.requestPermissions(Gallery105671.this,
                                                            new String[] {
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                            }, permissionRequestCode);
                                                    break;
                                                }
                                            }
                                        }
                                    };
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(this)
                                            .setMessage(message)
                                            .setPositiveButton(android.R.string.ok, listener)
                                            .setNegativeButton(android.R.string.cancel, listener);
                            builder.create().show();
                        } else {
                            // The result arrives in onRequestPermissionsResult, which calls
                            // setAsWallpaper with pendingItemId when granted.
                            ActivityCompat.requestPermissions(this, new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, REQUEST_STORAGE_ID_WALLPAPER);
                        }
                    } else {
                        // Permission already held, so the wallpaper is set at once.
                        setAsWallpaper(pendingItemId);
                    }
                }
                break;
            }
            // Only groups 1 and 3 are ever added to the menu, so this case just consumes the
            // selection.
            case 2: {
                break;
            }
            case 3: {
                Intent shareIntent = null;
                if (shareEnabled) {
                    // The type is always image/jpeg, whatever the asset's extension.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");
                    String photo = getAssetPath(index);
                    if (photo != "") {
                        // The stream is the provider's content Uri with the asset path appended,
                        // so the receiving app reads the asset through that provider; no copy is
                        // written to storage for sharing.
                        sendIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/"
                                        + photo));
                        shareIntent = Intent.createChooser(sendIntent,
                                getString(R.string.share_using));
                    }
                }
                // When sharing is off or the position has no asset, nothing starts, yet the
                // selection is still reported as handled.
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                break;
            }
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Hears every wallpaper change, including ones made by other apps, so it shows its toast only
     * while wallpaperPending is set and then clears the flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }

}
