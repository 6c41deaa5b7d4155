/*
 * Stores one row per scanned file (hash, path, lowercase extension) in a SQLite table, then, for
 * each file handed to findDuplicates, runs the caller's SQL and, when it returns more than one
 * row, builds a checked group of entries for the matching category list in AppState.
 * findDuplicates maps the extension to a category name, addExtensionGroup maps that name to one of
 * five query methods, and each query method fills entries while raising the running byte totals
 * and duplicate indexes. Those running totals are published to ScanCounters after every group, so
 * the figures shown are cumulative since the last clearAll.
 */
package app.duplicates;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.state.AppState;

import utils.AppLog;

import java.util.ArrayList;
import java.util.List;

import model.AudioEntry;
import model.AudioGroup;
import model.DocumentEntry;
import model.DocumentGroup;
import model.DuplicateGroup;
import model.DuplicateItem;
import model.DuplicateItem2;
import model.ExcludedFile;
import model.FileInfo;
import model.OtherGroup;
import model.ScanCounters;
import model.VideoGroup;

/**
 * Holds the duplicate scan results in SQLite and turns each duplicate query into a group for the
 * UI. Group counts belong to one instance, while sizes and indexes are static; clearAll, run at the
 * start of each scan, resets the static ones.
 */
public class FileDatabase extends SQLiteOpenHelper {

    /**
     * Set by the first constructor call only and returned by getInstance; it stays null until some
     * FileDatabase has been built.
     */
    private static FileDatabase instance;


    /**
     * Per-instance number of groups found so far in each category, starting at 0. Each query
     * method raises its counter once per result with more than one row and stamps the new value on
     * every entry of that group and on the group itself, so the first group is tag 1.
     */
    public int audioGroupCount = 0;
    public int documentGroupCount = 0;
    public int otherGroupCount = 0;
    public int photoGroupCount = 0;
    public int videoGroupCount = 0;
    /**
     * Running byte totals of the duplicate files per category, summed over every group since the
     * last clearAll. The first file of each group is not counted, so a group of three 500-byte
     * files adds 1000.
     */
    public static long audioSize;
    public static long documentSize;
    public static long otherSize;
    public static long photoSize;
    public static long videoSize;
    /**
     * Running duplicate counts per category for the gallery table, raised by one for each
     * non-first row of a group; the latest value is what the query methods publish to ScanCounters
     * as the category count.
     */
    public static int audioGalleryIndex;
    public static int documentGalleryIndex;
    public static int otherGalleryIndex;
    public static int photoGalleryIndex;
    public static int videoGalleryIndex;
    /**
     * The same running duplicate counts, but raised when a query method is called with any table
     * name other than the gallery one; only the notification counts in ScanCounters receive them.
     */
    public static int audioNotifIndex;
    public static int documentNotifIndex;
    public static int otherNotifIndex;
    public static int photoNotifIndex;
    public static int videoNotifIndex;

