/*
 * Walks the primary external storage and at most one removable storage root on a background
 * thread. Each accepted file is hashed, and its path, hash and extension are stored through
 * FileDatabase. A duplicate search then runs once for each distinct hash. onPreExecute must run
 * first: resetState clears the stop flag, the stored rows and the shared AppState collections that
 * the walk and finishScan fill. Progress strings reach the ScanListener through publishProgress.
 * openResults is called only when the scan was not stopped, since every loop polls the stop flag
 * that stopScanning sets in AppPrefs.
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
import java.util.HashMap;
import java.util.Map;

import listener.ScanListener;
import model.AudioEntry;
import model.DocumentEntry;
import model.DuplicateItem2;
import model.DuplicateItem;
import app.duplicates.FileDatabase;
import model.FileInfo;
import model.ExcludedFile;
import model.ScanCounters;
import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;

import mahi.gallery.SimilarFile.Activity.DuplicateAudiosActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateDocumentsActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateImageActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateOthersActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateVideosActivity;

/* -----------------------------------------------------------------------------
 * DirectoryScanTask
 * Scans all directories for files and subfolders, storing results in the database.
 */
public class DirectoryScanTask extends AsyncTask<Void, String, Void> {
    /**
     * Incremented before each report, so the first accepted file is published as "2" and the tenth
     * as "11".
     */
    int fileCount = 1;
    /**
     * Holds the last progress pair: scanDirectory sets it to {"Scanning", count}, and
     * doInBackground replaces it with the sorting pair just before finishScan republishes it.
     */
    String[] progress;
    Context context;
    ScanListener listener;

    /**
     * Fixed mount points that doInBackground tries in declaration order; only the first one that
     * exists is walked.
     */
    File extCardDir= new File("/ext_card/");
    File externalSdDir = new File("/mnt/sdcard/external_sd/");
    File storageExtSdDir = new File("/storage/extSdCard/");
    File mntExtSdDir = new File("/mnt/extSdCard/");
    File mntExternalSdDir = new File("/mnt/external_sd/");
    File sdcard1Dir = new File("/storage/sdcard1/");


    /**
     * The context serves preferences, the database and storage lookups; the listener receives
     * progress and the final open call on the main thread.
     */
    public DirectoryScanTask(Context context, ScanListener listener) {
        this.context = context;
        this.listener = listener;

    }

    /** Stops the walk: every loop polls the shared stop flag. */
    public void stopScanning() {
        AppPrefs.setScanStopped(context, true);
    }

    /**
     * Called once per accepted file from scanDirectory. A FileDatabase is constructed with the
     * context before getInstance is read, and the constructed object is not kept.
     */
    private void saveInfo(FileInfo info) {
        new FileDatabase(context);
        FileDatabase db = FileDatabase.getInstance();
        db.insertFile(info);
    }

    /**
     * Runs on the main thread before doInBackground, so the reset is complete before any file is
     * walked.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        resetState();
    }

    /**
     * Primary storage is always walked first. The else-if chain then walks at most one removable
     * root: if both /ext_card/ and /storage/sdcard1/ exist, only /ext_card/ is walked. The root
     * from getFirstExternalRoot is used only when none of the six fixed directories exists.
     */
    @Override
    public Void doInBackground(Void... voids) {
        File mainDir = Environment.getExternalStorageDirectory();

        scanDirectory(mainDir);
        if(extCardDir.exists()){
            scanDirectory(extCardDir);
        }
        else if(externalSdDir.exists()){
            scanDirectory(externalSdDir);
        }
        else if(storageExtSdDir.exists()){
            scanDirectory(storageExtSdDir);
        }
        else if(mntExtSdDir.exists()){
            scanDirectory(mntExtSdDir);
        }
        else if(mntExternalSdDir.exists()){
            scanDirectory(mntExternalSdDir);
        }
        else if(sdcard1Dir.exists()){
            scanDirectory(sdcard1Dir);
        } else {
            String externalStorage = getFirstExternalRoot(context);
            if (externalStorage!=null) {
                scanDirectory(new File(externalStorage));
            }
        }


        // Grouping runs only when the walk finished unstopped, so a stopped scan leaves its stored
        // rows ungrouped.
        if (!AppPrefs.isScanStopped(context)) {

            String[] sorting = {"Sorting", "Please Wait"};
            this.progress = sorting;
            finishScan();

        }
        return null;
    }

