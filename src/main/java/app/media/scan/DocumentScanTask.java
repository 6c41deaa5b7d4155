/*
 * Walks primary storage and at most one removable volume directory by directory, hashing each file
 * whose name ends in one of thirteen document suffixes and recording it in the file database and
 * static AppState collections. onPreExecute resets the previous scan's preference flags, database
 * rows, counters and static maps on the main thread before doInBackground starts the walk, which
 * reports a running count. Unless stopped, the hashes are then grouped into duplicates,
 * per-category extension selection maps are built, and onPostExecute asks the listener to open the
 * results. A preference flag polled by every loop and recursion level ends the work early.
 */
package app.media.scan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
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

public class DocumentScanTask extends AsyncTask<Void, String, Void> {
    Context context;
    String[] progressText;
    ScanListener listener;
    /**
     * Starts at 1 and is incremented before each report, so the first matching document is
     * reported as 2.
     */
    int fileCount = 1;
    /**
     * Fixed mount points that doInBackground checks in this field order; only the first existing
     * one is walked after primary storage, and getExtSdCardRoot is asked only when none exists.
     */
    File extCardDir = new File("/ext_card/");
    File externalSdDir = new File("/mnt/sdcard/external_sd/");
    File storageExtSdDir = new File("/storage/extSdCard/");
    File mntExtSdDir = new File("/mnt/extSdCard/");
    File mntExternalSdDir = new File("/mnt/external_sd/");
    File storageSdcard1Dir = new File("/storage/sdcard1/");

    public DocumentScanTask(Context context, ScanListener scanListener) {
        this.context = context;
        this.listener = scanListener;
    }

    /**
     * Stores one file record through the FileDatabase singleton, constructing a FileDatabase with
     * the context right before getInstance is read, as the rest of this class does.
     */
    private void insertFileInfo(FileInfo file) {
        new FileDatabase(this.context);
        FileDatabase.getInstance().insertFile(file);
    }

