package com.brinora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.GridView;

import com.brinora.ui.activities.AddPhotoScreenNew;
import com.brinora.view.login.LoginScreens;
import com.brinora.view.managephoto.ChooseProfilePictureNew;
import com.palmatrimony.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.databinding.ResourceIds;

/** Test support: the device's media store, its pictures all in the camera's album. */
public class DevicePictures extends ContentProvider {
    static final List<File> files = new ArrayList<>();

    /** Empties the media store and installs it for the test's app. */
    public static void clear() {
        files.clear();
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
    }

    /** A small picture of one colour, as the camera leaves it, listed in the media store. */
    public static File add(Context context, String name, int color) throws Exception {
        File file = new File(context.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        files.add(file);
        return file;
    }

    /**
     * The gallery walk from the albums screen the screen has just started: "All Pictures", the first
     * pictures tapped, Submit, the upload's popup closed, and the answers handed back through the
     * albums screen to the screen.
     */
    public static void chooseAndUpload(Activity screen, int pictures) throws InterruptedException {
        Intent albumsIntent = Screens.nextStarted(screen);
        assertEquals(AddPhotoScreenNew.class.getName(), albumsIntent.getComponent().getClassName());
        AddPhotoScreenNew albums = Robolectric.buildActivity(AddPhotoScreenNew.class, albumsIntent).setup().get();
        // the screens load their grids after delay(1000) and delay(500) on the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GridView albumGrid = albums.findViewById(ResourceIds.fragment_create_gallery_listview);
        albumGrid.getAdapter().getView(0, null, albumGrid).performClick();   // "All Pictures"
        Intent picturesIntent = Screens.nextStarted(albums);
        assertEquals(ChooseProfilePictureNew.class.getName(), picturesIntent.getComponent().getClassName());
        ChooseProfilePictureNew picker = Robolectric.buildActivity(ChooseProfilePictureNew.class, picturesIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        GridView grid = picker.findViewById(R.id.gridGallery);
        for (int i = 0; i < pictures; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.imgQueue).performClick();
        }
        Screens.tap(picker.findViewById(android.R.id.content), "Submit");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        LoginScreens.waitUntil("the upload's answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_enable) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enable).performClick();
        shadowOf(albums).receiveResult(picturesIntent, shadowOf(picker).getResultCode(), new Intent());
        shadowOf(screen).receiveResult(albumsIntent, shadowOf(albums).getResultCode(), new Intent());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "datetaken", "orientation", "_data"});
        for (int id = files.size(); id > 0; id--) {
            rows.addRow(new Object[]{id, 1, "Camera", 0L, 0, files.get(id - 1).getPath()});
        }
        return rows;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