    /**
     * Returns the root paths of the removable external storage found on the device.
     *
     * @return paths of the removable SD-Cards in the system
     */
    public static String[] getExternalStorageRoots(Context context) {
        ArrayList<String> paths = new ArrayList<>();

        try {
            // Each app-specific directory is cut at "/Android" to get its volume root, so
            // "/storage/1A2B-3C4D/Android/data/pkg/files" gives "/storage/1A2B-3C4D". Only volumes
            // reported removable are kept. Any exception ends this pass silently, keeping the
            // paths already added.
            for (java.io.File file : context.getExternalFilesDirs(null)) {
                String path = file.getPath().split("/Android")[0];
                if (Environment.isExternalStorageRemovable(file)) {
                    paths.add(path);
                }
            }
            Log.e("geirectories", "--asdfasdf----" + paths);
        } catch (Exception e) {
        }

        // The mount table is read only when the first pass found no removable volume.
        if (paths.isEmpty()) {
            String output = "";
            try {
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                        .redirectErrorStream(true).start();
                // Output is read only after the shell process has exited, and the chunks are
                // appended in order.
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    // Only the bytes this read returned are decoded.
                    output = output + new String(buffer, 0, read);
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");
                for (String voldPoint : devicePoints) {
                    // A line with fewer than three fields is skipped.
                    if (voldPoint.split(" ").length > 2)
                        paths.add(voldPoint.split(" ")[2]);
                }
            }
        }

        // Both filters walk the list by index, and remove(i--) steps back so that the element
        // sliding into slot i is tested on the next pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Filter out if it is a primary storage
            for (int i = 0; i < paths.size(); i++) {
                // A path is kept when, after lowercasing, it ends in two four-hex-digit groups
                // joined by a dash: "/storage/1A2B-3C4D" stays and "/storage/emulated/0" is
                // removed.
                if (!paths.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    Log.d("ReadingAllFiles", paths.get(i) + " might not be extSDcard");
                    paths.remove(i--);
                }
            }
        } else {
            // Filter out if it is not a removable storage
            for (int i = 0; i < paths.size(); i++) {
                // A path is kept when it contains "ext" or "sdcard" in any case:
                // "/mnt/media_rw/extSdCard" stays and "/storage/emulated/0" is removed.
                if (!paths.get(i).toLowerCase().contains("ext") && !paths.get(i).toLowerCase().contains("sdcard")) {
                    Log.d("ReadingAllFiles", paths.get(i) + " might not be extSDcard");
                    paths.remove(i--);
                }
            }
        }
        // Copies the filtered list in order; an empty list gives an empty array, never null.
        String[] stockArr = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            stockArr[i] = paths.get(i);
        }
        return stockArr;
    }


    /**
     * Returns first external sdcard path of the system.
     *
     * @param context Context of the app.
     * @return First external sdcard path of the system.
     */
    public static String getFirstExternalRoot(Context context) {
        // Only the first root is used, with a slash appended, for example "/storage/1A2B-3C4D/".
        // Null means no root survived the filters, and doInBackground then walks no removable
        // storage.
        String[] roots = getExternalStorageRoots(context);
        if (roots.length == 0) {
            return null;
        } else {
            return roots[0] + "/";
        }
    }


    /**
     * Called from resetState. Empties the static selection maps of the five duplicate-result
     * activities and skips any map that is null, so no selection from an earlier scan survives
     * into the rebuilt results.
     */
    private void clearSelectionMaps() {
        HashMap<String, Boolean> audios = DuplicateAudiosActivity.selectedItems;
        if (audios != null) {
            audios.clear();
        }
        HashMap<String, Boolean> images = DuplicateImageActivity.selectedPaths;
        if (images != null) {
            images.clear();
        }
        HashMap<String, Boolean> videos = DuplicateVideosActivity.selectionMap;
        if (videos != null) {
            videos.clear();
        }
        HashMap<String, Boolean> documents = DuplicateDocumentsActivity.selectedItems;
        if (documents != null) {
            documents.clear();
        }
        HashMap<String, Boolean> others = DuplicateOthersActivity.selectedPaths;
        if (others != null) {
            others.clear();
        }
    }

    /**
     * Runs on the main thread after doInBackground; a stopped scan never opens the results.
     */
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!AppPrefs.isScanStopped(context)) {
            this.listener.openResults();
        }
    }

    /**
     * Depth-first recursive walk; listFiles gives null for an unreadable directory, which is then
     * skipped. The stop flag is tested before the loop and before every entry. After stopScanning,
     * each pending recursion level returns without touching further entries.
     */
    public void scanDirectory(File directory) {
        File[] fList = directory.listFiles();
        if (fList != null && !AppPrefs.isScanStopped(context)) {
            for (int i = 0; i < fList.length; i++) {
                if (!AppPrefs.isScanStopped(context)) {
                    File currentDir = fList[i];

                    if (currentDir.isDirectory()) {
                        // Directories named Android, system, LOST.DIR or cache in any case are
                        // skipped, as is any directory whose name starts with a dot.
                        if ((!fList[i].getName().equalsIgnoreCase("Android")
                                && !fList[i].getName().equalsIgnoreCase("system")
                                && !fList[i].getName().equalsIgnoreCase("LOST.DIR"))
                                && !fList[i].getName().startsWith(".")
                                && !fList[i].getName().toLowerCase().equalsIgnoreCase("cache")) {
                            scanDirectory(fList[i]);
                        }
                    } else {
                        String absolutePath = fList[i].getAbsolutePath();
                        if (!AppPrefs.isScanStopped(context)) {
                            // The five exclusion lists are reloaded from preferences for every
                            // file, so exclusions saved during a scan apply to the files that
                            // follow.
                            ArrayList<DuplicateItem> excludedImages = AppPrefs.getExcludedImages(this.context);
                            ArrayList<ExcludedFile> excludedVideos = AppPrefs.getExcludedVideos(this.context);
                            ArrayList<AudioEntry> excludedAudios = AppPrefs.getExcludedAudios(this.context);
                            ArrayList<DocumentEntry> excludedDocuments = AppPrefs.getExcludedDocuments(this.context);
                            ArrayList<DuplicateItem2> excludedOthers = AppPrefs.getExcludedOthers(this.context);
                            // Files whose name starts with a dot or ends with ".cer" are never
                            // hashed or stored.
                            if (!AppState.getFileName(absolutePath).startsWith(".") && !AppState.getFileName(absolutePath).endsWith(".cer")) {
                                // A file is taken only when its path matches no entry in any of
                                // the five lists.
                                if (!isExcludedImage(absolutePath, excludedImages) && !isExcludedVideo(absolutePath, excludedVideos) && !isExcludedAudio(absolutePath, excludedAudios) && !isExcludedDocument(absolutePath, excludedDocuments) && !isExcludedOther(absolutePath, excludedOthers)) {
                                    this.fileCount++;
                                    this.progress = new String[]{"Scanning", "" + this.fileCount};
                                    publishProgress(progress);
                                    FileInfo fileInfo = new FileInfo();
                                    // hashToExtension is keyed by hash, so files with equal hashes
                                    // share one entry and the last extension seen wins. finishScan
                                    // later runs one duplicate search per entry. Every stored
                                    // extension is the getExtension value prefixed with a dot.
                                    String md5 = AppState.getMd5(absolutePath, this.context);
                                    fileInfo.setMd5(md5);
                                    fileInfo.setPath(absolutePath);
                                    fileInfo.setExtension("." + AppState.getExtension(absolutePath));
                                    AppState.hashToExtension.put(md5, "." + AppState.getExtension(absolutePath));
                                    AppState.foundExtensions.add("." + AppState.getExtension(absolutePath));
                                    saveInfo(fileInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The five isExcluded methods share this shape: a null list excludes nothing, and otherwise
     * the path is compared case-insensitively with each entry's path. While the stop flag is set,
     * the test fails for every entry and the result is false.
     */
    private boolean isExcludedVideo(String path, ArrayList<ExcludedFile> excluded) {
        if (excluded == null) {
            return false;
        }
        for (int i = 0; i < excluded.size(); i++) {
            if (!AppPrefs.isScanStopped(this.context) && excluded.get(i).getPath().equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    private boolean isExcludedAudio(String path, ArrayList<AudioEntry> excluded) {
        if (excluded == null) {
            return false;
        }
        for (int i = 0; i < excluded.size(); i++) {
            if (!AppPrefs.isScanStopped(this.context) && excluded.get(i).getPath().equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    private boolean isExcludedDocument(String path, ArrayList<DocumentEntry> excluded) {
        if (excluded == null) {
            return false;
        }
        for (int i = 0; i < excluded.size(); i++) {
            if (!AppPrefs.isScanStopped(this.context) && excluded.get(i).getPath().equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    private boolean isExcludedOther(String path, ArrayList<DuplicateItem2> excluded) {
        if (excluded == null) {
            return false;
        }
        for (int i = 0; i < excluded.size(); i++) {
            if (!AppPrefs.isScanStopped(this.context) && excluded.get(i).getPath().equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    private boolean isExcludedImage(String path, ArrayList<DuplicateItem> excluded) {
        if (excluded == null) {
            return false;
        }
        for (int i = 0; i < excluded.size(); i++) {
            if (!AppPrefs.isScanStopped(this.context) && excluded.get(i).getPath().equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stop flag is cleared first so that a stop left over from the previous scan does not end
     * this one at once. Each category is then marked changed, the stored rows are dropped, and
     * every counter, group count and shared AppState collection that the walk and finishScan
     * append to is emptied. This keeps results of an earlier scan from mixing with this one.
     */
    private void resetState() {
        AppPrefs.setScanStopped(context, false);
        // The current AppState.scanMode is saved as the sort type.
        AppPrefs.setSortType(context, AppState.scanMode);
        AppPrefs.setImagesChanged(context, true);
        AppPrefs.setVideosChanged(context, true);
        AppPrefs.setAudiosChanged(context, true);
        AppPrefs.setDocumentsChanged(context, true);
        AppPrefs.setOthersChanged(context, true);
        clearSelectionMaps();

        new FileDatabase(context);

        FileDatabase db = FileDatabase.getInstance();
        db.clearAll();
        AppState.reset();

        ScanCounters.setImageSize("");
        ScanCounters.setVideoSize("");
        ScanCounters.setAudioSize("");
        ScanCounters.setDocumentSize("");
        ScanCounters.setOtherSize("");
        ScanCounters.setImageCount(0);
        ScanCounters.setVideoCount(0);
        ScanCounters.setAudioCount(0);
        ScanCounters.setDocumentCount(0);
        ScanCounters.setOtherCount(0);
        // Each group count is reset on the instance getInstance returns, after a FileDatabase is
        // constructed with the context as in saveInfo.
        new FileDatabase(context);
        FileDatabase.getInstance().photoGroupCount = 0;
        new FileDatabase(context);
        FileDatabase.getInstance().videoGroupCount = 0;
        new FileDatabase(context);
        FileDatabase.getInstance().audioGroupCount = 0;
        new FileDatabase(context);
        FileDatabase.getInstance().documentGroupCount = 0;
        new FileDatabase(context);
        FileDatabase.getInstance().otherGroupCount = 0;

        AppState.allImageGroups.clear();
        AppState.allVideoGroups.clear();
        AppState.allAudioGroups.clear();
        AppState.allDocumentGroups.clear();
        AppState.allOtherGroups.clear();
        AppState.hashToExtension.clear();
        AppState.foundExtensions.clear();
        AppState.unrecognizedFileExtensions.clear();
        AppState.unrecognizedExtensions.clear();
        AppState.audioExtensions.clear();
        AppState.documentExtensions.clear();
        AppState.imageExtensions.clear();
        AppState.videoExtensions.clear();
        AppState.otherExtensions.clear();
        AppState.extensionsByHash.clear();
    }

    /**
     * Runs on the main thread with the values passed to publishProgress, so the listener is called
     * only from here.
     */
    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        this.listener.onProgress(values);
    }

    /**
     * Called from the background thread, so the progress goes through publishProgress to reach
     * the listener on the main thread.
     */
    private void finishScan() {
        // The sorting pair set by doInBackground is the last progress the listener receives.
        publishProgress(this.progress);
        // One duplicate search runs per distinct hash, with the query built from the hash, its
        // extension and the file table name. After a stop, the loop still iterates but skips every
        // remaining hash.
        for (Map.Entry<String, String> entry : AppState.hashToExtension.entrySet()) {
            if (!AppPrefs.isScanStopped(this.context)) {
                new FileDatabase(context);
                FileDatabase db = FileDatabase.getInstance();
                db.findDuplicates(this.context, AppState.buildDuplicateQuery(entry.getKey(), entry.getValue(), "allFilesInfoTableGallery"), entry.getKey(), entry.getValue());
            }
        }
        // The selection maps are rebuilt from scratch after the duplicate search, and every listed
        // extension starts unselected.
        AppState.imageExtensionSelection.clear();
        AppState.videoExtensionSelection.clear();
        AppState.audioExtensionSelection.clear();
        AppState.documentExtensionSelection.clear();
        AppState.otherExtensionSelection.clear();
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
        // Each entry maps a hash to an extension. Its query selects the stored paths with both,
        // and the rows become an "others" group. Key "abc" with value ".x'y" gives "where md5 =
        // 'abc' and extension = '.x''y'".
        for (Map.Entry<String, String> entry : AppState.unrecognizedFileExtensions.entrySet()) {
            if (!AppPrefs.isScanStopped(this.context)) {
                AppLog.log("In others: " + entry.getKey() + "ext: " + entry.getValue());
                // Single quotes are doubled so a file extension cannot break the query
                String query = "select path,extension from allFilesInfoTableGallery where md5 = '" + String.valueOf(entry.getKey()).replace("'", "''") + "' and extension = '" + String.valueOf(entry.getValue()).replace("'", "''") + "'";
                new FileDatabase(context);
                FileDatabase db = FileDatabase.getInstance();
                db.addExtensionGroup(this.context, query, "others", entry.getValue(), entry.getKey());
            }
        }
        AppLog.log("Others File extensions: " + AppState.otherExtensions);
        // Read after the "others" groups above have been added.
        for (String extension : AppState.otherExtensions) {
            if (!AppPrefs.isScanStopped(this.context)) {
                AppState.otherExtensionSelection.put(extension, Boolean.FALSE);
            }
        }
    }
}
