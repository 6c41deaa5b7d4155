/*
 * Finds audio files that the Android MediaStore lists under primary storage and at most one
 * removable volume, hashes each one, and records it in the file database and in static AppState
 * collections so duplicates can be grouped by hash. onPreExecute wipes the previous scan's
 * preference flags, database rows, counters and static maps on the main thread, and only then does
 * doInBackground query the MediaStore, reporting a running count. Unless the stop flag is set,
 * duplicate groups and per-category extension selection maps are built next, and onPostExecute
 * asks the listener to open the results. Stopping works through a shared preference flag that
 * every loop polls.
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

public class AudioScanTask extends AsyncTask<Void, String, Void> {
    Context context;
    String[] progressText;
    ScanListener listener;
    /**
     * Starts at 1 and is incremented before each report, so the first file found is reported as 2.
     */
    int fileCount = 1;
    /**
     * Fixed mount points that doInBackground tries in this field order; only the first one that
     * exists is scanned besides primary storage, and getExtSdCardRoot is consulted only when none
     * of them exists.
     */
    File extCardDir = new File("/ext_card/");
    File externalSdDir = new File("/mnt/sdcard/external_sd/");
    File storageExtSdDir = new File("/storage/extSdCard/");
    File mntExtSdDir = new File("/mnt/extSdCard/");
    File mntExternalSdDir = new File("/mnt/external_sd/");
    File storageSdcard1Dir = new File("/storage/sdcard1/");

    public AudioScanTask(Context context, ScanListener scanListener) {
        this.context = context;
        this.listener = scanListener;
    }

    /**
     * Stores one file record through the FileDatabase singleton; as everywhere in this class, a
     * FileDatabase is constructed with the context right before getInstance is read.
     */
    private void insertFileInfo(FileInfo file) {
        new FileDatabase(this.context);
        FileDatabase.getInstance().insertFile(file);
    }

    /**
     * Runs during the reset so that selections made on a result screen for the previous scan
     * cannot point at rows that clearAll removes; each collection is static and is null-checked
     * before clearing.
     */
    private void clearDuplicateSelections() {
        // Clear all static selection maps from duplicate activities
        if (DuplicateAudiosActivity.selectedItems != null) DuplicateAudiosActivity.selectedItems.clear();
        if (DuplicateImageActivity.selectedPaths != null) DuplicateImageActivity.selectedPaths.clear();
        if (DuplicateVideosActivity.selectionMap != null) DuplicateVideosActivity.selectionMap.clear();
        if (DuplicateDocumentsActivity.selectedItems != null) DuplicateDocumentsActivity.selectedItems.clear();
        if (DuplicateOthersActivity.selectedPaths != null) 
            DuplicateOthersActivity.selectedPaths.clear();
    }

    /**
     * Returns candidate roots of removable storage, possibly an empty array but never null.
     * Removable volumes from getExternalFilesDirs are cut at "/Android", so
     * /storage/1A2B-3C4D/Android/data/x/files gives /storage/1A2B-3C4D; the mount table is read
     * only when that yields nothing, and a version-dependent name filter runs last.
     */
    public static String[] getExtSdCardPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        
        try {
            // getExternalFilesDirs may hold null for an unavailable volume; getPath then throws,
            // and the catch ends this loop keeping whatever was already collected.
            for (File file : context.getExternalFilesDirs(null)) {
                String path = file.getPath().split("/Android")[0];
                if (Environment.isExternalStorageRemovable(file)) {
                    paths.add(path);
                }
            }
            Log.e("geirectories","--asdfasdf----"+paths);
        } catch(Exception e) {
            // ignored, the mount table is tried below
        }
        
        // Fall back to the mount table when no removable storage was found
        if (paths.isEmpty()) {
            String extStoragePaths = "";
            try {
                // The pipe needs a shell, so the line is handed to sh. If the command cannot
                // start, the catch leaves extStoragePaths empty.
                Process process = new ProcessBuilder()
                    .command("sh", "-c", "mount | grep /dev/block/vold")
                    .redirectErrorStream(true)
                    .start();
                process.waitFor();
                InputStream in = process.getInputStream();
                byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = in.read(buf)) != -1) {
                    extStoragePaths = extStoragePaths + new String(buf, 0, bytesRead);
                }
                in.close();
            } catch(Exception e) {
                e.printStackTrace();
            }
            
            if (!extStoragePaths.trim().isEmpty()) {
                String[] lines = extStoragePaths.split("\n");
                for(String line : lines) {
                    // Fields are split on single spaces and the third one, index 2, is taken as
                    // the path; lines with fewer than three fields, such as a trailing empty line,
                    // are skipped.
                    String[] parts = line.split(" ");
                    if (parts.length > 2) {
                        paths.add(parts[2]);
                    }
                }
            }
        }

        // Filter paths for Android M and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                // matches needs the whole lowercased path to end in four hex digits, a hyphen and
                // four more, so /storage/1a2b-3c4d stays while /storage/emulated/0 or a path
                // ending in a slash is dropped.
                if (!path.toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    Log.d("ReadingAllFiles", path + " might not be extSDcard");
                    // The i-- makes the next pass look at the element that shifted into slot i
                    // after the removal.
                    paths.remove(i--);
                }
            }
        } else {
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i).toLowerCase();
                // Before M a path survives if it contains ext or sdcard anywhere, ignoring case;
                // /mnt/media_rw/extsd stays, /mnt/usb is dropped.
                if (!path.contains("ext") && !path.contains("sdcard")) {
                    Log.d("ReadingAllFiles", paths.get(i) + " might not be extSDcard");
                    paths.remove(i--);
                }
            }
        }

        String[] result = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            result[i] = paths.get(i);
        }

        return result;
    }

    /**
     * Gives the first candidate with a slash appended, or null when no candidate was found;
     * doInBackground then scans nothing beyond primary storage.
     */
    public static String getExtSdCardRoot(Context context) {
        String[] paths = getExtSdCardPaths(context);
        if (paths.length == 0) return null;
        return paths[0] + "/";
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Sorting phase, run on the worker thread after every root is scanned. Each hash and extension
     * pair goes to findDuplicates with a query on the shared table, then the five selection maps
     * are rebuilt with every extension set to FALSE, and unrecognized extensions are grouped as
     * others. A stop skips the remaining work, though each loop still runs to its end.
     */
    private void fillScanMaps() {
        // Goes through publishProgress, so the listener hears of it on the main thread.
        publishProgress(this.progressText);
        // hashToExtension keeps one extension per hash. A file with the same hash but another
        // extension replaces the earlier entry, so that extension is not queried.
        for (Map.Entry<String, String> entry : AppState.hashToExtension.entrySet()) {
            if (!AppPrefs.isScanStopped(this.context)) {
                new FileDatabase(this.context);
                FileDatabase.getInstance().findDuplicates(context, AppState.buildDuplicateQuery(entry.getKey(), entry.getValue(), "allFilesInfoTableGallery"), entry.getKey(), entry.getValue());
            }
        }
        AppState.audioExtensionSelection.clear();
        AppState.documentExtensionSelection.clear();
        AppState.imageExtensionSelection.clear();
        AppState.videoExtensionSelection.clear();
        AppState.otherExtensionSelection.clear();
        for (String extension : AppState.audioExtensions) {
            if (!AppPrefs.isScanStopped(this.context)) {
                AppState.audioExtensionSelection.put(extension, Boolean.FALSE);
            }
        }
        for (String extension : AppState.documentExtensions) {
            if (!AppPrefs.isScanStopped(this.context)) {
                AppState.documentExtensionSelection.put(extension, Boolean.FALSE);
            }
        }
        for (String extension : AppState.imageExtensions) {
            if (!AppPrefs.isScanStopped(this.context)) {
                AppState.imageExtensionSelection.put(extension, Boolean.FALSE);
            }
        }
        for (String extension : AppState.videoExtensions) {
            if (!AppPrefs.isScanStopped(this.context)) {
                AppState.videoExtensionSelection.put(extension, Boolean.FALSE);
            }
        }
        for (Map.Entry<String, String> entry : AppState.unrecognizedFileExtensions.entrySet()) {
            if (!AppPrefs.isScanStopped(this.context)) {
                AppLog.log("In others: " + entry.getKey() + "ext: " + entry.getValue());
                new FileDatabase(this.context);
                // Hash and extension are pasted into the SQL text after escapeSql, so an extension
                // .o'k becomes extension = '.o''k'.
                FileDatabase.getInstance().addExtensionGroup(context, "select path,extension from allFilesInfoTableGallery where md5 = '" + escapeSql(entry.getKey()) + "' and extension = '" + escapeSql(entry.getValue()) + "'", "others", entry.getValue(), entry.getKey());
            }
        }
        AppLog.log("Others File extensions: " + AppState.otherExtensions);
        for (String extension : AppState.otherExtensions) {
            if (!AppPrefs.isScanStopped(this.context)) {
                AppState.otherExtensionSelection.put(extension, Boolean.FALSE);
            }
        }
    }

    /**
     * Runs on the main thread from onPreExecute. The stop flag is cleared first, because a flag
     * left over from a stopped scan would otherwise end every loop of this one at once; all five
     * categories are then marked changed and the database, counters, group counts and static
     * collections emptied.
     */
    private void resetScanState() {
        AppPrefs.setScanStopped(this.context, false);
        AppPrefs.setSortType(this.context, AppState.scanMode);
        AppPrefs.setOthersChanged(this.context, true);
        AppPrefs.setDocumentsChanged(this.context, true);
        AppPrefs.setImagesChanged(this.context, true);
        AppPrefs.setVideosChanged(this.context, true);
        AppPrefs.setAudiosChanged(this.context, true);
        
        // Clear all duplicate-related selections before a new scan
        clearDuplicateSelections();
        
        new FileDatabase(this.context);
        FileDatabase.getInstance().clearAll();
        AppState.reset();
        ScanCounters.setAudioSize("");
        ScanCounters.setDocumentSize("");
        ScanCounters.setImageSize("");
        ScanCounters.setVideoSize("");
        ScanCounters.setOtherSize("");
        ScanCounters.setAudioCount(0);
        ScanCounters.setDocumentCount(0);
        ScanCounters.setImageCount(0);
        ScanCounters.setVideoCount(0);
        ScanCounters.setOtherCount(0);
        new FileDatabase(this.context);
        FileDatabase.getInstance().audioGroupCount = 0;
        new FileDatabase(this.context);
        FileDatabase.getInstance().documentGroupCount = 0;
        new FileDatabase(this.context);
        FileDatabase.getInstance().photoGroupCount = 0;
        new FileDatabase(this.context);
        FileDatabase.getInstance().videoGroupCount = 0;
        new FileDatabase(this.context);
        FileDatabase.getInstance().otherGroupCount = 0;
        AppState.allAudioGroups.clear();
        AppState.allDocumentGroups.clear();
        AppState.allImageGroups.clear();
        AppState.allVideoGroups.clear();
        AppState.allOtherGroups.clear();
        AppState.hashToExtension.clear();
        AppState.foundExtensions.clear();
        AppState.unrecognizedFileExtensions.clear();
        AppState.unrecognizedExtensions.clear();
        AppState.imageExtensions.clear();
        AppState.videoExtensions.clear();
        AppState.audioExtensions.clear();
        AppState.documentExtensions.clear();
        AppState.otherExtensions.clear();
        AppState.extensionsByHash.clear();
    }

    @Override
    public Void doInBackground(Void... voids) {
    	// Primary storage is always scanned. At most one removable root is scanned as well, and
    	// each scan takes only the files under its own root.
    	scanMediaStore(Environment.getExternalStorageDirectory());
    	if (extCardDir.exists()) scanMediaStore(extCardDir);
    	else if (externalSdDir.exists()) scanMediaStore(externalSdDir);
    	else if (storageExtSdDir.exists()) scanMediaStore(storageExtSdDir);
    	else if (mntExtSdDir.exists()) scanMediaStore(mntExtSdDir);
    	else if (mntExternalSdDir.exists()) scanMediaStore(mntExternalSdDir);
    	else if (storageSdcard1Dir.exists()) scanMediaStore(storageSdcard1Dir);
    	else {
    		// Reached only when none of the six fixed directories exists; a null root means only
    		// primary storage is scanned.
    		String extRoot = getExtSdCardRoot(this.context);
    		if (extRoot != null) scanMediaStore(new File(extRoot));
    	}
        // progressText is set before fillScanMaps because that method publishes the field as it
        // stands, which is how the listener gets the sorting message.
        if (!AppPrefs.isScanStopped(this.context)) {
        	this.progressText = new String[]{"Sorting", "Please Wait   "};
        	fillScanMaps();
        }
        return null;
    }

    /**
     * Runs on the main thread after doInBackground; a stopped scan gets no call to the listener
     * here.
     */
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!AppPrefs.isScanStopped(this.context)) {
        	this.listener.openResults();
        }
    }

    /**
     * Forwards arrays such as {"Scanning", "5"} or {"Sorting", "Please Wait   "} from
     * publishProgress to the listener on the main thread.
     */
    @Override
    public void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        this.listener.onProgress(progress);
    }

    /**
     * Only sets the stop flag; scanMediaStore checks it before the next row, so the file in
     * progress is still hashed and stored.
     */
    public void stopScanning() {
    	new DirectoryScanTask(this.context, this.listener);
    	AppPrefs.setScanStopped(this.context, true);
    }

    // Indexes every audio file the MediaStore knows under the directory
    public void scanMediaStore(File rootDir) {
        // The selection binds the root path plus /% to LIKE, so root /storage/emulated/0 matches
        // every DATA path below it; a % or _ inside the root path also acts as a wildcard.
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = this.context.getContentResolver().query(
            uri,
            new String[]{ MediaStore.Audio.Media.DATA },
            MediaStore.Audio.Media.DATA + " LIKE ?",
            new String[]{ rootDir.getPath() + "/%" },
            null
        );
        int dataColumn = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        musicCursor.getCount();
        // The stop flag is read before each row; a stop leaves later rows unread and the cursor is
        // still closed after the loop.
        while (musicCursor.moveToNext() && !AppPrefs.isScanStopped(this.context)) {
            String audioFile = musicCursor.getString(dataColumn);

            AppPrefs.isOthersChanged(this.context);
            AppPrefs.isDocumentsChanged(this.context);
            AppPrefs.isImagesChanged(this.context);
            AppPrefs.isVideosChanged(this.context);
            AppPrefs.isAudiosChanged(this.context);
            Log.e("Mp3", "walkDir: " + AppState.getFileName(audioFile));
            this.fileCount++;
            this.progressText = new String[]{"Scanning", "" + fileCount};
            publishProgress(this.progressText);
            FileInfo fileInfo = new FileInfo();
            String md5 = AppState.getMd5(audioFile, this.context);
            fileInfo.setMd5(md5);
            fileInfo.setPath(audioFile);
            // A dot is prepended to what getExtension returns, and the same dotted value goes into
            // the record, hashToExtension and foundExtensions.
            fileInfo.setExtension("." + AppState.getExtension(audioFile));
            AppState.hashToExtension.put(md5, "." + AppState.getExtension(audioFile));
            AppState.foundExtensions.add("." + AppState.getExtension(audioFile));
            insertFileInfo(fileInfo);
        }
        musicCursor.close();
    }
    
    /**
     * AsyncTask calls this on the main thread before doInBackground, so the reset is complete
     * before any scanning starts.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        resetScanState();
    }
}
