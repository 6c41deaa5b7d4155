/*
 * Keeps a list of favorite media files in a local SQLite database, identified only by file path.
 * addFavorite inserts a path, removeFavorite deletes it, isFavorite checks for it, and
 * getFavorites returns the stored paths newest first while deleting rows whose files no longer
 * exist on disk. Each call fetches its own database handle from the helper rather than keeping one
 * open.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

import model.MediaItem;

public class GalleryDatabase extends SQLiteOpenHelper {

    private final String createFavoritesSql;
    private final String createHiddenSql;

    public GalleryDatabase(Context context) {
        // Database file name and schema version 1; onCreate runs only when no database file exists
        // yet, and onUpgrade runs when this number rises above the stored one.
        super(context, "Mygallerydata", null, 1);
        createFavoritesSql =
            "CREATE TABLE favoritenew(_id INTEGER PRIMARY KEY AUTOINCREMENT,media_id INTEGER UNIQUE,media_type INTEGER,datetaken INTEGER,bucket_id TEXT,bucket_display_name TEXT,_data TEXT)";
        createHiddenSql =
            "CREATE TABLE hidenew(_id INTEGER PRIMARY KEY AUTOINCREMENT,media_id INTEGER,media_type INTEGER,datetaken INTEGER,bucket_id TEXT,bucket_display_name TEXT,_data TEXT UNIQUE COLLATE NOCASE,new_data TEXT)";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table created here has only an auto-increment id and the path, with no uniqueness on
        // _data, so adding the same path twice stores two rows.
        String sql = "CREATE TABLE favoritenew(_id INTEGER PRIMARY KEY AUTOINCREMENT,_data TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void addFavorite(MediaItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_data", item.getPath());
        db.insert("favoritenew", null, values);
        db.close();
    }

    public void removeFavorite(String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        // a null path matches no row
        if (path == null) {
            return;
        }
        // Removes every row holding this path, including duplicates.
        db.delete("favoritenew", "_data=?", new String[]{path});
    }

    public boolean isFavorite(String path) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM favoritenew WHERE _data=?", new String[]{path});
            // moveToFirst is true only when at least one row matched; any database error below is
            // reported as not a favorite.
            boolean found = cursor.moveToFirst();
            cursor.close();
            return found;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @SuppressLint("Range")
    public ArrayList<MediaItem> getFavorites() {
        ArrayList<MediaItem> favouriteImages = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Descending _id lists the most recently added favorite first.
            Cursor cursor = db.rawQuery("SELECT * FROM favoritenew ORDER BY _id DESC", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    if (new File(cursor.getString(cursor.getColumnIndex("_data"))).exists()) {
                        MediaItem imageItem = new MediaItem();
                        imageItem.setPath(cursor.getString(cursor.getColumnIndex("_data")));
                        favouriteImages.add(imageItem);
                    } else {
                        // A favorite whose file is gone is deleted here, so it is dropped from
                        // this result and from later calls.
                        removeFavorite(cursor.getString(cursor.getColumnIndex("_data")));
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return favouriteImages;
    }

}