    /**
     * Part of the reset, so that selections left on a result screen from the previous scan cannot
     * point at rows that clearAll removes; every static collection is null-checked before it is
     * cleared.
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
     * Returns candidate removable-storage roots, possibly an empty array but never null. Removable
     * volumes from getExternalFilesDirs are cut at "/Android", so
     * /storage/1A2B-3C4D/Android/data/x/files yields /storage/1A2B-3C4D; the output of mount is
     * parsed only when that gives nothing, and a filter chosen by API level runs on the combined
     * list.
     */
    public static String[] getExtSdCardPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        
        try {
            // A null entry for an unavailable volume makes getPath throw, and the catch below
            // stops the loop with the paths gathered so far.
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
                // The pipe needs a shell, so the line is handed to sh. A failure to start leaves
                // the output empty.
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
                    // Each mount line is split on single spaces and its third field is kept;
                    // shorter lines, such as the empty one after a final newline, add nothing.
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
                // The whole lowercased path must end in four hex digits, a hyphen and four more,
                // so /storage/1a2b-3c4d passes and /storage/emulated/0 or /storage/1a2b-3c4d/ is
                // removed.
                if (!path.toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    Log.d("ReadingAllFiles", path + " might not be extSDcard");
                    // Decrementing i re-examines the slot that the next element moved into.
                    paths.remove(i--);
                }
            }
        } else {
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i).toLowerCase();
                // Before M a path is kept if it contains ext or sdcard, ignoring case;
                // /storage/sdcard1 stays and /mnt/usb goes.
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
     * First candidate plus a trailing slash, or null when there is none, in which case
     * doInBackground walks only primary storage.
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
     * Runs on the worker thread after the walk. Each stored hash is queried for duplicates, the
     * five selection maps are cleared and refilled with FALSE for every extension in their
     * category, and unrecognized extensions are grouped under others. Each item checks the stop
     * flag, so after a stop the loops finish without doing work.
     */
    private void fillScanMaps() {
        // Reports "Sorting" through publishProgress, so the listener hears it on the main thread.
        publishProgress(this.progressText);
        // hashToExtension holds one extension per hash, so two files with equal hashes but
        // different suffixes, say a.doc and a.txt, produce a single query for whichever was put
        // last.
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
                // Values are inserted into the SQL text after escapeSql, so a quote inside an
                // extension is doubled rather than ending the literal.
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
     * Called from onPreExecute on the main thread. Clearing the stop flag first matters, because a
     * flag left set by an earlier stopped scan would make every loop in this scan return at once;
     * afterwards all five categories are marked changed and every stored result is discarded.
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
        // Primary storage is always walked first; the else-if chain below adds at most one
        // removable root.
        walkDirectory(Environment.getExternalStorageDirectory());
        if (this.extCardDir.exists()) {
            walkDirectory(this.extCardDir);
        }
        else if (this.externalSdDir.exists()) {
            walkDirectory(this.externalSdDir);
        }
        else if (this.storageExtSdDir.exists()) {
            walkDirectory(this.storageExtSdDir);
        }
        else if (this.mntExtSdDir.exists()) {
            walkDirectory(this.mntExtSdDir);
        }
        else if (this.mntExternalSdDir.exists()) {
            walkDirectory(this.mntExternalSdDir);
        }
        else if (this.storageSdcard1Dir.exists()) {
            walkDirectory(this.storageSdcard1Dir);
        }
        else
        {
            // Use our custom method to find external SD card
            String extStoragePath = getExtSdCardRoot(this.context);
            // A null root means no removable candidate was found, so nothing beyond primary
            // storage is walked.
            if (extStoragePath != null) {
                walkDirectory(new File(extStoragePath));
            }
        }
        // progressText is assigned before fillScanMaps because that method publishes the field,
        // which gives the listener the sorting message.
        if (!AppPrefs.isScanStopped(this.context)) {
            this.progressText = new String[]{"Sorting", "Please Wait   "};
            fillScanMaps();
        }
        return null;
    }

    /**
     * Main-thread callback after doInBackground; a stopped scan ends without opening results.
     */
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!AppPrefs.isScanStopped(this.context)) {
            this.listener.openResults();
        }
    }

    /**
     * Passes arrays such as {"Scanning", "12"} or {"Sorting", "Please Wait   "} to the listener on
     * the main thread.
     */
    @Override
    public void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        this.listener.onProgress(progress);
    }

    /**
     * Stopping only sets the flag; walkDirectory sees it at its next check, so a file being hashed
     * is still stored.
     */
    public void stopScanning() {
        new DirectoryScanTask(this.context, this.listener);
        AppLog.log("Scanning is stopped!!!!!!!!");
        AppPrefs.setScanStopped(this.context, true);
    }

    /**
     * Depth-first recursive walk; recursion depth equals the directory nesting below the root. A
     * null from listFiles, for an unreadable path or a non-directory, makes the call a no-op.
     */
    public void walkDirectory(File dir) {
        File[] listFile = dir.listFiles();
        if (listFile != null && !AppPrefs.isScanStopped(this.context)) {
            for (int i = 0; i < listFile.length; i++) {
                if (!AppPrefs.isScanStopped(this.context)) {
                    if (listFile[i].isDirectory()) {
                        // Skips directories named Android, system, LOST.DIR or cache in any letter
                        // case, and every name starting with a dot.
                        if (!listFile[i].getName().equalsIgnoreCase("Android") && !listFile[i].getName().equalsIgnoreCase("system") && !listFile[i].getName().equalsIgnoreCase("LOST.DIR") && !listFile[i].getName().startsWith(".") && !listFile[i].getName().toLowerCase().equalsIgnoreCase("cache")) {
                        	walkDirectory(listFile[i]);
                        }
                    }
                    else {
                        String path = listFile[i].getAbsolutePath();
                        if (!AppPrefs.isScanStopped(this.context)) {
                        	AppPrefs.isOthersChanged(this.context);
                        	AppPrefs.isDocumentsChanged(this.context);
                        	AppPrefs.isImagesChanged(this.context);
                        	AppPrefs.isVideosChanged(this.context);
                        	AppPrefs.isAudiosChanged(this.context);
                         	// endsWith is case-sensitive, so report.pdf matches while REPORT.PDF
                         	// does not; .docx is listed separately because a.docx does not end
                         	// with .doc.
                         	if(AppState.getFileName(path).endsWith(".doc") ||
                         			AppState.getFileName(path).endsWith(".docx") ||
                         			AppState.getFileName(path).endsWith(".txt") ||
                         			AppState.getFileName(path).endsWith(".pdf") ||
                         			AppState.getFileName(path).endsWith(".xls") ||
                         			AppState.getFileName(path).endsWith(".xlsx") ||
                         			AppState.getFileName(path).endsWith(".ppt") ||
                         			AppState.getFileName(path).endsWith(".pptx") ||
                         			AppState.getFileName(path).endsWith(".csv") ||
                         			AppState.getFileName(path).endsWith(".xlt") ||
                         			AppState.getFileName(path).endsWith(".xltx") ||
                         			AppState.getFileName(path).endsWith(".rtf") ||
                         			AppState.getFileName(path).endsWith(".chm")) {
                         		Log.e("Docs", "walkDir: "+AppState.getFileName(path));
                         		this.fileCount++;
                         		this.progressText = new String[]{"Scanning", this.fileCount + ""};
                         		publishProgress(this.progressText);
                         		FileInfo file = new FileInfo();
                         		String md5 = AppState.getMd5(path, this.context);
                         		file.setMd5(md5);
                         		file.setPath(path);
                         		file.setExtension("." + AppState.getExtension(path));
                         		AppState.hashToExtension.put(md5, "." + AppState.getExtension(path));
                         		AppState.foundExtensions.add("." + AppState.getExtension(path));
                         		// The hash, path and dotted extension are stored for every match,
                         		// including documents whose hash was already seen, so fillScanMaps
                         		// can find them all as duplicates.
                         		insertFileInfo(file);
                        	}
                        }
                    }
                }
                else {
                    // A stop seen mid-directory ends this level; each caller's loop then sees the
                    // same flag at its next check and returns too.
                    return;
                }
            }
        }
    }

    /**
     * AsyncTask calls this on the main thread before doInBackground, so the reset finishes before
     * the walk begins.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        resetScanState();
    }
}
