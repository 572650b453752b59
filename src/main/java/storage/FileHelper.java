package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import picker.StringPair;

import java.util.ArrayList;

/**
 * Records of the hidden files: each hidden copy's path with the path it was hidden from, kept in
 * SQLite in the order they were hidden.
 */
public class FileHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "hidden_files.db";
    private static final String TABLE = "hidden_files";
    private static final String COLUMN_HIDDEN = "hidden_path";
    private static final String COLUMN_ORIGINAL = "original_path";

    public FileHelper(Context context) {
        // This is version 1, and onUpgrade does nothing, so raising the version keeps the old
        // table untouched.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no uniqueness, so hiding the same path twice stores two records.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_HIDDEN + " TEXT, " + COLUMN_ORIGINAL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertHiddenFile(String hiddenPath, String originalPath) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_HIDDEN, hiddenPath);
        values.put(COLUMN_ORIGINAL, originalPath);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void savePath(String hiddenPath, String originalPath) {
        // Same as insertHiddenFile.
        insertHiddenFile(hiddenPath, originalPath);
    }

    /**
     * One pair a hidden file, oldest first: first = hidden path, second = original path.
     */
    public ArrayList<StringPair> loadHiddenItems() {
        ArrayList<StringPair> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_HIDDEN, COLUMN_ORIGINAL},
                null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection above: 0 is the hidden path and 1 is
                // the original path.
                items.add(new StringPair(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * One pair a folder that hidden files came from, in the order first seen: first = the
     * folder's path ending in "/", second = its name.
     */
    public ArrayList<StringPair> loadHiddenAlbums() {
        ArrayList<StringPair> albums = new ArrayList<>();
        ArrayList<String> folders = new ArrayList<>();
        for (StringPair item : loadHiddenItems()) {
            String original = item.getSecond();
            // A record with no original path has no folder and is left out.
            if (original == null) {
                continue;
            }
            // For example, /sdcard/DCIM/a.jpg gives /sdcard/DCIM/. A path without '/' gives an
            // empty folder, because lastIndexOf returns -1.
            String folder = original.substring(0, original.lastIndexOf('/') + 1);
            // Only the first record from each folder adds an album, which fixes the album order.
            if (!folders.contains(folder)) {
                folders.add(folder);
                // The trailing slash is dropped so the name is the last segment: /sdcard/DCIM/
                // gives DCIM.
                String trimmed = folder.endsWith("/") ? folder.substring(0, folder.length() - 1) : folder;
                albums.add(new StringPair(folder, trimmed.substring(trimmed.lastIndexOf('/') + 1)));
            }
        }
        return albums;
    }

    /**
     * Drops the record of a hidden file once it is restored.
     */
    public void unhide(String hiddenPath) {
        // This removes every record with this hidden path. hiddenPath must not be null, since
        // SQLite cannot bind null here.
        getWritableDatabase().delete(TABLE, COLUMN_HIDDEN + " = ?", new String[]{hiddenPath});
    }
}
