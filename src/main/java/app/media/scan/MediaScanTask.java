/*
 * Clears all earlier scan state, then reads MediaStore video rows under primary storage and under
 * at most one card directory, hashing each file and storing its path, hash and extension through
 * FileDatabase. onPreExecute runs resetState on the main thread before doInBackground scans, and
 * doInBackground then builds duplicate groups per hash and refills the extension selection maps
 * unless the scan-stopped preference is set. Progress pairs travel through publishProgress to
 * ScanListener.onProgress, and onPostExecute calls openResults only when the scan was not stopped.
 * stopScanning sets that shared preference, which the loops in scanMediaStore and saveScanResults
 * read before each item.
 */
package app.media.scan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;
import listener.ScanListener;
import app.duplicates.FileDatabase;
import model.FileInfo;
import model.ScanCounters;

import mahi.gallery.SimilarFile.Activity.DuplicateAudiosActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateDocumentsActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateImageActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateOthersActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateVideosActivity;

/**
 * Takes no parameters and returns nothing; each progress value is a two-string array such as
 * {"Scanning", "7"} or {"Sorting", "Please Wait   "}.
 */
public class MediaScanTask extends AsyncTask<Void, String, Void> {
    Context context;
    /**
     * Incremented before each publish, so the first file scanned reports 2 and the fifth reports
     * 6.
     */
    int scannedCount = 1;
    ScanListener callback;
    /**
     * First of six fixed card directories that doInBackground tries in order; the other five are
     * declared further down.
     */
    File extCardDir = new File("/ext_card/");
    /**
     * Holds the latest progress pair: scanMediaStore sets it per file, and doInBackground sets the
     * sorting pair just before saveScanResults publishes it.
     */
    String[] progressText;

    public MediaScanTask(Context context, ScanListener callback) {
        this.context = context;
        this.callback = callback;
    }


    /**
     * Constructs a FileDatabase with the context before calling getInstance, the same pairing this
     * class uses at every database call, then inserts one scanned file's row.
     */
    private void saveFile(FileInfo fileInfo) {
        new FileDatabase(context);
        FileDatabase.getInstance().insertFile(fileInfo);
    }//end of function saveFile

    /**
     * Empties the selection collections held as static fields of the five duplicate activities so
     * a new scan starts with nothing selected; any that are null are skipped.
     */
    private void clearDuplicateMaps() {
        if (DuplicateAudiosActivity.selectedItems != null)
            DuplicateAudiosActivity.selectedItems.clear();
        if (DuplicateImageActivity.selectedPaths != null)
            DuplicateImageActivity.selectedPaths.clear();
        if (DuplicateVideosActivity.selectionMap != null)
            DuplicateVideosActivity.selectionMap.clear();
        if (DuplicateDocumentsActivity.selectedItems != null)
            DuplicateDocumentsActivity.selectedItems.clear();
        if (DuplicateOthersActivity.selectedPaths != null)
            DuplicateOthersActivity.selectedPaths.clear();
    }

    /**
     * Builds the list of candidate card roots from removable external files directories, falls
     * back to parsing mount output only when that list is empty, and then filters the candidates
     * by a rule that depends on the SDK level.
     */
    public static String[] getExternalSdPaths(Context context) {
        ArrayList<String> contents = new ArrayList<String>();
        try {
            // Any exception ends this loop and keeps the paths that were already added.
            for (File file : context.getExternalFilesDirs(null)) {

                // Keeps the volume root, e.g. "/storage/ABCD-1234/Android/data/x/files" becomes
                // "/storage/ABCD-1234".
                String path = file.getPath().split("/Android")[0];

                if (Environment.isExternalStorageRemovable(file)) {
                    contents.add(path);
                }
            }
            Log.e("geirectories", "--asdfasdf----" + contents);
        } catch (Exception e) {
        }


        // Reached only when no removable volume was found above.
        if (contents.isEmpty()) {
            String output = "";

            try {
                final ProcessBuilder builder = new ProcessBuilder();
                // The pipeline is handed to sh, which runs the pipe; any failure is caught and
                // leaves the output empty.
                builder.command("sh", "-c", "mount | grep /dev/block/vold");
                builder.redirectErrorStream(true);
                final Process process = builder.start();
                // Waits for the shell to exit, then reads its combined output in chunks of up to
                // 1024 bytes.
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];


                int read;
                while ((read = is.read(buffer)) != -1) {
                    // Only the bytes this read returned are appended.
                    output = output + new String(buffer, 0, read);
                }

                is.close();

            } catch (final Exception e) {
                e.printStackTrace();
            }

            if (!output.trim().isEmpty()) {

                final String[] lines = output.split("\n");

                for (String readLine : lines) {

                    final String[] lineSplited = readLine.split(" ");

                    // Takes the third space-separated field of each mount line; a line with fewer
                    // than three fields is skipped.
                    if (lineSplited.length > 2)
                        contents.add(lineSplited[2]);

                }
            }
        }

