/*
 * Reads image paths from the MediaStore under the primary external storage and at most one
 * removable root, on a background thread. Each path is hashed and stored through FileDatabase with
 * its extension, and a duplicate search then runs once per distinct hash. resetState in
 * onPreExecute clears the stop flag, the stored rows and the shared AppState collections before
 * the first query. Only files indexed as images are seen, and every returned row is hashed and
 * stored. Progress reaches the ScanListener via publishProgress, and openResults is called only
 * when stopScanning was not called.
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
import java.util.HashMap;
import java.util.Map;

import listener.ScanListener;
import app.duplicates.FileDatabase;
import model.FileInfo;
import model.ScanCounters;
import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;

import mahi.gallery.SimilarFile.Activity.DuplicateAudiosActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateDocumentsActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateImageActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateOthersActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateVideosActivity;

public class MediaStoreScanTask extends AsyncTask<Void, String, Void> {
    /**
     * Incremented before each report, so the first image row is published as "2".
     */
    int fileCount = 1;
    /**
     * Holds the last published pair; finishScan republishes the sorting pair that doInBackground
     * places here.
     */
    String[] progress;
    Context context;
    ScanListener listener;

    /**
     * Candidate removable roots; doInBackground queries only the first one that exists, in this
     * order.
     */
    File extCardDir= new File("/ext_card/");
    File externalSdDir = new File("/mnt/sdcard/external_sd/");
    File storageExtSdDir = new File("/storage/extSdCard/");
    File mntExtSdDir = new File("/mnt/extSdCard/");
    File mntExternalSdDir = new File("/mnt/external_sd/");
    File sdcard1Dir = new File("/storage/sdcard1/");


    /**
     * The context serves the content resolver, preferences and the database; the listener is
     * called only on the main thread.
     */
    public MediaStoreScanTask(Context context, ScanListener listener) {
        this.context = context;
        this.listener = listener;

    }

    /**
     * Runs once per image row. A FileDatabase is constructed with the context before the shared
     * instance is read.
     */
    private void saveInfo(FileInfo info) {
        new FileDatabase(context);
        FileDatabase db = FileDatabase.getInstance();
        db.insertFile(info);
    }

    /**
     * Runs on the main thread before doInBackground, so stored rows and shared collections are
     * empty when the first query runs.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        resetState();
    }

    /**
     * The else-if chain picks the first existing fixed directory and falls back to
     * getFirstExternalRoot only when none exists, so the removable root is queried at most once.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        File mainDir = Environment.getExternalStorageDirectory();
        // Each call below takes only the images under its own directory.
        scanMediaStore(mainDir);
        if(extCardDir.exists()){
            scanMediaStore(extCardDir);
        }
        else if(externalSdDir.exists()){
            scanMediaStore(externalSdDir);
        }
        else if(storageExtSdDir.exists()){
            scanMediaStore(storageExtSdDir);
        }
        else if(mntExtSdDir.exists()){
            scanMediaStore(mntExtSdDir);
        }
        else if(mntExternalSdDir.exists()){
            scanMediaStore(mntExternalSdDir);
        }
        else if(sdcard1Dir.exists()){
            scanMediaStore(sdcard1Dir);
        } else {
            String externalStorage = getFirstExternalRoot(context);
            if (externalStorage!=null) {
                scanMediaStore(new File(externalStorage));
            }
        }


        // After a stop, both duplicate grouping and, in onPostExecute, the results screen are
        // skipped.
        if (!AppPrefs.isScanStopped(context)) {

            String[] sorting = {"Sorting", "Please Wait   "};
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
            // Cutting at "/Android" turns "/storage/1A2B-3C4D/Android/data/pkg/files" into
            // "/storage/1A2B-3C4D". Any exception ends the loop quietly, keeping paths found so
            // far.
            for (java.io.File file : context.getExternalFilesDirs(null)) {
                String path = file.getPath().split("/Android")[0];
                if (Environment.isExternalStorageRemovable(file)) {
                    paths.add(path);
                }
            }
            Log.e("geirectories", "--asdfasdf----" + paths);
        } catch (Exception e) {
        }

        // The mount table is consulted only when no removable volume was found above.
        if (paths.isEmpty()) {
            String output = "";
            try {
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                        .redirectErrorStream(true).start();
                // The shell output is read after the process has finished.
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    output = output + new String(buffer, 0, read);
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");
                for (String voldPoint : devicePoints) {
                    // The third space-separated field of each mount line is taken as the mount
                    // point. A shorter line is skipped.
                    if (voldPoint.split(" ").length > 2)
                        paths.add(voldPoint.split(" ")[2]);
                }
            }
        }

        // remove(i--) steps the index back so the element that shifts into slot i is still tested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Filter out if it is a primary storage
            for (int i = 0; i < paths.size(); i++) {
                // After lowercasing, the path must end in four hex digits, a dash and four hex
                // digits, so "/storage/1A2B-3C4D" stays and "/storage/emulated/0" goes.
                if (!paths.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    Log.d("ReadingAllFiles", paths.get(i) + " might not be extSDcard");
                    paths.remove(i--);
                }
            }
        } else {
            // Filter out if it is not a removable storage
            for (int i = 0; i < paths.size(); i++) {
                // "/mnt/media_rw/extSdCard" stays because it contains "ext"; "/storage/emulated/0"
                // contains neither "ext" nor "sdcard" and is removed.
                if (!paths.get(i).toLowerCase().contains("ext") && !paths.get(i).toLowerCase().contains("sdcard")) {
                    Log.d("ReadingAllFiles", paths.get(i) + " might not be extSDcard");
                    paths.remove(i--);
                }
            }
        }
        // An empty list yields an empty array rather than null.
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
        // The first root gets a trailing slash, for example "/storage/1A2B-3C4D/". Null tells
        // doInBackground that there is no removable root to query.
        String[] roots = getExternalStorageRoots(context);
        if (roots.length == 0) {
            return null;
        } else {
            return roots[0] + "/";
        }
    }


    /**
     * Clears the static selection maps of the five duplicate-result activities, skipping null
     * ones, so earlier selections do not outlive the rebuild.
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
     * Runs on the main thread once doInBackground returns; results open only for an unstopped
     * scan.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!AppPrefs.isScanStopped(context)) {
            this.listener.openResults();
        }
    }

    /**
     * Sets the flag polled by the row loop in scanMediaStore, by finishScan and by doInBackground.
     */
    public void stopScanning(){
        AppLog.log("Scanning is stopped!!!!!!!!");
        AppPrefs.setScanStopped(context, true);
    }


    /**
     * Queries the images table for DATA and bucket name, though only DATA is read. For directory
     * "/storage/emulated/0", the pattern "/storage/emulated/0/%" matches images in subfolders at
     * any depth.
     */
    public void scanMediaStore(File directory) {

        Uri uri = MediaStore.
                Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor;
        int column_index_data;
        String imagePath = null;

        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // The query can return a null cursor when the provider is unavailable. Only the images
        // under the directory are taken.
        cursor = context.getContentResolver().query(uri, projection, MediaStore.MediaColumns.DATA + " LIKE ?",
                new String[]{directory.getPath() + "/%"}, null);

        // Throws IllegalArgumentException if DATA is absent from the result columns.
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

        cursor.getCount();

        // The stop flag is tested after each moveToNext, so a stop ends the loop before the next
        // row is hashed, and the cursor is still closed below.
        while (cursor.moveToNext() && !AppPrefs.isScanStopped(context)) {

            imagePath = cursor.getString(column_index_data);

            AppPrefs.getExcludedImages(this.context);
            AppPrefs.getExcludedVideos(this.context);
            AppPrefs.getExcludedAudios(this.context);
            AppPrefs.getExcludedDocuments(this.context);
            AppPrefs.getExcludedOthers(this.context);
            Log.e("Image", "walkDir: " + AppState.getFileName(imagePath));

            fileCount++;
            this.progress = new String[]{"Scanning", "" + fileCount};
            publishProgress(progress);
            FileInfo fileInfo = new FileInfo();
            // hashToExtension keeps one entry per hash, the last extension seen for it, and
            // finishScan runs one duplicate search per entry.
            String md5 = AppState.getMd5(imagePath, this.context);
            fileInfo.setMd5(md5);
            fileInfo.setPath(imagePath);
            fileInfo.setExtension("." + AppState.getExtension(imagePath));
            AppState.hashToExtension.put(md5, "." + AppState.getExtension(imagePath));
            AppState.foundExtensions.add("." + AppState.getExtension(imagePath));
            saveInfo(fileInfo);
        }
        cursor.close();
    }

    /**
     * Receives the values given to publishProgress on the main thread and forwards them to the
     * listener.
     */
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        this.listener.onProgress(values);
    }

    /**
     * Publishes the sorting pair and runs the duplicate search per hash. It then rebuilds the
     * extension selection maps and adds "others" groups for each entry of
     * unrecognizedFileExtensions.
     */
    private void finishScan() {
        publishProgress(this.progress);
        for (Map.Entry<String, String> entry : AppState.hashToExtension.entrySet()) {

            // Any exception from one hash's search is ignored, so the remaining hashes are still
            // searched.
            try {
                if (!AppPrefs.isScanStopped(this.context)) {
                    new FileDatabase(context);
                    FileDatabase db = FileDatabase.getInstance();
                    db.findDuplicates(this.context, AppState.buildDuplicateQuery(entry.getKey(), entry.getValue(), "allFilesInfoTableGallery"), entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {

            }
        }
        // Rebuilt after the search; every listed extension starts as FALSE, meaning unselected.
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
        // Each entry maps a hash to an extension. Key "abc" with value ".x'y" yields "where md5 =
        // 'abc' and extension = '.x''y'", and the matching rows become an "others" group.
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
        // Iterated only after the "others" groups above have been added.
        for (String extension : AppState.otherExtensions) {
            if (!AppPrefs.isScanStopped(this.context)) {
                AppState.otherExtensionSelection.put(extension, Boolean.FALSE);
            }
        }
    }

    /**
     * The stop flag is cleared first so that a stop from the previous scan does not end this one
     * immediately. Every category is marked changed, stored rows and counters are reset, and the
     * shared AppState collections that scanMediaStore and finishScan fill are emptied.
     */
    private void resetState() {
        AppPrefs.setScanStopped(context, false);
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

}
