/*
 * A ContentProvider under the MediaStore authority that serves every query, insert and delete from
 * one in-memory SQLite table, whatever the uri. Tests call install first, which creates the hidden
 * folder and notes each folder it had to make, and then addImage for each image. startHome or
 * startHomeController resets the screens' statics and launches home. cleanUp removes the named
 * copies and the noted folders, and call records the last trash or delete request and answers it
 * with a PendingIntent.
 */
package com.valvanex.hidephotovideo.tools;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.PhotoHideFragment;

import com.valvanex.hidephotovideo.tools.Activity.G_HideDataActivity;
import com.valvanex.hidephotovideo.tools.Activity.G_Photo1Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The media provider the screens query, over one table of media rows (Images, Video and Files
 * alike), with real PNG files under the external storage folder. It records the trash and delete requests
 * that MediaStore sends it. Also the folders the screens hide into, and the steps the tests share.
 */
public class MediaStoreFake extends ContentProvider {
    /**
     * The tests look in this folder for the copies that a hide writes.
     */
    public static final File HIDDEN = new File("/storage/emulated/0/Download/.HidePhoto");
    private static final File RESTORE = new File("/storage/emulated/0/Download/RestoreData");
    /**
     * A small PNG that addImage writes for every image and that the hide tests compare copies
     * against.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * The folders install found missing, outermost first, followed by RESTORE if it was absent.
     * The list is static so that the static cleanUp can reach it.
     */
    private static final ArrayList<File> made = new ArrayList<>();
    private SQLiteDatabase db;
    /** The last MediaStore request method (create_trash_request...) and the uris it carried. */
    public String requestMethod;
    public ArrayList<Uri> requestUris;

    public static MediaStoreFake install() {
        // Walks up from HIDDEN until it finds a folder that exists. Each missing folder is
        // inserted at the front, so if Download and .HidePhoto are both missing the list holds
        // Download and then .HidePhoto.
        for (File dir = HIDDEN; !dir.exists(); dir = dir.getParentFile()) {
            made.add(0, dir);
        }
        // RESTORE is only noted here, not created; cleanUp deletes it if it exists by then.
        if (!RESTORE.exists()) {
            made.add(RESTORE);
        }
        // The folders are created only after they have been noted, since exists() would be true
        // afterwards.
        HIDDEN.mkdirs();
        // Creates the provider, runs its onCreate and registers it under the authority. The
        // instance returned is the one addImage and the request fields work on.
        return Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
    }

    /** Resets the statics that the screens leak between tests, grants media access, starts home. */
    public static G_MainActivity startHome() {
        return startHomeController().get();
    }

    public static ActivityController<G_MainActivity> startHomeController() {
        // These statics stay set from one test to the next, so home always starts with no
        // selection, edit or data change pending.
        PhotoHideFragment.isSelecting = false;
        PhotoHideFragment.hasPendingEdit = false;
        G_Photo1Activity.isPhotoEditOpened = false;
        G_HideDataActivity.dataChanged = false;
        G_HideDataActivity.isFileSelected = false;
        // Both media permissions are granted before home is built, so it loads media without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES");
        ActivityController<G_MainActivity> home = Robolectric.buildActivity(G_MainActivity.class).setup();
        // Runs the work that setup posted to the main looper, so the lists are filled before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Deletes the test's copies in the hidden folder and the folders install() made. */
    public static void cleanUp(String... names) {
        // Hidden copies are deleted first, because File.delete fails on a folder that still holds
        // files.
        for (String name : names) {
            new File(HIDDEN, name).delete();
        }
        // Goes in reverse so that inner folders are removed before the folders that hold them.
        for (int i = made.size() - 1; i >= 0; i--) {
            made.get(i).delete();
        }
        // Clearing the list lets the next install start its record afresh.
        made.clear();
    }

    /** Writes a PNG into folder (under external storage) and adds its row; the file's path. */
    public String addImage(String folder, String name, long taken) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        // Creates the folder under external storage on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("_size", PNG.length);
        row.put("bucket_display_name", folder);
        // The same folder name always gives the same bucket_id; the column is TEXT, so the number
        // is stored in that form.
        row.put("bucket_id", folder.hashCode());
        // datetaken is the value the grid's order follows in these tests.
        row.put("datetaken", taken);
        // The row goes straight into the table rather than through insert(), so no uri is
        // involved; db exists only after onCreate has run.
        db.insert("images", null, row);
        return file.getAbsolutePath();
    }

    /** Lays a list out so its cells exist and returns the cell at position. */
    public static View cell(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measures and lays out at an exact 1080 by 1920, so the RecyclerView binds view holders
        // for its visible positions. findViewHolderForAdapterPosition gives null for a position
        // that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Override
    public boolean onCreate() {
        // A null path makes an in-memory database, which lasts as long as the provider.
        db = SQLiteDatabase.create(null);
        // Every column any screen queries sits in this one table; date_added and duration stay
        // null unless a row sets them.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, bucket_display_name TEXT, bucket_id TEXT, datetaken INTEGER, date_added INTEGER, duration INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri is ignored, so Images, Video and Files queries all read the same rows.
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", selection, args);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only the last request is kept; each call replaces the method and starts a new uri list.
        requestMethod = method;
        requestUris = new ArrayList<>();
        // The extras must hold a ClipData under clip_data, because its uris are read without a
        // check.
        ClipData uris = extras.getParcelable("clip_data");
        for (int i = 0; i < uris.getItemCount(); i++) {
            requestUris.add(uris.getItemAt(i).getUri());
        }
        Bundle result = new Bundle();
        // The answer holds a PendingIntent whose action is the method name. The activity launches
        // it as an IntentSender, and that launch is what getLastIntentSenderRequest returns.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri is reported as a PNG image.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns the given uri with the new row id appended.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates change nothing and report zero rows.
        return 0;
    }
}
