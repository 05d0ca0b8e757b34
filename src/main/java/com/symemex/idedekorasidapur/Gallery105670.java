/*
 * Shows a grid of photo thumbnails read from bundled assets and lets the user open a photo, set it
 * as wallpaper or share it from a long-press context menu. The context menu stores the adapter
 * position as the item id and the action as the group id, and onContextItemSelected reads both
 * back. The wallpaper action first checks the external-storage write permission and, if a request
 * is needed, resumes in onRequestPermissionsResult using the stored selectedItemId. Setting a
 * wallpaper either streams the asset straight into WallpaperManager, or copies it to the public
 * Pictures folder, registers it with MediaStore and offers a "set as" chooser. A receiver
 * registered in onCreate and unregistered in onDestroy shows a success toast only while
 * wallpaperPending is set.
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
 * Photo index screen; the layout comes from setContentView() and the grid is built in onCreate
 * once the recycler view is found.
 */
public class Gallery105670 extends AndromoActivity {
    /**
     * Shared by every instance and used only by isParentReachable.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    /**
     * The same instance must be passed to registerReceiver in onCreate and to unregisterReceiver
     * in onDestroy.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperReceiver();
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * permissionRequestCode starts at 0 and is set to 2 before a storage permission request;
     * screenCategory is -1 until onCreate fills it once.
     */
    int permissionRequestCode, screenCategory = -1;
    PhotoAdapter adapter;
    private int selectedIndex = -1;
    /**
     * selectedItemId keeps the adapter position chosen for the wallpaper while a permission
     * request is pending; thumbnailSize stays 0 until onCreate computes it, and view holders read
     * it for their square size.
     */
    private int selectedItemId, thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a single-column list.
     */
    private int layoutType = 1;
    /**
     * Fixed when the activity is constructed; it controls the context menu entry, the group-1
     * action and setAsWallpaper.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Set just before a wallpaper stream is applied and cleared by the receiver or on failure, so
     * only wallpaper changes made here produce the success toast.
     */
    private boolean wallpaperPending = false;
    private Uri copyPhotoToStorage(int index, boolean forWallpaper) {
        final String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {
            Uri uri, result = null;
            uri = Uri.parse(assetPath);
            if (uri != null) {
                String filename, filenameBase;
                String fileExtension;
                Uri targetUri = null;
                File file = null;
                String absoluteFileName;
                filename = uri.getLastPathSegment();
                // The extension keeps its leading dot, so "kitchen.jpg" yields ".jpg", which is
                // appended after the base name later.
                fileExtension = filename.substring(filename.lastIndexOf("."));
                if (forWallpaper) {
                    // Wenn das Bild als Wallpaper genutzt werden soll, wird dem Dateinamen "wallpaper" zugewiesen
                    if ((filename == null) || ("".equals(filename))) {
                        filenameBase = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        filenameBase = "wallpaper";
                        fileExtension = filename.substring(filename.lastIndexOf("."));
                    }
                } else {
                    if ((filename == null) || ("".equals(filename))) {
                        filenameBase = "image";
                        fileExtension = ".jpg";
                    } else {
                        filenameBase = filename;
                    }
                }
                // Nun wird der Dateipfad erstellt
                File externalStorageDir;
                // Bei Android ab 2.2 benutzen wir die offizielle Methode
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    externalStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ide Dekorasi Dapur");
                else
                    externalStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ide Dekorasi Dapur");
                // und erzeugen den Pfad nach Bedarf
                if (!externalStorageDir.exists()) {
                    // mkdirs also creates any missing parent folders below the public directory.
                    externalStorageDir.mkdirs();
                }
                // Nun koennen wir in dieses Verzeichnis schreiben
                absoluteFileName = externalStorageDir.getAbsolutePath();
                String finalFilePath = null;
                // Wenn wir einen Pfad erhalten haben...
                if (absoluteFileName != null) {
                    // ...pruefen wir, ob der Dateiname bereits existiert und fuegen bei Bedarf einen Zaehler hinzu, bis wir einen gueltigen Pfad zusammengebastelt haben
                    finalFilePath = getUniqueAbsolutePathForStorageOperation(absoluteFileName, filenameBase, fileExtension);
                }
                // Wenn wir bis hierhin einen sauberen Pfad haben...
                if (finalFilePath != null) {
                    // ..koennen wir die finale Uri erstellen..
                    targetUri = Uri.parse(finalFilePath);
                    if (targetUri != null) {
                        // ..und pruefen, ob wir bereits ein File-Objekt fuer den zukuenftigen Pfad erzeugen koennen
                        file = new File(targetUri.getPath());
                    }
                }
                // Wenn wir bis jetzt ein gueltiges File-Objekt zur Verfuegung haben, koennen wir das Bild nun ins Filesystem kopieren
                if (file != null) {
                    // dazu holen wir uns den AssetFileDescriptor des Bildes
                    AssetFileDescriptor afd;
                    try {
                        // openFd needs the asset to be stored uncompressed in the package;
                        // otherwise it throws an IOException, which is handled below like a failed
                        // copy.
                        afd = getResources().getAssets().openFd(assetPath);
                        // und kopieren ihn ins Filesystem
                        copyAssetToFile(afd, file);
                        // Wenn wir diese Zeile bis hier hin erreichen, ist bereits alles gut gelaufen.
                        // notify mediascanner
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deleting the target removes any partly written file, and clearing
                        // targetUri makes the method return null so callers report failure.
                        file.delete();
                        targetUri = null;
                    }
                    // die Uri wird zurueckgegeben - wenn die Methode komplett abgearbeitet wurde, zeigt targetUri auf die neue Datei
                    result = targetUri;
                }
                return result;
            }
        }
        return null;
    }
    /**
     * Maps a grid position to an asset path through the photo_files array, while thumbnails use
     * the photo_index_files array, so both arrays must list photos in the same order. An empty
     * entry yields "", which callers treat as no photo, and a position outside the array throws.
     */
    private String getPhotoAssetPath(final int position) {
        String result = "";
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery105670_photo_files);
        if (!photoFiles[position].isEmpty()) {
            result = "Gallery105670/gallery_675291_658353_105670/" + photoFiles[position];
        }
        return result;
    }
    private static String getUniqueAbsolutePathForStorageOperation(String absoluteFileName, final String filenameBase, final String fileExtension) {
        int filenameCounter = 0;
        String filename = filenameBase + fileExtension;
        File destinationFile = new File(absoluteFileName, filename);
        while (destinationFile.exists()) {
            // Der zusammengestellte Dateipfad existiert bereits, also muessen wir einen Zaehler anhaengen, um einen freien Pfad zu nutzen
            filenameCounter++;
            filename = filenameBase + filenameCounter + fileExtension;
            destinationFile = new File(absoluteFileName, filename);
        }
        return "file://" + absoluteFileName + File.separator + filename;
    }
    /**
     * Streams the asset into target in 8 KB chunks until read returns -1, then closes both streams
     * in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File target) throws IOException {
        final int chunkSize = 8192;
        byte[] buffer = new byte[chunkSize];

        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));
            int readIn = 0;
            while ((readIn = in.read(buffer)) != -1) {
                out.write(buffer, 0, readIn);
            }
        } catch(IOException e) {
            e.printStackTrace();
            // Rethrown so copyPhotoToStorage can delete the partial file and return null.
            throw e;
        } finally {
            try {
                if(in != null) {
                    in.close();
                }
                if(out != null) {
                    out.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    /**
     * Uses one of two routes. Below Gingerbread, and when the helper reports no chooser support,
     * it streams the asset directly into WallpaperManager. Otherwise it copies the photo to
     * storage, finds or creates its MediaStore entry and launches an ATTACH_DATA chooser. If no
     * activity can handle that chooser, it runs the helper's fallback when one exists, or else
     * streams the asset directly.
     */
    private void setAsWallpaper(final int position) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperHelper.isChooserSupported())) {
                String photoPath = getPhotoAssetPath(position);
                if (photoPath != "") {
                    InputStream ins = null;
                    try {
                        // The flag is raised before setStream so that the wallpaper-changed
                        // broadcast this call triggers finds it and shows the success toast; it is
                        // lowered again if opening or setting fails.
                        wallpaperPending = true;
                        ins = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(ins);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        if (ins != null) {
                            try {
                                ins.close();
                            } catch (IOException closeException) {
                            }
                        }
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String photoPath = getPhotoAssetPath(position);
                    if (photoPath != "") {
                        String absoluteFilePath;
                        Uri filePathUri = null, mediastoreUri = null, wallpaperUri = null;

                        // wallpaperEnabled is always true inside this branch, so the copy is named
                        // "wallpaper" plus the extension.
                        filePathUri = copyPhotoToStorage(position, wallpaperEnabled);
                        if (filePathUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }

                        File file = new File(filePathUri.getPath());
                        absoluteFilePath = file.getAbsolutePath();

                        // Looks up an existing MediaStore row whose DATA column equals the copied
                        // file's absolute path, so the content Uri of a file the scanner already
                        // indexed is reused.
                        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.Media._ID },
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] { absoluteFilePath }, null);

                        if (c != null && c.moveToFirst()) {
                            final int imageId = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                            mediastoreUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId) );
                            wallpaperUri = mediastoreUri;
                        } else {
                            // No row was found, so a new one is inserted for the file; this runs
                            // only if the copy is actually on disk.
                            if (file.exists()) {
                                final ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, absoluteFilePath);
                                mediastoreUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                wallpaperUri = mediastoreUri;
                            }
                        }
                        if (c != null) {
                            c.close();
                        }

                        if (wallpaperUri != null) {
                            // ATTACH_DATA with an image content Uri opens apps that can use the
                            // picture, such as a wallpaper setter; the type is given both as the
                            // data type and as a "mimeType" extra.
                            final Intent wallpaperSetIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaperSetIntent.setDataAndType(wallpaperUri, "image/*");
                            wallpaperSetIntent.putExtra("mimeType", "image/*");
                            Intent wallpaperSetIntentChooser = Intent.createChooser(wallpaperSetIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK is added so the chooser starts as its own task.
                            wallpaperSetIntentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(wallpaperSetIntentChooser);
                            } catch (ActivityNotFoundException e) {
                                // ActivityNotFoundException means no app handles the chooser
                                // intent, so the wallpaper is set without one.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.runFallback(this);
                                } else {
                                    try {
                                        if (photoPath != "") {
                                            InputStream ins = null;
                                            try {
                                                // Same pending-flag handling as the direct route
                                                // above.
                                                wallpaperPending = true;
                                                ins = getResources().getAssets().open(photoPath);
                                                WallpaperManager.getInstance(this).setStream(ins);
                                            } catch (IOException e1) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            } finally {
                                                if (ins != null) {
                                                    try {
                                                        ins.close();
                                                    } catch (IOException closeException) {
                                                    }
                                                }
                                            }
                                        }
                                    } catch (NullPointerException ex) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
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
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    /**
     * Delegates to the shared static checker with this activity and the "material" key.
     */
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(Gallery105670.this, "material");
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
     * The menu item id carries the adapter position and the group id carries the action, both set
     * in onCreateContextMenu: 1 sets the wallpaper, 3 shares, and 2 is consumed without any
     * action. Any other group, or an unknown position, goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean success = false;
        final int contextPosition = item.getItemId();
        // NO_POSITION (-1) means the holder had no adapter position when the menu was built.
        if (contextPosition != RecyclerView.NO_POSITION) {
            int groupId = item.getGroupId();

            switch (groupId) {
                case 1:
                    if (wallpaperEnabled) {
                        selectedItemId = contextPosition;

                        // Request code 2 must match the case handled in
                        // onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the user has denied the permission before, an explanation
                            // dialog comes first, and only its positive button sends the request;
                            // cancelling drops the action.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d, int choice) {
                                        switch(choice) {
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery105670.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request))
                                        .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener)
                                        .create().show();
                            } else {
                                ActivityCompat.requestPermissions(Gallery105670.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // The permission is already granted, so the wallpaper is set at once.
                            setAsWallpaper(selectedItemId);
                        }
                    }
                    // The selection is consumed even when wallpapers are disabled and nothing
                    // happens.
                    success = true;
                    break;

                case 2:
                    success = true;
                    break;

                case 3:
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            Uri shareImageUri;
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String shareImageAssetUri = getPhotoAssetPath(contextPosition);
                            if (shareImageAssetUri != "") {
                                // The share Uri is a content Uri under the app's FileAssetProvider
                                // authority with the asset path as its path, so nothing is copied
                                // to storage for sharing.
                                shareImageUri = Uri.parse("content://com.symemex.idedekorasidapur.provider.FileAssetProvider/" + shareImageAssetUri);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
                                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        // intent stays null when the asset path is empty, and then nothing is
                        // launched.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    success = true;
                    break;

                default:
                    success = super.onContextItemSelected(item);
                    break;
            }
        } else {
            success = super.onContextItemSelected(item);
        }
        return success;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver stays registered for the whole activity lifetime so it can confirm a
        // wallpaper set from any route.
        IntentFilter wallpaperChangedIf = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, wallpaperChangedIf);

        if (screenCategory == -1) {
            screenCategory = AppConfig.getScreenCategory(this);
        }

        setToolbarTitle(R.string.Gallery105670_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // The first estimate is a third of the shorter side. Integer division truncates, so
            // the column count rounds down here and is rounded up below.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);

            columnCount = display.getWidth()/thumbnailSize; // get column count based on the initial thumbnail size
            // round the column count up, then calculate a more exact value for thumbnail size by dividing the display width through the column count
            if (columnCount < (double)display.getWidth()/thumbnailSize) {
                columnCount = columnCount + 1;
            }
            thumbnailSize = display.getWidth()/columnCount;

            recyclerView.setHasFixedSize(true);

            // The default label shares the linear case, so any value other than 1 gives a list.
            switch (layoutType) {
                default:
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(Gallery105670.this);

            // Spacing is added only for the grid layout.
            if (layoutType == 1) {
                final GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(this);
                recyclerView.addItemDecoration(gridSpacingDecoration);
            }

            recyclerView.setAdapter(adapter);
        }

        // The banner is loaded whether or not the recycler view was found.
        AdBannerLoader.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        return result;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in onCreate; without it the receiver would
        // outlive the activity.
        unregisterReceiver(wallpaperChangedReceiver);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);
        return result;
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Code 2 resumes the wallpaper action for the position saved before the request. An empty
     * result array means the request was interrupted, and then nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        // The layout should contain the R.id.recycler view; onCreate skips the grid setup if it is
        // absent.
        setContentView(R.layout.photo_index_main);
    }
    /**
     * Supplies one thumbnail per entry of the photo_index_files array, loaded through the shared
     * ImageCache. A bitmap already in the cache is shown at once; otherwise the callback receives
     * the image when loading finishes.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        int photoIndexArrayId = R.array.Gallery105670_photo_index_files;
        Resources resources = getResources();
        /**
         * Read once when the adapter is created; its length is the item count.
         */
        String[] photoIndexFiles = resources.getStringArray(photoIndexArrayId);
        private Context context;
        public PhotoAdapter(Context c) {
            context = c;
            inflater = LayoutInflater.from(c);
            imageCache = ImageCache.getInstance(context);

        }
        @Override
        public final int getItemCount() {
            return photoIndexFiles.length;
        }
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
                // Uses the same asset folder as getPhotoAssetPath, but takes names from the index
                // array.
                String photoPath = "Gallery105670/gallery_675291_658353_105670/" + photoIndexFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, photoPath);
                // The tag holds the requested path while the image loads and is cleared when the
                // cache answers at once, so a non-null tag marks a thumbnail that is still
                // waiting.
                viewHolder.thumbnail.setTag(photoPath);
                BitmapDrawable cachedImage = imageCache.loadDrawable(photoPath, callback);
                if (cachedImage != null) {
                    viewHolder.thumbnail.setImageDrawable(cachedImage);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(v);
        }
        /**
         * Holds the thumbnail of one grid cell and handles its tap and long-press menu.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail;
            public PhotoViewHolder(View view)  {
                super(view);
                thumbnail = null;
                view.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is enabled.
                if ((wallpaperEnabled) || (shareEnabled)) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every thumbnail gets the square size computed in onCreate, so cells fill the
                    // width evenly.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }
            @Override
            public final void onClick(View v) {
                // The current adapter position is sent to the detail screen as "index_position".
                final int position = getAdapterPosition();
                try {
                    // The detail activity is found by name at runtime; if the class is absent, the
                    // tap is ignored.
                    final Class c = Class.forName("com.symemex.idedekorasidapur.Gallery105670_Content");
                    Intent intent = new Intent(Gallery105670.this, c);
                    // CLEAR_TOP brings back an existing detail activity in the task rather than
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);

                    ActivityLauncher.launch(Gallery105670.this, intent);

                } catch (ClassNotFoundException ignored) {
                }
            }
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id and the group ids 1 and 3 select the action;
                // onContextItemSelected decodes both.
                final int ctxMenuPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, ctxMenuPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, ctxMenuPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    /**
     * Gets every wallpaper-changed broadcast but reacts only while a wallpaper set from this
     * screen is pending, clearing the flag so each request shows one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
