/*
 * Reads and writes the duplicate finder's settings in one private SharedPreferences file, opening
 * it on every call instead of keeping a handle. Flags and counts are single keys with defaults for
 * a fresh install. Each excluded-files list is one JSON array string per type: readList parses it,
 * the typed getters rebuild it into fresh model objects, and the save methods replace a whole
 * array at once. Every write uses apply, so the new value is visible to the next read at once and
 * reaches disk later.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import model.AudioEntry;
import model.DocumentEntry;
import model.DuplicateItem;
import model.DuplicateItem2;
import model.ExcludedFile;

/**
 * The duplicate finder's stored settings: the stop flag of the running scan, the sort, the
 * "results are new" flag of each type, the cleaned count, the SD-card tree and the excluded files.
 */
public final class AppPrefs {

    /**
     * Every key below lives in this one file, so a different name would read a different, empty
     * file.
     */
    private static final String FILE = "duplicate_finder";

    private AppPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        // Android caches the SharedPreferences object per file name, so calling this each time
        // does not reread the file.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, boolean value) {
        // apply commits the change in memory at once and writes it to disk in the background,
        // without returning a result.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isScanStopped(Context context) {
        // The default is false, so a fresh install starts with no stop request.
        return prefs(context).getBoolean("scan_stopped", false);
    }

    public static void setScanStopped(Context context, boolean stopped) {
        put(context, "scan_stopped", stopped);
    }

    public static String getSortType(Context context) {
        return prefs(context).getString("sort_type", "");
    }

    public static void setSortType(Context context, String sortType) {
        prefs(context).edit().putString("sort_type", sortType).apply();
    }

    public static boolean isImagesChanged(Context context) {
        // Each file type has its own flag, and all five default to false until written.
        return prefs(context).getBoolean("images_changed", false);
    }

    public static void setImagesChanged(Context context, boolean changed) {
        put(context, "images_changed", changed);
    }

    public static boolean isVideosChanged(Context context) {
        return prefs(context).getBoolean("videos_changed", false);
    }

    public static void setVideosChanged(Context context, boolean changed) {
        put(context, "videos_changed", changed);
    }

    public static boolean isAudiosChanged(Context context) {
        return prefs(context).getBoolean("audios_changed", false);
    }

    public static void setAudiosChanged(Context context, boolean changed) {
        put(context, "audios_changed", changed);
    }

    public static boolean isDocumentsChanged(Context context) {
        return prefs(context).getBoolean("documents_changed", false);
    }

    public static void setDocumentsChanged(Context context, boolean changed) {
        put(context, "documents_changed", changed);
    }

    public static boolean isOthersChanged(Context context) {
        return prefs(context).getBoolean("others_changed", false);
    }

    public static void setOthersChanged(Context context, boolean changed) {
        put(context, "others_changed", changed);
    }

    public static boolean isSelectAllPending(Context context) {
        return prefs(context).getBoolean("select_all_pending", false);
    }

    public static void setSelectAllPending(Context context, boolean pending) {
        put(context, "select_all_pending", pending);
    }

    public static int getCleanedCount(Context context) {
        // Returns 0 on a fresh install.
        return prefs(context).getInt("cleaned_count", 0);
    }

    public static void setCleanedCount(Context context, int count) {
        // Replaces the stored count rather than adding to it.
        prefs(context).edit().putInt("cleaned_count", count).apply();
    }

    /** The SD-card tree the user granted, as a URI string, or null. */
    public static String getTreeUri(Context context) {
        return prefs(context).getString("tree_uri", null);
    }

    public static void saveTreeUri(Context context, String uri) {
        // Passing null removes the key, the same as calling remove, so getTreeUri returns null
        // afterwards.
        prefs(context).edit().putString("tree_uri", uri).apply();
    }

    // Excluded files, one list per type, stored as JSON [{"path": .., "size": ..}].

    public static ArrayList<DuplicateItem> getExcludedImages(Context context) {
        // Only path and size are restored, while checked, position, group tag and date keep their
        // defaults. A stored [{"path":"/a.jpg","size":2048}] gives one item of size 2048. An entry
        // without a numeric size gets 0 from optLong.
        ArrayList<DuplicateItem> items = new ArrayList<>();
        for (JSONObject o : readList(context, "excluded_images")) {
            DuplicateItem item = new DuplicateItem();
            item.setPath(o.optString("path"));
            item.setSize(o.optLong("size"));
            items.add(item);
        }
        return items;
    }

    public static ArrayList<ExcludedFile> getExcludedVideos(Context context) {
        ArrayList<ExcludedFile> items = new ArrayList<>();
        for (JSONObject o : readList(context, "excluded_videos")) {
            ExcludedFile item = new ExcludedFile();
            item.setPath(o.optString("path"));
            item.setSize(o.optLong("size"));
            items.add(item);
        }
        return items;
    }

    public static ArrayList<AudioEntry> getExcludedAudios(Context context) {
        ArrayList<AudioEntry> items = new ArrayList<>();
        for (JSONObject o : readList(context, "excluded_audios")) {
            AudioEntry item = new AudioEntry();
            item.setPath(o.optString("path"));
            item.setSize(o.optLong("size"));
            items.add(item);
        }
        return items;
    }

    public static ArrayList<DocumentEntry> getExcludedDocuments(Context context) {
        ArrayList<DocumentEntry> items = new ArrayList<>();
        for (JSONObject o : readList(context, "excluded_documents")) {
            DocumentEntry item = new DocumentEntry();
            item.setPath(o.optString("path"));
            item.setSize(o.optLong("size"));
            items.add(item);
        }
        return items;
    }

    public static ArrayList<DuplicateItem2> getExcludedOthers(Context context) {
        ArrayList<DuplicateItem2> items = new ArrayList<>();
        for (JSONObject o : readList(context, "excluded_others")) {
            DuplicateItem2 item = new DuplicateItem2();
            item.setPath(o.optString("path"));
            item.setSize(o.optLong("size"));
            items.add(item);
        }
        return items;
    }

    /** True while no document is excluded. */
    public static boolean isExcludedDocumentsEmpty(Context context) {
        // This parses the whole list only to test whether it is empty. A value that fails to parse
        // at its first element also counts as empty, because readList returns only what it read
        // before the error.
        return readList(context, "excluded_documents").isEmpty();
    }

    public static void saveExcludedDocuments(Context context, ArrayList<DocumentEntry> items) {
        // Writes the given list in its order and replaces the stored one. Duplicates are kept, and
        // an empty list stores [] so later reads return nothing.
        JSONArray array = new JSONArray();
        for (DocumentEntry item : items) {
            array.put(entry(item.getPath(), item.getSize()));
        }
        prefs(context).edit().putString("excluded_documents", array.toString()).apply();
    }

    /** True while no other file is excluded. */
    public static boolean isExcludedOthersEmpty(Context context) {
        return readList(context, "excluded_others").isEmpty();
    }

    public static void saveExcludedOthers(Context context, ArrayList<DuplicateItem2> items) {
        JSONArray array = new JSONArray();
        for (DuplicateItem2 item : items) {
            array.put(entry(item.getPath(), item.getSize()));
        }
        prefs(context).edit().putString("excluded_others", array.toString()).apply();
    }

    private static JSONObject entry(String path, long size) {
        JSONObject o = new JSONObject();
        // With fixed non-null keys these put calls do not throw. The checked exception is turned
        // into an unchecked one so the save methods need no try block.
        try {
            o.put("path", path);
            o.put("size", size);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static ArrayList<JSONObject> readList(Context context, String key) {
        ArrayList<JSONObject> list = new ArrayList<>();
        try {
            // A key that was never written reads as "[]", which parses to an empty list.
            JSONArray array = new JSONArray(prefs(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws if an element is not an object. The catch then keeps the
                // objects already added, so a partly bad list is cut short rather than dropped.
                list.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            // The failure is only logged, and callers get the list as far as it was read.
            AppLog.log("bad exclusion list " + key + ": " + e.getMessage());
        }
        return list;
    }
}