        // On SDK 23 and up, a path is kept only if it ends in two groups of four hex digits joined
        // by a hyphen, e.g. "/storage/abcd-1234" stays and "/mnt/media_rw" is dropped.
        if (Build.VERSION.SDK_INT >= 23) {
            //filter according to patterns if it's sdk version is 23 or more than it
            for (int i = 0; i < contents.size(); i++) {
                String path = contents.get(i);
                if (!path.toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    Log.d("ReadingAllFiles", path + " might not be extSDcard");
                    // The post-decrement steps the index back so the element shifted into slot i
                    // is checked next.
                    contents.remove(i--);
                }
            }
        } else {

            // Below SDK 23, a path is kept if it contains "ext" or "sdcard" in any case, e.g.
            // "/storage/sdcard1" stays.
            for (int i = 0; i < contents.size(); i++) {
                String path = contents.get(i);

                if (!path.toLowerCase().contains("ext") && !path.toLowerCase().contains("sdcard")) {
                    Log.d("ReadingAllFiles", path + " might not be extSDcard");
                    contents.remove(i--);
                }

            }
        }
        // An empty list yields a zero-length array, which getExternalSdPath turns into null.
        String[] out = new String[contents.size()];

        for (int i = 0; i < contents.size(); i++) {
            out[i] = contents.get(i);
        }

