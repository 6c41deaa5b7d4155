/*
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks. It keeps
 * one SQLite table of the files under the device's external storage, synced with the disk before
 * each call, and answers the collections content://media/<volume>/{file,images/media,video/media,
 * audio/media}[/id] with MediaStore's column names: query, insert, update, delete, and the
 * "create_delete_request" call behind MediaStore.createDeleteRequest (answered with a PendingIntent
 * for DeleteRequestActivity, the host's confirmation screen). Whoever plays the host registers it.
 */
package host.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";
    private static final int TYPE_NONE = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_AUDIO = 2;
    private static final int TYPE_VIDEO = 3;
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "wma", "amr");
    private static final Map<String, String> MIME = new HashMap<>();

    static {
        String[][] types = {{"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
                {"bmp", "image/bmp"}, {"webp", "image/webp"}, {"heic", "image/heic"}, {"mp4", "video/mp4"}, {"3gp", "video/3gpp"},
                {"mkv", "video/x-matroska"}, {"webm", "video/webm"}, {"avi", "video/avi"}, {"mov", "video/quicktime"},
                {"m4v", "video/mp4"}, {"mp3", "audio/mpeg"}, {"m4a", "audio/mp4"}, {"aac", "audio/aac"}, {"wav", "audio/x-wav"},
                {"ogg", "audio/ogg"}, {"flac", "audio/flac"}, {"wma", "audio/x-ms-wma"}, {"amr", "audio/amr"},
                {"pdf", "application/pdf"}, {"txt", "text/plain"}};
        for (String[] t : types) {
            MIME.put(t[0], t[1]);
        }
    }

    /** The confirmation screen of the last delete request, for the host to start. */
    public static Intent lastDeleteRequest;

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media-standin.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                        + " title TEXT, mime_type TEXT, media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
                        + " relative_path TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, _size INTEGER,"
                        + " duration INTEGER, width INTEGER, height INTEGER, volume_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The media type of a collection URI, or -1 for the files collection. */
    private static int collection(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() >= 2 && s.get(1).equals("images")) {
            return TYPE_IMAGE;
        } else if (s.size() >= 2 && s.get(1).equals("video")) {
            return TYPE_VIDEO;
        } else if (s.size() >= 2 && s.get(1).equals("audio")) {
            return TYPE_AUDIO;
        }
        return -1;
    }

    private static String rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    private static String where(Uri uri, String selection, List<String> args) {
        StringBuilder where = new StringBuilder();
        int type = collection(uri);
        // Collections filter by media_type, but the files collection and the volume segment add no
        // filter, so every volume name reads the same table; Android's MediaStore keeps its
        // volumes apart.
        if (type > 0) {
            where.append("media_type=").append(type);
        }
        String id = rowId(uri);
        if (id != null) {
            where.append(where.length() > 0 ? " AND " : "").append("_id=?");
            args.add(0, id);
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(where.length() > 0 ? " AND " : "").append('(').append(selection).append(')');
        }
        return where.length() == 0 ? null : where.toString();
    }

    private static List<String> args(String[] selectionArgs) {
        return selectionArgs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(selectionArgs));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The table is brought in line with the disk on every query, whereas Android indexes files
        // through its media scanner on its own schedule.
        sync(db);
        List<String> args = args(selectionArgs);
        String where = where(uri, selection, args);
        return new SQLiteQueryBuilder() {{
            setTables("files");
        }}.query(db, projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // This always returns null, unlike MediaStore, which reports the MIME type of an item or a
        // collection.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // No file is created here: derived columns come only from an existing _data path, and a
        // row with the same _data is replaced, whereas MediaStore creates the file itself.
        ContentValues row = new ContentValues(values);
        String path = row.getAsString("_data");
        if (path != null) {
            row.putAll(describe(new File(path)));
            row.putAll(values);
        }
        long id = db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> args = args(selectionArgs);
        // Only the row changes here, while MediaStore moves or renames the file when its path or
        // name columns change.
        return db.updateWithOnConflict("files", values, where(uri, selection, args), args.toArray(new String[0]),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> args = args(selectionArgs);
        // Only rows are removed here, while MediaStore deletes the file too, which is why
        // DeleteRequestActivity deletes the file first.
        return db.delete("files", where(uri, selection, args), args.toArray(new String[0]));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) {
            return super.call(method, arg, extras);
        }
        ClipData clip = extras.getParcelable("clip_data");
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        Intent confirm = new Intent(getContext(), DeleteRequestActivity.class).putParcelableArrayListExtra(DeleteRequestActivity.EXTRA_URIS, uris);
        // The intent is also kept in a static field, so the host can start the confirmation screen
        // itself.
        lastDeleteRequest = confirm;
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), uris.hashCode(), confirm,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return result;
    }

    /** Brings the table in line with the files on the external storage: new files in, gone files out. */
    private void sync(SQLiteDatabase db) {
        List<File> files = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), files);
        Map<String, Long> known = new HashMap<>();
        try (Cursor c = db.query("files", new String[]{"_data", "date_modified"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                known.put(c.getString(0), c.getLong(1));
            }
        }
        db.beginTransaction();
        try {
            for (File file : files) {
                Long modified = known.remove(file.getPath());
                if (modified == null) {
                    db.insert("files", null, describe(file));
                } else if (modified != file.lastModified() / 1000) {
                    db.update("files", describe(file), "_data=?", new String[]{file.getPath()});
                }
            }
            for (String gone : known.keySet()) {
                db.delete("files", "_data=?", new String[]{gone});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void walk(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, out);
            } else {
                out.add(child);
            }
        }
    }

    /** The columns MediaStore derives from a file. */
    public static ContentValues describe(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        int type = IMAGES.contains(ext) ? TYPE_IMAGE : VIDEOS.contains(ext) ? TYPE_VIDEO : AUDIOS.contains(ext) ? TYPE_AUDIO : TYPE_NONE;
        File parent = file.getParentFile();
        String root = Environment.getExternalStorageDirectory().getPath();
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath());
        v.put("_display_name", name);
        v.put("title", dot < 0 ? name : name.substring(0, dot));
        v.put("mime_type", MIME.get(ext));
        v.put("media_type", type);
        v.put("bucket_id", String.valueOf(parent.getPath().toLowerCase(Locale.ROOT).hashCode()));
        v.put("bucket_display_name", parent.getName());
        v.put("relative_path", parent.getPath().startsWith(root) ? parent.getPath().substring(Math.min(parent.getPath().length(), root.length() + 1)) + "/" : null);
        // date_added is the file's modification time here, not the time the row was added as in
        // MediaStore.
        v.put("date_added", file.lastModified() / 1000);
        v.put("date_modified", file.lastModified() / 1000);
        v.put("datetaken", file.lastModified());
        v.put("_size", file.length());
        v.put("duration", type == TYPE_VIDEO || type == TYPE_AUDIO ? Mp4Duration.millis(file) : 0);
        v.put("volume_name", "external_primary");
        // Width and height are filled in for images only, whereas MediaStore fills them in for
        // videos too.
        if (type == TYPE_IMAGE) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), o);
            v.put("width", o.outWidth);
            v.put("height", o.outHeight);
        }
        return v;
    }
}
