/*
 * Shows groups of duplicate videos from the last scan and lets the user mark the extra copies and
 * delete them. On create, ScanTask sorts or filters the shared scan results in the background and
 * builds the selection in AppState.selectedVideos. Its onPostExecute then fills the RecyclerView
 * through a VideoGroupAdapter, or shows the empty layout when there are no groups. The first file
 * of every group is never marked, so one copy always survives. Static fields hold the group lists,
 * the extension filter and the scroll position, so they outlive a single instance of the activity,
 * while the selection itself lives in AppState and is handed to DuplicateDialogs for deletion.
 */
package mahi.gallery.SimilarFile.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;

import gallery.adapters.VideoGroupAdapter;

import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.MediaListener;

import model.ExcludedFile;
import model.VideoGroup;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

import ads.AdHelper;

import app.state.DuplicateDialogs;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DuplicateVideosActivity extends BaseActivity implements MediaListener, View.OnClickListener {

    /**
     * Extension filter keyed by tag; only the keys are read in this class, the Boolean values
     * never are.
     */
    public static HashMap<String, Boolean> selectionMap = new HashMap<>();
    /**
     * Index of the first visible row saved in onPause; -1 means nothing has been saved yet, so
     * onResume does not scroll.
     */
    public static int scrollPosition = -1;
    public static int scrollOffset = -1;
    /**
     * Groups currently shown, either all of allDuplicateGroups or the subset kept by
     * filterSelected.
     */
    public static List<VideoGroup> duplicateGroups;
    public ImageLoader imageLoader = AppState.getImageLoader();
    Toolbar toolbar;
    VideoGroupAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * List handed to the adapter, produced by applySelection or refreshSelection inside ScanTask.
     */
    List<VideoGroup> duplicates;
    TextView markedText;
    public LinearLayout noDuplicateLayout;
    public FrameLayout deleteExceptionFrame;
    public DisplayImageOptions displayOptions = AppState.getDisplayImageOptions();
    DuplicateVideosActivity activity;
    Context context;
    ImageView backButton;
    private ImageView lockButton;
    public static RecyclerView videoRecyclerView;
    public static ImageView deleteButton;
    /**
     * Full sorted result of the last scan; filterSelected reads from it but never changes it.
     */
    public static List<VideoGroup> allDuplicateGroups;

    /**
     * Guard so the confirm dialog only opens when at least one video is marked.
     */
    private void deleteSelected() {
        if (AppState.selectedVideos.size() <= 0) {
            AppLog.showMessage(activity, "Please select at least one video.");
        } else {
            showDeleteDialog();
        }
    }

    /**
     * Rebuilds the adapter from a freshly marked list, then recounts through onSelectionChanged
     * with a null first argument, which replaces the group count that applySelection displayed.
     */
    private void setAllSelected(boolean isSelected) {
        adapter = new VideoGroupAdapter(this.activity, this.activity, this, new DuplicateImageActivity(), new DuplicateAudiosActivity(), applySelection(isSelected), imageLoader, displayOptions);
        videoRecyclerView = findViewById(R.id.recycler_view_videos);
        initLayoutManager();
        videoRecyclerView.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
        onSelectionChanged(null, null, 0, null);
    }

    /**
     * Needs videoRecyclerView to be set first, which is why onCreate calls initViews before this.
     */
    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(activity);
        videoRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_2, menu);
        return true;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_home) {
            activity.finish();
            return true;
        } else if (id == R.id.action_rescan) {
            // Scan results and the extension filter are cleared before the scan screen starts, so
            // the new scan does not inherit old groups or filters.
            AppState.clearScanResults();
            selectionMap.clear();
            Intent finderServiceIntent = new Intent(activity, ScanningVideoActivity.class);
            finderServiceIntent.setFlags(268435456);
            activity.startActivity(finderServiceIntent);
            activity.finish();
            return true;
        } else if (id == R.id.action_selectall) {
            setAllSelected(true);
            return true;
        } else if (id == R.id.action_deselectall) {
            setAllSelected(false);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_videonew);
        this.activity = this;
        this.context = getApplicationContext();
        AppState.initImageLoader(imageLoader, activity);
        initViews();

        // Order matters: the views must exist before the layout manager is attached, and the scan
        // comes last because its result is applied to the attached RecyclerView.
        initLayoutManager();
        startScan();
    }

    private void startScan() {
        try {
            // The string argument is not read by doInBackground.
            new ScanTask().execute(new String[]{""});
        } catch (Exception e) {
        }
    }

    /**
     * Looks up every view the activity uses and wires the delete, lock and back buttons to
     * onClick.
     */
    public void initViews() {
        videoRecyclerView = findViewById(R.id.recycler_view_videos);
        noDuplicateLayout = findViewById(R.id.ll_no_duplicate);
        deleteButton = findViewById(R.id.delete);
        backButton = findViewById(R.id.backpress_video);
        lockButton = findViewById(R.id.lock);
        deleteExceptionFrame = findViewById(R.id.delete_exception_frame_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        markedText = findViewById(R.id.marked);
        deleteButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setVisibility(View.VISIBLE);
    }

    // Keeps only the groups whose key is in the selection map; an empty or full map shows everything
    public void filterSelected() {
        List<VideoGroup> newDuplicateGroups;
        if (selectionMap.size() == AppState.videoExtensionSelection.size() || selectionMap.size() <= 0) {
            newDuplicateGroups = allDuplicateGroups;
        } else {
            newDuplicateGroups = new ArrayList<>();
            // Results come out grouped by key, in the HashMap's unspecified iteration order;
            // within one key they keep their order from allDuplicateGroups.
            for (Map.Entry<String, Boolean> key : selectionMap.entrySet()) {
                String tag = (String) key.getKey();
                for (int i = 0; i < allDuplicateGroups.size(); i++) {
                    VideoGroup g = (VideoGroup) allDuplicateGroups.get(i);
                    if (g.getExtension().equalsIgnoreCase(tag)) {
                        newDuplicateGroups.add(g);
                    }
                }
            }
        }
        duplicateGroups = newDuplicateGroups;
    }

    /**
     * Rebuilds the global selection from each group's own checked flag rather than a single value.
     * A checked group marks all its files but the first, and an unchecked group marks none, so
     * selection is all or nothing per group. The groups are changed in place, and the returned
     * list holds the same objects as duplicateGroups.
     */
    public List<VideoGroup> refreshSelection() {
        List<VideoGroup> newDuplicates = new ArrayList();
        // The selection and its running size start from zero, so files are never counted twice
        // across calls.
        AppState.selectedVideos.clear();
        AppState.selectedVideoSize = 0;
        if (duplicateGroups != null) {
            int groupSize = duplicateGroups.size();
            for (int i = 0; i < groupSize; i++) {
                VideoGroup vGroup = (VideoGroup) duplicateGroups.get(i);
                vGroup.setChecked(vGroup.isChecked());
                List<ExcludedFile> videos = new ArrayList();
                int videoInGroupSize = vGroup.getItems().size();
                for (int j = 0; j < videoInGroupSize; j++) {
                    ExcludedFile eFile = vGroup.getItems().get(j);
                    // the first file of each group is the one that is kept
                    if (j == 0) {
                        eFile.setChecked(false);
                    } else {
                        if (vGroup.isChecked()) {
                            AppState.selectedVideos.add(eFile);
                            AppState.addVideoSize(eFile.getSize());
                        }
                        updateMarkedSize();
                        eFile.setChecked(vGroup.isChecked());
                    }
                    videos.add(eFile);
                }
                vGroup.setItems(videos);
                newDuplicates.add(vGroup);
            }
        }
        updateMarkedSize();
        // This shows the number of groups; when duplicateGroups is set, the onSelectionChanged
        // call in onPostExecute replaces it with the duplicate file count.
        showDupesCount(newDuplicates.size());
        return newDuplicates;
    }

    /**
     * Marks or unmarks every group with one value and rebuilds AppState.selectedVideos to match.
     * For example, with groups of 3 and 2 files and isSelected true, files 2–3 of the first group
     * and file 2 of the second are added, which makes 3 files whose sizes are summed into
     * selectedVideoSize; with false, the selection ends empty and the size is 0.
     */
    public List<VideoGroup> applySelection(boolean isSelected) {
        List<VideoGroup> newDuplicates = new ArrayList();
        AppState.selectedVideos.clear();
        AppState.selectedVideoSize = 0;
        if (duplicateGroups != null) {
            int groupSize = duplicateGroups.size();
            for (int i = 0; i < groupSize; i++) {
                VideoGroup vGroup = (VideoGroup) duplicateGroups.get(i);
                vGroup.setChecked(isSelected);
                List<ExcludedFile> videos = new ArrayList();
                int videoInGroupSize = vGroup.getItems().size();
                for (int j = 0; j < videoInGroupSize; j++) {
                    ExcludedFile eFile = vGroup.getItems().get(j);
                    // the first file of each group is the one that is kept
                    if (j == 0) {
                        eFile.setChecked(false);
                    } else {
                        if (isSelected) {
                            AppState.selectedVideos.add(eFile);
                            AppState.addVideoSize(eFile.getSize());
                        }
                        updateMarkedSize();
                        eFile.setChecked(isSelected);
                    }
                    videos.add(eFile);
                }
                vGroup.setItems(videos);
                newDuplicates.add(vGroup);
            }
        }
        updateMarkedSize();
        showDupesCount(newDuplicates.size());
        return newDuplicates;
    }

    /**
     * Exactly one marked file picks the single-file title and message; two or more pick the plural
     * pair, since deleteSelected has already ruled out zero. The dialog receives the selection,
     * its total size, the full group list and this activity.
     */
    private void showDeleteDialog() {
        DuplicateDialogs dialog;
        String title;
        String message;
        if (AppState.selectedVideos.size() == 1) {
            dialog = new DuplicateDialogs(this.context, this.activity);
            title = AppState.singleDeleteTitle;
            message = AppState.singleDeleteMessage;
        } else {
            dialog = new DuplicateDialogs(this.context, this.activity);
            title = AppState.multiDeleteTitle;
            message = AppState.multiDeleteMessage;
        }
        dialog.showDeleteConfirmDialog(title, message, null, AppState.selectedVideos, null, null, null, AppState.selectedVideoSize, null, AppState.allVideoGroups, null, null, null, null, this, null, null, null);
    }

    @Override
    public void showDupesCount(int count) {
        try {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.dupes_found)).setText(AppState.dupesFoundLabel + count);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateCleanedCount(final int cleaned) {
        try {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int photosCleaned = AppPrefs.getCleanedCount(activity) + cleaned;
                    AppLog.log("Number of digits in Photo cleaned: " + AppState.countDigits(photosCleaned));
                    TextView tvVidCleaned = activity.findViewById(R.id.photos_cleaned);
                    if (AppState.countDigits(photosCleaned) > 4 && AppState.countDigits(photosCleaned) <= 7) {
                        tvVidCleaned.setTextSize(2, 35);
                    } else if (AppState.countDigits(photosCleaned) > 7) {
                        tvVidCleaned.setTextSize(2, 20);
                    }
                    tvVidCleaned.setText("" + photosCleaned);
                    AppPrefs.setCleanedCount(activity, photosCleaned);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateMarkedSize() {
        try {
            this.activity.runOnUiThread(new SizeLabelUpdater());
        } catch (Exception e) {
        }
    }

    @Override
    public void onSelectionChanged(String first, String second, int count, Object item) {
        // A null first argument is the signal to recount, as sent by setAllSelected and onPostExecute.
        // Only groups with more than one file count, and each contributes its size minus one
        // because the first file is kept; for example, groups of 3, 1 and 2 files give 2 + 0 + 1 =
        // 3 duplicates.
        if (first == null && duplicateGroups != null) {
            int duplicatesFound = 0;
            int groupSize = duplicateGroups.size();
            for (int i = 0; i < groupSize; i++) {
                VideoGroup g = (VideoGroup) duplicateGroups.get(i);
                // A group holding only one file adds nothing to the count.
                if (g.getItems().size() > 1) {
                    duplicatesFound = (duplicatesFound + g.getItems().size()) - 1;
                }
            }
            showDupesCount(duplicatesFound);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset restores the exact pixel position of the first row, not only which row is
        // first.
        if (scrollPosition != -1) {
            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // remember the list position so onResume can restore it
        scrollPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = videoRecyclerView.getChildAt(0);
        // For example, a first row whose top is at 40 inside a list with 16 padding gives an
        // offset of 24; an empty list gives 0.
        scrollOffset = firstView == null ? 0 : firstView.getTop() - videoRecyclerView.getPaddingTop();
    }

    @Override
    public void onClick(View view) {
        // Only the back and delete buttons act here; the lock button reaches the default case and
        // does nothing.
        switch (view.getId()) {
            case R.id.backpress_video:
                finish();
                return;
            case R.id.delete:
                deleteSelected();
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Shows the total size of the current selection. It must run on the UI thread, which
     * updateMarkedSize makes sure of.
     */
    class SizeLabelUpdater implements Runnable {
        SizeLabelUpdater() {
        }

        @Override
        public void run() {
            markedText.setVisibility(View.VISIBLE);
            markedText.setText("(Size : " + AppState.formatSize(AppState.selectedVideoSize) + ")");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A chosen folder is saved and the delete dialog shown again only if it passes the
        // storage-root check; otherwise the user is asked again in a loop until a valid folder or a
        // cancel.
        if (requestCode == AppState.treeRequestCode && resultCode == RESULT_OK) {
            if (AppLog.isValidStorageRoot(this.activity, androidx.documentfile.provider.DocumentFile.fromTreeUri(this.activity, resultData.getData()).getName())) {
                AppPrefs.saveTreeUri(this.activity, String.valueOf(resultData.getData()));
                showDeleteDialog();
                return;
            }
            Toast.makeText(this.activity, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), AppState.treeRequestCode);
        }
    }

    class ScanTask extends AsyncTask<String, String, String> {
        ScanTask() {
        }

        /**
         * Runs off the UI thread and always sets duplicates before returning, so onPostExecute can
         * read it. A fresh scan is sorted into both lists by the saved order, and every group is
         * marked. If the saved order matches none of the four options, both lists keep their
         * earlier values.
         */
        @Override
        public String doInBackground(String... Url) {
            if (AppPrefs.isVideosChanged(activity)) {
                AppPrefs.setVideosChanged(activity, false);
                // sort the new scan results by the saved sort order
                if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_DATE_ASC)) {
                    duplicateGroups = DuplicateDialogs.sortVideosByDateAsc(AppState.allVideoGroups);
                    allDuplicateGroups = DuplicateDialogs.sortVideosByDateAsc(AppState.allVideoGroups);
                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_DATE_DESC)) {
                    duplicateGroups = DuplicateDialogs.sortVideosByDateDesc(AppState.allVideoGroups);
                    allDuplicateGroups = DuplicateDialogs.sortVideosByDateDesc(AppState.allVideoGroups);
                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_NAME_DESC)) {
                    duplicateGroups = DuplicateDialogs.sortVideosByNameDesc(AppState.allVideoGroups);
                    allDuplicateGroups = DuplicateDialogs.sortVideosByNameDesc(AppState.allVideoGroups);
                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_NAME_ASC)) {
                    duplicateGroups = DuplicateDialogs.sortVideosByNameAsc(AppState.allVideoGroups);
                    allDuplicateGroups = DuplicateDialogs.sortVideosByNameAsc(AppState.allVideoGroups);
                }
                duplicates = applySelection(true);
                return null;
            }
            // Without a fresh scan, the existing results are filtered by extension first. The
            // groups' own checked flags are kept, unless a one-time select-all was requested, in
            // which case that flag is cleared and everything is marked.
            filterSelected();
            if (!AppPrefs.isSelectAllPending(activity)) {
                duplicates = refreshSelection();
                updateMarkedSize();
                return null;
            }
            AppPrefs.setSelectAllPending(activity, false);
            duplicates = applySelection(true);
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            onSelectionChanged(null, null, 0, null);
            if (duplicates.size() != 0) {
                videoRecyclerView.setVisibility(View.VISIBLE);
                noDuplicateLayout.setVisibility(View.GONE);
                deleteExceptionFrame.setVisibility(View.VISIBLE);
                adapter = new VideoGroupAdapter(activity, activity, DuplicateVideosActivity.this, new DuplicateImageActivity(), new DuplicateAudiosActivity(), duplicates, imageLoader, displayOptions);
                videoRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                AdHelper.loadFacebookBanner50(DuplicateVideosActivity.this, findViewById(R.id.fl_banner),findViewById(R.id.fb_native_banner));
                return;
            }
            videoRecyclerView.setVisibility(View.GONE);
            deleteExceptionFrame.setVisibility(View.GONE);
            noDuplicateLayout.setVisibility(View.VISIBLE);
        }
    }
}
