/*
 * Keeps favourite paths as rows of one SQLite table and answers membership, listing and removal by
 * matching the path column exactly. SQLiteOpenHelper opens the database on the first read or
 * write, so open() is optional before the other calls. Each short method name and its longer alias
 * forward to the same operation, so callers may use either name.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import picker.FavoriteModal;

import java.util.ArrayList;

/**
 * The favourite photos and videos, kept by absolute path in SQLite, so every new instance sees
 * what earlier ones wrote.
 */
public class FavouriteStore extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favourites.db";
    private static final String TABLE = "favourites";
    private static final String COLUMN_PATH = "path";

    public FavouriteStore(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no unique constraint on path, and the id column only orders rows, so the
        // same path can be stored more than once.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_PATH + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database; the store answers without it too.
     */
    public FavouriteStore open() {
        // The first call creates the database file and runs onCreate; returning this lets a caller
        // chain the next call onto the new store.
        getWritableDatabase();
        return this;
    }

    public boolean isFavourite(String path) {
        if (path == null) {
            return false;
        }
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_PATH}, COLUMN_PATH + " = ?",
                new String[]{path}, null, null, null);
        try {
            // Returns true as soon as one matching row exists, so a path added twice still reads
            // as a single favourite.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void addFavourite(String path) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PATH, path);
        // Inserts without checking isFavourite first, so repeated adds make duplicate rows that
        // getAll returns in full; removeFavourite's delete clears all of them at once.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void add(String path) {
        addFavourite(path);
    }

    public void removeFavourite(String path) {
        // A player opened without a path removes null, which SQLite cannot bind.
        if (path == null) {
            return;
        }
        getWritableDatabase().delete(TABLE, COLUMN_PATH + " = ?", new String[]{path});
    }

    public void remove(String path) {
        removeFavourite(path);
    }

    /**
     * Every favourite in the order it was added.
     */
    public ArrayList<FavoriteModal> getAll() {
        ArrayList<FavoriteModal> favourites = new ArrayList<>();
        // Sorting by the autoincrement id gives the order of insertion.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_PATH}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                favourites.add(new FavoriteModal(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return favourites;
    }

    public ArrayList<FavoriteModal> getAllFavourites() {
        return getAll();
    }

    public ArrayList<FavoriteModal> getFavourites() {
        return getAll();
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