    /**
     * Opens or creates the database file with schema version 1; onCreate builds the tables the
     * first time it is opened and onUpgrade runs when the stored version is lower.
     */
    public FileDatabase(Context context) {
        super(context, "duplicateFilesDbGallery", null, 1);
        // The first instance is kept, so the group counters and tags of a scan survive later calls.
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * Returns whichever instance was constructed first, or null if the constructor has not run
     * yet.
     */
    public static FileDatabase getInstance() {
        return instance;
    }

    /**
     * Runs the given SQL, whose first column must be a file path, and turns the rows into audio
     * entries for one group. An empty list comes back when sql is null, the query yields one row
     * or none, or the query fails before any row is read. Context is only used to read each file's
     * duration.
     */
    private List<AudioEntry> queryAudioDuplicates(Context context, String sql, String tableName) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<AudioEntry> arrayList = new ArrayList<>();
        Cursor cursor = null;
        if (sql != null) {
            try {
                cursor = readableDatabase.rawQuery(sql, null);
                // Starts the local total from the static running total so that, even when the
                // group adds nothing, a published size keeps the earlier groups' bytes.
                long addAudioSize = audioSize;
                // The count starts at the current running index, so after the loop it holds the
                // cumulative duplicate count, not the count for this group alone.
                int duplicateCount = tableName.equals("allFilesInfoTableGallery") ? audioGalleryIndex : audioNotifIndex;
                // A single matching row means the file has no copy, so no group tag is used up and
                // no counters change.
                if (cursor != null && cursor.getCount() > 1) {
                    // The counter is raised before any entry is built so every entry of this group
                    // carries the new tag.
                    this.audioGroupCount++;
                    // moveToFirst can only fail here if the cursor changed after getCount, in
                    // which case an empty list is returned even though the tag was taken.
                    if (cursor.moveToFirst()) {
                        int row = 0;
                        do {
                            AppLog.log(" Audio's Path: " + cursor.getString(0));
                            // The first row of a group is the original; only later rows count as duplicates
                            if (row != 0) {
                                // Example: audioSize 2000 and audioGalleryIndex 4 before a group
                                // of three 300-byte files; row 0 is skipped, row 1 gives 2300 and
                                // 5, row 2 gives 2600 and 6. The byte total is added for either
                                // table, while the index used depends on the table.
                                addAudioSize = addAudioSize(AppState.getFileSize(cursor.getString(0)));
                                if (tableName.equals("allFilesInfoTableGallery")) {
                                    duplicateCount = nextAudioIndex();
                                } else {
                                    duplicateCount = ++audioNotifIndex;
                                }
                            }
                            // row is raised before setPosition, so positions start at 1 and the
                            // original is always position 1.
                            row++;
                            AudioEntry audioEntry = new AudioEntry();
                            audioEntry.setPath(cursor.getString(0));
                            audioEntry.setChecked(true);
                            audioEntry.setPosition(row);
                            audioEntry.setGroupTag(this.audioGroupCount);
                            audioEntry.setSize(AppState.getFileSize(cursor.getString(0)));
                            audioEntry.setDuration(AppState.getDuration(context, cursor.getString(0)));
                            audioEntry.setDateModified(AppState.getFileDate(cursor.getString(0)));
                            arrayList.add(audioEntry);
                        } while (cursor.moveToNext());
                    }
                    // Closed here as soon as the rows are read; the later close after the try is a
                    // second call on the same cursor.
                    cursor.close();
                    // Only the gallery table publishes both the formatted size and the count; for
                    // any other table only the notification count is set, though audioSize was
                    // still raised above.
                    if (tableName.equals("allFilesInfoTableGallery")) {
                        ScanCounters.setAudioSize(AppState.formatSize(addAudioSize));
                        ScanCounters.setAudioCount(duplicateCount);
                        AppLog.log("Audio's: Tag: " + this.audioGroupCount + "Total size: " + ScanCounters.getAudioSize() + "Total Duplicates: " + ScanCounters.getAudioCount());
                    } else {
                        ScanCounters.setAudioNotificationCount(duplicateCount);
                    }
                }
            } catch (Exception unused) {
                // Any failure, including an Error caught by the Throwable branch, is swallowed:
                // the database and cursor are closed and whatever entries were added before the
                // failure are still returned.
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Closing the helper's database after each query means the next getReadableDatabase or
        // getWritableDatabase call opens it again.
        if (readableDatabase != null) {
            readableDatabase.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Builds the document entries for one group from the first column of the SQL result, following
     * the same rules as the audio query: one row or none gives an empty list, the first row is the
     * original, and byte totals and indexes are cumulative across calls since clearAll.
     */
    @SuppressLint("LongLogTag")
    private List<DocumentEntry> queryDocumentDuplicates(String sql, String tableName) {
        int duplicateCount;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<DocumentEntry> arrayList = new ArrayList<>();
        Cursor cursor = null;
        if (sql != null) {
            try {
                cursor = readableDatabase.rawQuery(sql, null);
                // Seeded from the static total so that the published size covers all document
                // groups found so far, not just this one.
                long addDocumentSize = documentSize;
                if (tableName.equals("allFilesInfoTableGallery")) {
                    duplicateCount = documentGalleryIndex;
                    Log.e("individualGroupDocuments: ", "--->" + duplicateCount);
                } else {
                    duplicateCount = documentNotifIndex;
                }
                // Requires at least two rows; otherwise the method returns an empty list with
                // documentGroupCount unchanged.
                if (cursor != null && cursor.getCount() > 1) {
                    this.documentGroupCount++;
                    if (cursor.moveToFirst()) {
                        int row = 0;
                        do {
                            AppLog.log(" Document's Path: " + cursor.getString(0));
                            // Only rows after the first raise documentSize and the chosen index;
                            // with two rows and documentGalleryIndex at 0 the published count
                            // becomes 1.
                            if (row != 0) {
                                addDocumentSize = addDocumentSize(AppState.getFileSize(cursor.getString(0)));
                                if (tableName.equals("allFilesInfoTableGallery")) {
                                    duplicateCount = nextDocumentIndex();
                                } else {
                                    duplicateCount = ++documentNotifIndex;
                                }
                            }
                            row++;
                            DocumentEntry documentEntry = new DocumentEntry();
                            documentEntry.setPath(cursor.getString(0));
                            documentEntry.setChecked(true);
                            documentEntry.setPosition(row);
                            documentEntry.setGroupTag(this.documentGroupCount);
                            documentEntry.setSize(AppState.getFileSize(cursor.getString(0)));
                            documentEntry.setDateModified(AppState.getFileDate(cursor.getString(0)));
                            arrayList.add(documentEntry);
                        } while (cursor.moveToNext());
                    }
                    // Published values are computed after the cursor is closed, from the locals
                    // the loop left behind.
                    cursor.close();
                    if (tableName.equals("allFilesInfoTableGallery")) {
                        ScanCounters.setDocumentSize(AppState.formatSize(addDocumentSize));
                        ScanCounters.setDocumentCount(duplicateCount);
                        AppLog.log("Documents's: Tag: " + this.documentGroupCount + "Total size: " + ScanCounters.getDocumentSize() + "Total Duplicates: " + ScanCounters.getDocumentCount());
                    } else {
                        ScanCounters.setDocumentNotificationCount(duplicateCount);
                    }
                }
            } catch (Exception unused) {
                // Errors are not rethrown, so callers only see a shorter or empty list and cannot
                // tell a failure from a query with no duplicates.
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (readableDatabase != null) {
            readableDatabase.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        // The list is a new ArrayList on every call, so callers may keep it as the group's items.
        return arrayList;
    }

    /**
     * Builds entries for files outside the other four categories, using the shared rules: the
     * SQL's first column is the path, at least two rows are needed, and the first row is kept as
     * the original while the rest add to otherSize and the chosen index.
     */
    private List<DuplicateItem2> queryOtherDuplicates(String sql, String tableName) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<DuplicateItem2> arrayList = new ArrayList<>();
        Cursor cursor = null;
        if (sql != null) {
            try {
                cursor = readableDatabase.rawQuery(sql, null);
                // Starting from the static total keeps the published size cumulative across every
                // group of this category.
                long addOtherSize = otherSize;
                int duplicateCount = tableName.equals("allFilesInfoTableGallery") ? otherGalleryIndex : otherNotifIndex;
                // Fewer than two rows leaves otherGroupCount and both indexes untouched.
                if (cursor != null && cursor.getCount() > 1) {
                    this.otherGroupCount++;
                    if (cursor.moveToFirst()) {
                        int row = 0;
                        do {
                            AppLog.log(" Other's Path: " + cursor.getString(0));
                            // Example: otherNotifIndex 0 and a non-gallery table with two rows;
                            // row 1 pre-increments it to 1, which becomes the notification count.
                            if (row != 0) {
                                addOtherSize = addOtherSize(AppState.getFileSize(cursor.getString(0)));
                                if (tableName.equals("allFilesInfoTableGallery")) {
                                    duplicateCount = nextOtherIndex();
                                } else {
                                    duplicateCount = ++otherNotifIndex;
                                }
                            }
                            row++;
                            DuplicateItem2 duplicateItem2 = new DuplicateItem2();
                            duplicateItem2.setPath(cursor.getString(0));
                            duplicateItem2.setChecked(true);
                            duplicateItem2.setPosition(row);
                            duplicateItem2.setGroupTag(this.otherGroupCount);
                            duplicateItem2.setSize(AppState.getFileSize(cursor.getString(0)));
                            duplicateItem2.setDateModified(AppState.getFileDate(cursor.getString(0)));
                            arrayList.add(duplicateItem2);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // The size string comes from AppState.formatSize on the running byte total.
                    if (tableName.equals("allFilesInfoTableGallery")) {
                        ScanCounters.setOtherSize(AppState.formatSize(addOtherSize));
                        ScanCounters.setOtherCount(duplicateCount);
                        AppLog.log("Other's: Tag: " + this.otherGroupCount + "Total size: " + ScanCounters.getOtherSize() + "Total Duplicates: " + ScanCounters.getOtherCount());
                    } else {
                        ScanCounters.setOtherNotificationCount(duplicateCount);
                    }
                }
            } catch (Exception unused) {
                // Failures close the database and cursor and fall through to the return below with
                // any entries already built.
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (readableDatabase != null) {
            readableDatabase.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Builds photo entries for one group. Unlike the other query methods it also reads column 1
     * for logging, so the SQL must select at least two columns with the path first; with only one
     * column the read fails, the error is swallowed and the returned list is empty.
     */
    private List<DuplicateItem> queryPhotoDuplicates(String sql, String tableName) {
        int duplicateCount;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<DuplicateItem> arrayList = new ArrayList<>();
        Cursor cursor = null;
        if (sql != null) {
            try {
                cursor = readableDatabase.rawQuery(sql, null);
                // Seeded from the static total, as in the other query methods, so the formatted
                // size covers all photo groups so far.
                long addPhotoSize = photoSize;
                if (tableName.equals("allFilesInfoTableGallery")) {
                    duplicateCount = photoGalleryIndex;
                } else {
                    duplicateCount = photoNotifIndex;
                }
                // Two or more rows are needed before the group counter is raised and a group is
                // built.
                if (cursor != null && cursor.getCount() > 1) {
                    this.photoGroupCount++;
                    if (cursor.moveToFirst()) {
                        int row = 0;
                        do {
                            // Column 1 is read here for every row, before the entry is built.
                            AppLog.log(" photos Path: " + cursor.getString(0) + " Extension: " + cursor.getString(1));
                            Log.e("individualGroupPhotos: ", "" + cursor.toString());
                            if (row != 0) {
                                addPhotoSize = addPhotoSize(AppState.getFileSize(cursor.getString(0)));
                                if (tableName.equals("allFilesInfoTableGallery")) {
                                    duplicateCount = nextPhotoIndex();
                                } else {
                                    duplicateCount = ++photoNotifIndex;
                                }
                            }
                            row++;
                            DuplicateItem duplicateItem = new DuplicateItem();
                            duplicateItem.setPath(cursor.getString(0));
                            duplicateItem.setChecked(true);
                            duplicateItem.setPosition(row);
                            duplicateItem.setGroupTag(this.photoGroupCount);
                            duplicateItem.setSize(AppState.getFileSize(cursor.getString(0)));
                            // Each photo entry also gets its resolution read from the file at this
                            // path, besides size and modification date.
                            duplicateItem.setResolution(AppState.getResolution(cursor.getString(0)));
                            duplicateItem.setDateModified(AppState.getFileDate(cursor.getString(0)));
                            arrayList.add(duplicateItem);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // The formatted size is computed for both tables but only stored in
                    // ScanCounters on the gallery path.
                    String totalSize = AppState.formatSize(addPhotoSize);
                    if (tableName.equals("allFilesInfoTableGallery")) {
                        ScanCounters.setImageSize(totalSize);
                        ScanCounters.setImageCount(duplicateCount);
                        AppLog.log("Photo's: Tag: " + this.photoGroupCount + "Total size: " + ScanCounters.getImageSize() + "Total Duplicates: " + ScanCounters.getImageCount());
                        Log.e("individualGroupPhotos: ", "sizephoto" + duplicateCount);
                    } else {
                        ScanCounters.setImageNotificationCount(duplicateCount);
                    }
                }
            } catch (Exception unused) {
                // A failure on any row, including the column-1 read, ends the loop; the entries
                // built before it are still returned.
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (readableDatabase != null) {
            readableDatabase.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Builds video entries for one group; Context is used only to read each file's duration. Same
     * rules as the other queries: the first column is the path, at least two rows are needed, and
     * sizes and indexes keep growing until clearAll.
     */
    private List<ExcludedFile> queryVideoDuplicates(Context context, String sql, String tableName) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<ExcludedFile> arrayList = new ArrayList<>();
        Cursor cursor = null;
        if (sql != null) {
            try {
                cursor = readableDatabase.rawQuery(sql, null);
                // Seeded from videoSize so the published total includes earlier video groups.
                long addVideoSize = videoSize;
                int duplicateCount = tableName.equals("allFilesInfoTableGallery") ? videoGalleryIndex : videoNotifIndex;
                // A one-row result means no copy exists, so nothing is counted and an empty list
                // is returned.
                if (cursor != null && cursor.getCount() > 1) {
                    this.videoGroupCount++;
                    if (cursor.moveToFirst()) {
                        int row = 0;
                        do {
                            AppLog.log(" Video Path: " + cursor.getString(0));
                            if (row != 0) {
                                addVideoSize = addVideoSize(AppState.getFileSize(cursor.getString(0)));
                                if (tableName.equals("allFilesInfoTableGallery")) {
                                    duplicateCount = nextVideoIndex();
                                } else {
                                    duplicateCount = ++videoNotifIndex;
                                }
                            }
                            row++;
                            ExcludedFile excludedFile = new ExcludedFile();
                            excludedFile.setPath(cursor.getString(0));
                            excludedFile.setChecked(true);
                            excludedFile.setPosition(row);
                            excludedFile.setGroupTag(this.videoGroupCount);
                            excludedFile.setSize(AppState.getFileSize(cursor.getString(0)));
                            // Duration is looked up per row on top of size and date.
                            excludedFile.setDuration(AppState.getDuration(context, cursor.getString(0)));
                            excludedFile.setDateModified(AppState.getFileDate(cursor.getString(0)));
                            arrayList.add(excludedFile);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // Gallery results update size and count; any other table only updates the
                    // notification count.
                    if (tableName.equals("allFilesInfoTableGallery")) {
                        ScanCounters.setVideoSize(AppState.formatSize(addVideoSize));
                        ScanCounters.setVideoCount(duplicateCount);
                        AppLog.log("Video's: Tag: " + this.videoGroupCount + "Total size: " + ScanCounters.getVideoSize() + "Total Duplicates: " + ScanCounters.getVideoCount());
                    } else {
                        ScanCounters.setVideoNotificationCount(duplicateCount);
                    }
                }
            } catch (Exception unused) {
                // Any failure closes the database and cursor, and the partial or empty list is
                // returned without an error.
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (readableDatabase != null) {
                    readableDatabase.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (readableDatabase != null) {
            readableDatabase.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Adds the bytes to the static total and returns the new total, which the caller keeps in its
     * local variable; the five add methods differ only in the total they change.
     */
    private long addAudioSize(long bytes) {
        audioSize += bytes;
        return audioSize;
    }

    private long addDocumentSize(long bytes) {
        documentSize += bytes;
        return documentSize;
    }

    private long addOtherSize(long bytes) {
        otherSize += bytes;
        return otherSize;
    }

    private long addPhotoSize(long bytes) {
        photoSize += bytes;
        return photoSize;
    }

    private long addVideoSize(long bytes) {
        videoSize += bytes;
        return videoSize;
    }

    /**
     * Pre-increments the gallery index and returns the new value; the five next methods behave the
     * same for their own index.
     */
    private int nextAudioIndex() {
        audioGalleryIndex++;
        return audioGalleryIndex;
    }

    private int nextDocumentIndex() {
        documentGalleryIndex++;
        return documentGalleryIndex;
    }

    private int nextOtherIndex() {
        otherGalleryIndex++;
        return otherGalleryIndex;
    }

    /**
     * Records the extension in the AppState list of the first category whose known extensions
     * contain it, checked in the order photo, video, audio, document, and falls back to the other
     * list when none matches. The category comes from these lists, not from the type
     * addExtensionGroup was called with.
     */
    private void registerExtension(String md5, String extension) {
        List list = AppState.otherExtensions;
        // Every test lowercases the extension first, so the known-extension lists are matched
        // against lowercase text.
        if (AppState.getPhotoExtensions().contains(extension.toLowerCase())) {
            list = AppState.imageExtensions;
        } else if (AppState.getVideoExtensions().contains(extension.toLowerCase())) {
            list = AppState.videoExtensions;
        } else if (AppState.getAudioExtensions().contains(extension.toLowerCase())) {
            list = AppState.audioExtensions;
        } else if (AppState.getDocumentExtensions().contains(extension.toLowerCase())) {
            list = AppState.documentExtensions;
        }
        // The lowercase extension is added on every call, once per group that was built.
        list.add(extension.toLowerCase());
    }

    private int nextPhotoIndex() {
        photoGalleryIndex++;
        return photoGalleryIndex;
    }

    private int nextVideoIndex() {
        videoGalleryIndex++;
        return videoGalleryIndex;
    }

    /**
     * Adds one row to the gallery table and closes the database right away. There is no key on the
     * table, so inserting the same path twice stores two rows. getExtension must not be null
     * because it is lowercased here.
     */
    public void insertFile(FileInfo fileInfo) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("md5", fileInfo.getMd5());
        contentValues.put("path", fileInfo.getPath());
        // Storing the extension lowercased lets queries compare it with lowercase literals.
        contentValues.put("extension", fileInfo.getExtension().toLowerCase());
        writableDatabase.insert("allFilesInfoTableGallery", null, contentValues);
        // Closed after each insert, so every call opens the database again.
        writableDatabase.close();
    }

    /**
     * Resets the static totals and indexes to zero and deletes every row of the gallery table; the
     * notification table and the per-instance group counters are left as they are.
     */
    public void clearAll() {
        // A new scan starts its totals from zero.
        audioSize = documentSize = otherSize = photoSize = videoSize = 0;
        // Indexes are reset too, so the first duplicate of the new scan publishes a count of 1.
        audioGalleryIndex = documentGalleryIndex = otherGalleryIndex = photoGalleryIndex = videoGalleryIndex = 0;
        audioNotifIndex = documentNotifIndex = otherNotifIndex = photoNotifIndex = videoNotifIndex = 0;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // A null where-clause deletes all rows and returns how many were removed. That count
            // is kept in AppState.canvasHeight.
            AppState.canvasHeight = writableDatabase.delete("allFilesInfoTableGallery", null, null);
            Log.e("count", "clearAll: " + AppState.canvasHeight);
        } catch (Throwable th) {
            if (writableDatabase != null) {
                writableDatabase.close();
            }
            // The database is closed before a failure is rethrown; on success it is closed below.
            throw th;
        }
        writableDatabase.close();
    }

    /**
     * Sends a file to the category query for its extension. The SQL is passed on unchanged to that
     * query.
     */
    public void findDuplicates(Context context, String sql, String md5, String extension) {
        // Matching uses the lowercased extension, and each case passes its own literal on to
        // addExtensionGroup; the literal is lowercased again when stored in the group. Nothing
        // follows the switch, so break and return end the method alike.
        switch (extension.toLowerCase()) {
            // Images (JPG, JPEG)
            case ".jpg":
                // The sql, md5 and context are passed on unchanged; addExtensionGroup decides from
                // the type string which query runs.
                addExtensionGroup(context, sql, "photos", ".jpg", md5);
                break;
            case ".JPG":
                addExtensionGroup(context, sql, "photos", ".JPG", md5);
                return;
            case ".jpeg":
                addExtensionGroup(context, sql, "photos", ".jpeg", md5);
                return;
            case ".JPEG":
                addExtensionGroup(context, sql, "photos", ".JPEG", md5);
                return;

            // PNG Images
            case ".png":
                addExtensionGroup(context, sql, "photos", ".png", md5);
                return;
            case ".PNG":
                addExtensionGroup(context, sql, "photos", ".PNG", md5);
                return;

            // BMP Images
            case ".bmp":
                addExtensionGroup(context, sql, "photos", ".bmp", md5);
                return;
            case ".BMP":
                addExtensionGroup(context, sql, "photos", ".BMP", md5);
                return;

            // TIFF Images
            case ".tiff":
                addExtensionGroup(context, sql, "photos", ".tiff", md5);
                return;
            case ".tif":
                addExtensionGroup(context, sql, "photos", ".tif", md5);
                return;

            // Photoshop Files
            case ".psd":
                addExtensionGroup(context, sql, "photos", ".psd", md5);
                return;

            // Pictures
            case ".pic":
                addExtensionGroup(context, sql, "photos", ".pic", md5);
                return;

            // GIF Images
            case ".gif":
                addExtensionGroup(context, sql, "photos", ".gif", md5);
                return;

            case ".cpt":
                addExtensionGroup(context, sql, "photos", ".cpt", md5);
                return;
            case ".dwg":
                addExtensionGroup(context, sql, "photos", ".dwg", md5);
                return;

            case ".pcd":
                addExtensionGroup(context, sql, "photos", ".pcd", md5);
                return;
            case ".wpg":
                addExtensionGroup(context, sql, "photos", ".wpg", md5);
                return;
            case ".crw":
                addExtensionGroup(context, sql, "photos", ".crw", md5);
                return;

            // Canon Digital Camera Raw Files
            case ".cr2":
                addExtensionGroup(context, sql, "photos", ".cr2", md5);
                return;

            // Raw Files
            case ".raw":
                addExtensionGroup(context, sql, "photos", ".raw", md5);
                return;

            // Sony Raw Files
            case ".srf":
                addExtensionGroup(context, sql, "photos", ".srf", md5);
                return;

            // Adobe Digital Negative Files
            case ".dng":
                addExtensionGroup(context, sql, "photos", ".dng", md5);
                return;

            // Kodak Raw Files
            case ".kdc":
                addExtensionGroup(context, sql, "photos", ".kdc", md5);
                return;

            // Nikon Raw Files
            case ".NRW":
                addExtensionGroup(context, sql, "photos", ".NRW", md5);
                return;

            // Olympus Digital Camera Raw Files
            case ".orf":
                addExtensionGroup(context, sql, "photos", ".orf", md5);
                return;

            // Digital Camera Raw Files
            case ".sr2":
                addExtensionGroup(context, sql, "photos", ".sr2", md5);
                return;

            // Video formats

            // MPEG-4
            case ".mp4":
                addExtensionGroup(context, sql, "videos", ".mp4", md5);
                return;

            // Windows Media Video
            case ".wmv":
                addExtensionGroup(context, sql, "videos", ".wmv", md5);
                return;

            // Xvid
            case ".xvid":
                addExtensionGroup(context, sql, "videos", ".xvid", md5);
                return;

            // Divx
            case ".divx":
                addExtensionGroup(context, sql, "videos", ".divx", md5);
                return;

            // Advanced Systems Format
            case ".asf":
                addExtensionGroup(context, sql, "videos", ".asf", md5);
                return;

            // 3GPP
            case ".3gp":
                addExtensionGroup(context, sql, "videos", ".3gp", md5);
                return;

            // iTunes video
            case ".m4v":
                addExtensionGroup(context, sql, "videos", ".m4v", md5);
                return;

            // Quicktime
            case ".mov":
                addExtensionGroup(context, sql, "videos", ".mov", md5);
                return;

            // Audio Video Interleave
            case ".avi":
                addExtensionGroup(context, sql, "videos", ".avi", md5);
                return;

            // Audio formats

            case ".aac":
                addExtensionGroup(context, sql, "audios", ".aac", md5);
                return;

            // MPEG Audio
            case ".mp3":
                addExtensionGroup(context, sql, "audios", ".mp3", md5);
                return;

            // WMA
            case ".wma":
                addExtensionGroup(context, sql, "audios", ".wma", md5);
                return;

            // iTunes
            case ".m4a":
                addExtensionGroup(context, sql, "audios", ".m4a", md5);
                return;

            // Waveform Audio
            case ".wav":
                addExtensionGroup(context, sql, "audios", ".wav", md5);
                return;

            // Document formats

            // PDF
            case ".pdf":
                addExtensionGroup(context, sql, "documents", ".pdf", md5);
                return;
            case ".txt":
                addExtensionGroup(context, sql, "documents", ".txt", md5);
                return;

            // Word docs
            case ".doc":
                addExtensionGroup(context, sql, "documents", ".doc", md5);
                return;
            case ".docx":
                addExtensionGroup(context, sql, "documents", ".docx", md5);
                return;

            // Excel sheet
            case ".xlsx":
                addExtensionGroup(context, sql, "documents", ".xlsx", md5);
                return;
            case ".xls":
                addExtensionGroup(context, sql, "documents", ".xls", md5);
                return;

            // Power Point
            case ".ppt":
                addExtensionGroup(context, sql, "documents", ".ppt", md5);
                return;
            case ".pptx":
                addExtensionGroup(context, sql, "documents", ".pptx", md5);
                return;

            // CSV Files
            case ".csv":
                addExtensionGroup(context, sql, "documents", ".csv", md5);
                return;

            // Excel template
            case ".xlt":
                addExtensionGroup(context, sql, "documents", ".xlt", md5);
                return;
            case ".xltx":
                addExtensionGroup(context, sql, "documents", ".xltx", md5);
                return;

            // Rich Text
            case ".rtf":
                addExtensionGroup(context, sql, "documents", ".rtf", md5);
                return;

            // Help file
            case ".chm":
                addExtensionGroup(context, sql, "documents", ".chm", md5);
                return;

            // Extensions with no case are not queried at all, so no group is built for them here.
            default:
                // Remember unrecognized extensions together with the file they came from
                if (AppState.cleanExtension(extension.toLowerCase()).startsWith(".")) {
                    // Every unknown extension is added again on each call, while the two maps keep
                    // only the last extension per hash.
                    AppState.unrecognizedExtensions.add(extension.toLowerCase());
                    AppState.unrecognizedFileExtensions.put(md5, extension.toLowerCase());
                    AppState.extensionsByHash.put(md5, extension.toLowerCase());
                    return;
                }
                break;
        }
    }

    /**
     * Both tables have the same three untyped-key columns and no index, so any number of rows may
     * share a hash or a path.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLog.log("MD5 database Created");
        // The gallery table receives rows through insertFile and is emptied by clearAll.
        db.execSQL("CREATE TABLE allFilesInfoTableGallery( md5 TEXT, path TEXT, extension TEXT)");
        db.execSQL("CREATE TABLE allFilesInfoTableNotificationGallery( md5 TEXT, path TEXT, extension TEXT)");
    }

    /**
     * Drops both tables and creates them again, so every stored row is lost on a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLog.log("MD5 database updated");
        db.execSQL("DROP TABLE IF EXISTS allFilesInfoTableGallery");
        db.execSQL("DROP TABLE IF EXISTS allFilesInfoTableNotificationGallery");
        // Recreating through onCreate keeps the schema in one place.
        onCreate(db);
    }

    /**
     * Maps the type name to a category, runs that category's query with the gallery table, and
     * when it returns at least two entries, records the extension and appends a checked group to
     * the matching AppState list. Type names other than the five shown end the method without
     * running any query.
     */
    public void addExtensionGroup(Context context, String sql, String type, String extension, String md5) {
        int category;
        // The numbers 0 to 4 only select the branch below; they are not stored anywhere.
        switch (type) {
            case "photos":
                category = 0;
                break;
            case "videos":
                category = 1;
                break;
            case "audios":
                category = 2;
                break;
            case "documents":
                category = 3;
                break;
            case "others":
                category = 4;
                break;
            default:
                category = -1;
                break;
        }
        // Holds the new group until the shared add at the end, since the five group types are
        // added to five different lists.
        Object fileMetaGroup;
        List groups;
        if (category == 0) {
            List<DuplicateItem> queryPhotoDuplicates = queryPhotoDuplicates(sql, "allFilesInfoTableGallery");
            // An empty list is returned when the result had fewer than two rows or failed early,
            // so no group and no extension are recorded then.
            if (queryPhotoDuplicates.size() <= 1) {
                return;
            }
            // The extension is recorded only after a group is confirmed, so only extensions that
            // produced duplicates reach the AppState lists.
            registerExtension(md5, extension);
            DuplicateGroup duplicateGroup = new DuplicateGroup();
            fileMetaGroup = duplicateGroup;
            duplicateGroup.setChecked(true);
            duplicateGroup.setExtension(extension.toLowerCase());
            // The tag is read after the query raised the counter, so it equals the tag already
            // stamped on each entry of the list.
            duplicateGroup.setGroupTag(photoGroupCount);
            duplicateGroup.setItems(queryPhotoDuplicates);
            groups = AppState.allImageGroups;
        } else if (category == 1) {
            List<ExcludedFile> queryVideoDuplicates = queryVideoDuplicates(context, sql, "allFilesInfoTableGallery");
            if (queryVideoDuplicates.size() <= 1) {
                return;
            }
            registerExtension(md5, extension);
            VideoGroup videoGroup = new VideoGroup();
            fileMetaGroup = videoGroup;
            videoGroup.setChecked(true);
            videoGroup.setExtension(extension.toLowerCase());
            videoGroup.setGroupTag(videoGroupCount);
            videoGroup.setItems(queryVideoDuplicates);
            groups = AppState.allVideoGroups;
        } else if (category == 2) {
            List<AudioEntry> queryAudioDuplicates = queryAudioDuplicates(context, sql, "allFilesInfoTableGallery");
            if (queryAudioDuplicates.size() <= 1) {
                return;
            }
            registerExtension(md5, extension);
            AudioGroup audioGroup = new AudioGroup();
            fileMetaGroup = audioGroup;
            audioGroup.setChecked(true);
            audioGroup.setExtension(extension.toLowerCase());
            audioGroup.setGroupTag(audioGroupCount);
            audioGroup.setItems(queryAudioDuplicates);
            groups = AppState.allAudioGroups;
        } else if (category == 3) {
            List<DocumentEntry> queryDocumentDuplicates = queryDocumentDuplicates(sql, "allFilesInfoTableGallery");
            if (queryDocumentDuplicates.size() <= 1) {
                return;
            }
            registerExtension(md5, extension);
            DocumentGroup documentGroup = new DocumentGroup();
            fileMetaGroup = documentGroup;
            documentGroup.setChecked(true);
            documentGroup.setExtension(extension.toLowerCase());
            documentGroup.setGroupTag(this.documentGroupCount);
            documentGroup.setItems(queryDocumentDuplicates);
            groups = AppState.allDocumentGroups;
        } else {
            // Any type outside the five names ends here with no query run and nothing recorded.
            if (category != 4) {
                return;
            }
            List<DuplicateItem2> queryOtherDuplicates = queryOtherDuplicates(sql, "allFilesInfoTableGallery");
            if (queryOtherDuplicates.size() <= 1) {
                return;
            }
            registerExtension(md5, extension);
            OtherGroup otherGroup = new OtherGroup();
            fileMetaGroup = otherGroup;
            otherGroup.setChecked(true);
            otherGroup.setExtension(extension.toLowerCase());
            otherGroup.setGroupTag(this.otherGroupCount);
            otherGroup.setItems(queryOtherDuplicates);
            groups = AppState.allOtherGroups;
        }
        // The group is appended to the chosen AppState list; repeated calls for the same hash
        // append another group each time.
        groups.add(fileMetaGroup);
    }
}