        return out;
    }

    // Returns external SD card path or null if there is none
    public static String getExternalSdPath(Context context) {
        String[] dirs = getExternalSdPaths(context);

        if (dirs.length == 0) {
            return null;
        }
        // Only the first candidate is used, with a trailing slash added.
        return dirs[0] + "/";
    }


    /**
     * Remaining fixed card candidates, tried in doInBackground after extCardDir in this
     * declaration order.
     */
    File externalSdDir = new File("/mnt/sdcard/external_sd/");
    File storageExtSdDir = new File("/storage/extSdCard/");
    File mntExtSdCardDir = new File("/mnt/extSdCard/");
    File mntExternalSdDir = new File("/mnt/external_sd/");
    File storageSdcard1Dir = new File("/storage/sdcard1/");

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Null passes through unchanged; "it's" becomes "it''s".
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Publishes the sorting pair, asks FileDatabase to find duplicates for each hash and extension
     * pair, resets the five extension selection maps to all-unselected, and adds an "others" group
     * for each unrecognized hash.
     */
    private void saveScanResults() {

        // Goes through publishProgress, so the callback runs on the main thread.
        publishProgress(progressText);

        // Each md5 is queried once, because the map keeps only the last extension stored for that
        // hash.
        for (Map.Entry<String, String> entry : AppState.hashToExtension.entrySet()) {

            if (!AppPrefs.isScanStopped(context)) {
                new FileDatabase(context);
                FileDatabase.getInstance().findDuplicates(context, AppState.buildDuplicateQuery(entry.getKey(), entry.getValue(), "allFilesInfoTableGallery"), entry.getKey(), entry.getValue());
            }
        }

        // The maps are cleared first so extensions from an earlier scan do not linger; a stop
        // during the refill leaves a map with only the entries added so far.
        AppState.audioExtensionSelection.clear();
        AppState.imageExtensionSelection.clear();
        AppState.videoExtensionSelection.clear();
        AppState.documentExtensionSelection.clear();
        AppState.otherExtensionSelection.clear();

        for (String extension : AppState.audioExtensions) {
            if (!AppPrefs.isScanStopped(context))
                AppState.audioExtensionSelection.put(extension, false);

        }
        for (String extension : AppState.imageExtensions) {
            if (!AppPrefs.isScanStopped(context))
                AppState.imageExtensionSelection.put(extension, false);
        }
        for (String extension : AppState.videoExtensions) {
            if (!AppPrefs.isScanStopped(context))
                AppState.videoExtensionSelection.put(extension, false);
        }
        for (String extension : AppState.documentExtensions) {
            if (!AppPrefs.isScanStopped(context))
                AppState.documentExtensionSelection.put(extension, false);
        }

        for (Map.Entry<String, String> entry : AppState.unrecognizedFileExtensions.entrySet()) {

            if (!AppPrefs.isScanStopped(context)) {
                AppLog.log("In others: " + entry.getKey() + "ext: " + entry.getValue());

                // Both values go through escapeSql, so a quote inside a hash or extension cannot
                // end the SQL literal early.
                String query = "select path,extension from allFilesInfoTableGallery where md5 = '" + escapeSql(entry.getKey()) + "' and extension = '" + escapeSql(entry.getValue()) + "'";

                new FileDatabase(context);
                FileDatabase.getInstance().addExtensionGroup(context, query, "others", entry.getValue(), entry.getKey());
            }

        }
        AppLog.log("Others File extensions: " + AppState.otherExtensions);
        for (String extension : AppState.otherExtensions) {
            if (!AppPrefs.isScanStopped(context))
                AppState.otherExtensionSelection.put(extension, false);
        }

    }

    /**
     * Runs from onPreExecute, before any file is saved, and returns preferences, the database,
     * AppState collections, ScanCounters and the group counts to an empty starting point.
     */
    private void resetState() {
        // Without clearing this flag, a stop from a previous scan would end the new scan's loops
        // at once and suppress its results.
        AppPrefs.setScanStopped(context, false);
        // The stored sort type is taken from the current AppState.scanMode.
        AppPrefs.setSortType(context, AppState.scanMode);
        AppPrefs.setAudiosChanged(context, true);
        AppPrefs.setImagesChanged(context, true);
        AppPrefs.setVideosChanged(context, true);
        AppPrefs.setDocumentsChanged(context, true);
        AppPrefs.setOthersChanged(context, true);
        clearDuplicateMaps();

        new FileDatabase(context);
        // Rows from the previous scan are removed before scanMediaStore inserts new ones.
        FileDatabase.getInstance().clearAll();

        AppState.reset();
        ScanCounters.setAudioSize("");
        ScanCounters.setImageSize("");
        ScanCounters.setVideoSize("");
        ScanCounters.setDocumentSize("");
        ScanCounters.setOtherSize("");
        ScanCounters.setAudioCount(0);
        ScanCounters.setImageCount(0);
        ScanCounters.setVideoCount(0);
        ScanCounters.setDocumentCount(0);
        ScanCounters.setOtherCount(0);

        new FileDatabase(context);
        // The group counts are fields on the FileDatabase instance, zeroed so this scan's counts
        // start fresh.
        FileDatabase.getInstance().audioGroupCount = 0;
        new FileDatabase(context);
        FileDatabase.getInstance().photoGroupCount = 0;
        new FileDatabase(context);
        FileDatabase.getInstance().videoGroupCount = 0;
        new FileDatabase(context);
        FileDatabase.getInstance().documentGroupCount = 0;
        new FileDatabase(context);
        FileDatabase.getInstance().otherGroupCount = 0;

        AppState.allAudioGroups.clear();
        AppState.allImageGroups.clear();
        AppState.allVideoGroups.clear();
        AppState.allDocumentGroups.clear();
        AppState.allOtherGroups.clear();
        AppState.hashToExtension.clear();
        AppState.foundExtensions.clear();
        AppState.unrecognizedFileExtensions.clear();
        AppState.unrecognizedExtensions.clear();
        AppState.videoExtensions.clear();
        AppState.documentExtensions.clear();
        AppState.audioExtensions.clear();
        AppState.imageExtensions.clear();
        AppState.otherExtensions.clear();
        AppState.extensionsByHash.clear();
    }

    @Override
    public Void doInBackground(Void... params) {

        // Primary storage is scanned first, whether or not a card is found.
        File root = Environment.getExternalStorageDirectory();
        scanMediaStore(root);
        boolean extSDExists = extCardDir.exists();


        boolean exists = false;
        // The first existing directory in the chain becomes the card root, so at most one card
        // location is scanned.
        if (extSDExists) {
            exists = true;
            root = extCardDir;
        }
        if (!exists) {
            if (externalSdDir.exists()) {
                exists = true;
                root = externalSdDir;
            }
        }
        if (!exists) {
            if (storageExtSdDir.exists()) {
                exists = true;
                root = storageExtSdDir;
            }
        }
        if (!exists) {
            if (mntExtSdCardDir.exists()) {
                exists = true;
                root = mntExtSdCardDir;
            }
        }
        if (!exists) {
            if (mntExternalSdDir.exists()) {
                exists = true;
                root = mntExternalSdDir;
            }
        }
        if (!exists) {
            if (storageSdcard1Dir.exists()) {
                exists = true;
                root = storageSdcard1Dir;
            }
        }
        if (exists) {
            scanMediaStore(root);
        } else {
            // If no fixed directory exists, the detected card path is used; null means no card and
            // leaves only the primary scan.
            String path = getExternalSdPath(context);
            if (path != null) {
                root = new File(path);
                scanMediaStore(root);
            }
        }

        // Sorting is skipped when the user stopped the scan.
        if (!AppPrefs.isScanStopped(context)) {
            progressText = new String[]{"Sorting", "Please Wait   "};
            saveScanResults();
        }
        return null;
    }//end of function doInBackground

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the main thread; results open only for a scan that was not stopped.
        if (!AppPrefs.isScanStopped(context))
            callback.openResults();
    }//end of function onPostExecute

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Forwards the progress pair unchanged to the listener.
        callback.onProgress(values);
    }//end of function onProgressUpdate

    public void stopScanning() {
        // The DirectoryScanTask is built with the same context and callback and is not kept or
        // executed here.
        new DirectoryScanTask(context, callback);
        AppLog.log("Scanning is stopped!!!!!!!!");
        // Setting this flag is what ends the loops in scanMediaStore and saveScanResults and makes
        // onPostExecute skip openResults.
        AppPrefs.setScanStopped(context, true);
    }

    /**
     * Runs the MediaStore video query for the files under dir, so the storage and the card are
     * each counted once.
     */
    public void scanMediaStore(File dir) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String[] columns = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME};
        // The LIKE argument limits rows to files under dir, e.g. "/storage/emulated/0/%" matches
        // "/storage/emulated/0/DCIM/a.mp4".
        final Cursor videoCursor = context.getContentResolver()
                .query(uri, columns, MediaStore.Video.Media.DATA + " LIKE ?", new String[]{dir.getPath() + "/%"}, null);
        int column_index_data = videoCursor
                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        videoCursor.getCount();
        // The stop flag is read before each row, so a stop ends the loop after the current file.
        while (videoCursor.moveToNext() && !AppPrefs.isScanStopped(context)) {
            String filepath = videoCursor.getString(column_index_data);

            AppPrefs.isAudiosChanged(context);
            AppPrefs.isImagesChanged(context);
            AppPrefs.isVideosChanged(context);
            AppPrefs.isDocumentsChanged(context);
            AppPrefs.isOthersChanged(context);

            Log.e("Video", "walkDir: " + AppState.getFileName(filepath));


            scannedCount++;
            progressText = new String[]{"Scanning", "" + scannedCount};
            publishProgress(progressText);

            FileInfo fileInfo = new FileInfo();
            // The hash is the key that duplicate detection later queries on; the stored extension
            // is "." plus what AppState.getExtension returns.
            String md5 = AppState.getMd5(filepath, this.context);
            fileInfo.setMd5(md5);
            fileInfo.setPath(filepath);
            fileInfo.setExtension("." + AppState.getExtension(filepath));
            // A second file with the same hash overwrites the entry, so each content hash is kept
            // once.
            AppState.hashToExtension.put(md5, "." + AppState.getExtension(filepath));
            AppState.foundExtensions.add("." + AppState.getExtension(filepath));

            saveFile(fileInfo);
        }
        // Closed after the loop ends, whether rows ran out or the scan was stopped.
        videoCursor.close();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Reset happens on the main thread before doInBackground starts, so the scan never sees
        // state left from a previous run.
        resetState();
    }
}
