/*
 * Shows the groups of duplicate images found by a scan, lets the user mark copies, and sends the
 * marked ones to a delete confirmation dialog. On create, a background task handles the groups in
 * one of two ways. When the images have changed, it sorts AppState.allImageGroups by the saved
 * sort preference; otherwise it filters the existing lists by the selectedPaths extensions. It
 * then rebuilds every group's checked state, and its post-execute step installs an
 * ImageGroupAdapter or shows the empty layout. The marked items and their total size live in
 * AppState.selectedImages and AppState.selectedImageSize, which each group builder clears and
 * refills. The group lists, extension filter and scroll position are static, so they outlast this
 * instance.
 */
package mahi.gallery.SimilarFile.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

import ads.AdHelper;

import app.state.DuplicateDialogs;

import gallery.adapters.ImageGroupAdapter;

import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.DuplicateListener;

import model.DuplicateGroup;
import model.DuplicateItem;

import androidx.documentfile.provider.DocumentFile;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

public class DuplicateImageActivity extends BaseActivity implements DuplicateListener,View.OnClickListener {
    /**
     * Set to this in onCreate before the views are bound; the layout manager, background task,
     * dialogs and runOnUiThread calls all go through it, so it must be assigned first.
     */
    DuplicateImageActivity activity;
    Context context;
    List<DuplicateGroup> groups;
    private ImageView deleteButton;
    private ImageView lockButton;
    public static LinearLayout imageOverlayScreen;
    public LinearLayout noDuplicateLayout;
    ImageGroupAdapter adapter;
    /**
     * Every group from the last sort, before the extension filter; applySelection reads it to
     * produce visibleGroups.
     */
    public static List<DuplicateGroup> allGroups;
    /**
     * Groups after the extension filter; both group builders and the duplicate count read only
     * this list.
     */
    public static List<DuplicateGroup> visibleGroups;
    public static RecyclerView recyclerView;
    public ImageLoader imageLoader = AppState.getImageLoader();
    /**
     * Adapter position of the first visible row when the screen was paused; -1 means nothing has
     * been saved yet, and onResume then skips restoring.
     */
    public static int savedScrollPosition = -1;
    /**
     * Pixel offset of that row's top below the list's top padding, used together with
     * savedScrollPosition.
     */
    public static int savedScrollOffset = -1;
    // 🔹 AD + UI
     LinearLayoutManager layoutManager;
    public FrameLayout deleteExceptionFrame;
    public DisplayImageOptions displayOptions = AppState.getDisplayImageOptions();
    ImageView backButton;
    /**
     * Extensions chosen in the filter, as keys matched case-insensitively against each group's
     * extension; an empty map means no filter.
     */
    public static HashMap<String, Boolean> selectedPaths = new HashMap<>();
    Toolbar toolbar;


    // ================== GROUP BUILDER ==================

    public List<DuplicateGroup> buildGroups(boolean select) {

        // Rebuilds the selection from scratch: AppState.selectedImages and the size are cleared,
        // then every item after the first in each visible group is checked or unchecked along with
        // its group. With select true and a group of three 2 MB items, the last two are added and
        // 4 MB is recorded.
        List<DuplicateGroup> result = new ArrayList<>();
        AppState.selectedImages.clear();
        AppState.selectedImageSize = 0;

        if (visibleGroups != null) {

            for (int g = 0; g < visibleGroups.size(); g++) {

                DuplicateGroup group = visibleGroups.get(g);
                group.setChecked(select);

                ArrayList<DuplicateItem> items = new ArrayList<>();

                for (int i = 0; i < group.getItems().size(); i++) {

                    DuplicateItem item = group.getItems().get(i);

                    // Index 0 is the copy that is kept: it is always unselected and never added to
                    // AppState.selectedImages or its size, so select-all never marks every copy of
                    // a group for deletion.
                    if (i == 0) {
                        // ✅ Keep FIRST item unselected
                        item.setChecked(false);

                    } else {

                        if (select) {
                            AppState.selectedImages.add(item);
                            AppState.addImageSize(item.getSize());
                        }

                        // Posts a label refresh to the UI thread for each non-first item, so the
                        // shown size follows the running total.
                        updateMarkedSize();

                        item.setChecked(select);
                    }

                    items.add(item);
                }

                group.setItems(items);
                result.add(group);
            }
        }

        // Sets the label to the number of groups; callers that then run onSelectionChanged(null,
        // ...) replace it with the number of duplicate items.
        showDupesCount(result.size());
        updateMarkedSize();

        return result;
    }


    // ================== SELECTION CHANGE ==================

    @Override
    public void onSelectionChanged(String first, String second, int count, Object item) {
        // Only a null first argument triggers a recount; any other call leaves the label unchanged.
        if (first == null) {
            // Groups with one item add nothing. Example: groups of 3, 2 and 1 items give (0 + 3 -
            // 1) + 2 - 1 = 3 duplicates.
            if (visibleGroups != null) {
                // Every item of a group except the first one counts as a duplicate
                int duplicates = 0;
                for (int i = 0; i < visibleGroups.size(); i++) {
                    DuplicateGroup group = visibleGroups.get(i);
                    if (group.getItems().size() > 1) {
                        duplicates = (duplicates + group.getItems().size()) - 1;
                    }
                }
                showDupesCount(duplicates);

            }
        }
    }

    // ================== INIT ==================

    public void bindViews() {
        // Must run after setContentView and before setupListeners, which attaches listeners and a
        // layout manager to these views.
        recyclerView = findViewById(R.id.recycler_view_images);
        noDuplicateLayout = findViewById(R.id.ll_no_duplicate);
        deleteExceptionFrame = findViewById(R.id.delete_exception_frame_layout);
        deleteButton = findViewById(R.id.delete);
        lockButton = findViewById(R.id.lock);
        imageOverlayScreen = findViewById(R.id.ll_image_overlay_screen);
        backButton = findViewById(R.id.backpress_Image);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Wires the delete and back buttons and gives the list a vertical layout manager; the
     * layoutManager field is what onPause and onResume later read.
     */
    private void setupListeners() {
        deleteButton.setOnClickListener(new DeleteClickListener());

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        backButton.setOnClickListener(this);
    }




    /**
     * Starts the background load; its string argument is not read by the task, and any exception
     * from starting it is discarded.
     */
    private void loadDuplicates() {
        try {
            new LoadDuplicatesTask().execute("");
        } catch (Exception ignored) {
        }
    }

    // ================== DELETE ==================

    public void onDeleteClicked() {
        // An empty selection stops here with a message, so the dialog is never opened with nothing
        // to delete.
        if (AppState.selectedImages.size() <= 0) {
            AppLog.showMessage(activity, "Please select at least one photo.");
            return;
        }
        Log.e("deleteDuplicate: ","vesrsion22");
        deleteSelected();
    }

    /**
     * One marked item picks the single-delete title and message, and anything more picks the
     * multi-delete pair. Both pass the marked list, its total size, the full scan groups and this
     * activity as the listener.
     */
    private void deleteSelected() {
        if (AppState.selectedImages.size() == 1) {
            new DuplicateDialogs(context, activity).showDeleteConfirmDialog(AppState.singleDeleteTitle, AppState.singleDeleteMessage, AppState.selectedImages, null, null, null, null, AppState.selectedImageSize, AppState.allImageGroups, null, null, null, null, this, null, null, null, null);
        } else {
            new DuplicateDialogs(context, activity).showDeleteConfirmDialog(AppState.multiDeleteTitle, AppState.multiDeleteMessage, AppState.selectedImages, null, null, null, null, AppState.selectedImageSize, AppState.allImageGroups, null, null, null, null, this, null, null, null, null);
        }
    }



    // ================== FILTER ==================

    public void applySelection() {
        // Shows every group when the filter is empty or holds as many entries as there are
        // extension choices. Otherwise each key is compared with each group's extension, so the
        // result is ordered first by the map's key order and then by allGroups order. Only keys
        // are compared; the Boolean values are not read.
        List<DuplicateGroup> newList;
        if (selectedPaths.size() == AppState.imageExtensionSelection.size() || selectedPaths.size() <= 0) {
            newList = allGroups;
        } else {
            newList = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : selectedPaths.entrySet()) {
                String key = entry.getKey();
                for (int i = 0; i < allGroups.size(); i++) {
                    DuplicateGroup group = allGroups.get(i);
                    if (group.getExtension().equalsIgnoreCase(key)) {
                        newList.add(group);
                    }
                }
            }
        }
        visibleGroups = newList;
    }

    // ================== MENU ==================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding home, rescan, select all and deselect all.
        getMenuInflater().inflate(R.menu.settings_1, menu);
        return true;
    }

    /**
     * Rescan calls AppState.clearScanResults and empties the extension filter before starting the
     * scan screen, then finishes this one.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_home) {
            activity.finish();
            return true;
        }

        if (id == R.id.action_rescan) {
            AppState.clearScanResults();
            selectedPaths.clear();
            Intent intent = new Intent(activity, ScaninngImageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
            return true;
        }

        if (id == R.id.action_selectall) {
            setAllSelected(true);
            return true;
        }

        if (id == R.id.action_deselectall) {
            setAllSelected(false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // ================== SELECT ALL ==================

    private void setAllSelected(boolean select) {

        // Rebuilds the groups with every non-first item checked or unchecked and swaps in a fresh
        // adapter. A new layout manager is also stored in the field, so the scroll save in onPause
        // reads the one attached to the list.
        adapter = new ImageGroupAdapter(
                activity,
                activity,
                this,
                new DuplicateVideosActivity(),
                new DuplicateAudiosActivity(),
                buildGroups(select),
                imageLoader,
                displayOptions
        );

        recyclerView = findViewById(R.id.recycler_view_images);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // Replaces the group count written by buildGroups with the duplicate item count.
        onSelectionChanged(null, null, 0, null);
    }

    // ================== GROUP BUILDER (KEEP SELECTION) ==================

    public List<DuplicateGroup> buildGroupsFromSelection() {

        // Like buildGroups, but each group keeps its own checked state and pushes it to its
        // non-first items, so per-group choices survive a reload. A checked group of three items
        // marks items 1 and 2 and adds both sizes; an unchecked group marks nothing.
        List<DuplicateGroup> result = new ArrayList<>();
        AppState.selectedImages.clear();
        AppState.selectedImageSize = 0;

        if (visibleGroups != null) {

            for (int g = 0; g < visibleGroups.size(); g++) {

                DuplicateGroup originalGroup = visibleGroups.get(g);

                originalGroup.setChecked(originalGroup.isChecked());

                ArrayList<DuplicateItem> newItems = new ArrayList<>();

                for (int i = 0; i < originalGroup.getItems().size(); i++) {

                    DuplicateItem item = originalGroup.getItems().get(i);

                    if (i == 0) {
                        item.setChecked(false);
                    } else {
                        if (originalGroup.isChecked()) {

                            AppState.selectedImages.add(item);
                            AppState.addImageSize(item.getSize());
                        }
                        updateMarkedSize();
                        item.setChecked(originalGroup.isChecked());
                    }

                    newItems.add(item);
                }

                originalGroup.setItems(newItems);
                result.add(originalGroup);
            }
        }

        showDupesCount(result.size());
        updateMarkedSize();
        return result;
    }


    // ================== ACTIVITY RESULT ==================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the storage folder picker opened for deletion. A folder accepted by
        // AppLog.isValidStorageRoot is saved as the tree URI and the delete dialog is shown again.
        // Any other folder brings a toast and reopens the picker with the same request code,
        // repeating until a valid folder is chosen or the picker is cancelled.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AppState.treeRequestCode && resultCode == RESULT_OK) {

            DocumentFile df = DocumentFile.fromTreeUri(activity, data.getData());

            if (AppLog.isValidStorageRoot(activity, df.getName())) {

                AppPrefs.saveTreeUri(activity, String.valueOf(data.getData()));
                deleteSelected();

            } else {

                Toast.makeText(activity, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();

                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(i, AppState.treeRequestCode);
            }
        }
    }

    // ================== UI UPDATES ==================

    @Override
    public void updateCleanedCount(int count) {
        // Adds count to the stored cleaned total, shows it and stores the new total, all on the UI
        // thread. Example: a stored 99990 plus 20 gives 100010, six digits, so the text becomes
        // 35sp; a total of four digits or fewer keeps the layout's size.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int total = AppPrefs.getCleanedCount(activity) + count;
                    AppLog.log("Number of digits in Photo cleaned: " + AppState.countDigits(total));
                    TextView cleanedText = activity.findViewById(R.id.photos_cleaned);
                    // Five to seven digits shrink the text to 35sp, set in scaled-pixel units
                    // (unit 2), and more than seven digits to 20sp.
                    if (AppState.countDigits(total) > 4 && AppState.countDigits(total) <= 7) {
                        cleanedText.setTextSize(2, 35.0F);
                    } else if (AppState.countDigits(total) > 7) {
                        cleanedText.setTextSize(2, 20.0F);
                    }
                    cleanedText.setText("" + total);
                    AppPrefs.setCleanedCount(activity, total);
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Writes the dupes-found label followed by the count; it runs on the UI thread, so the
     * background task can call it through the group builders.
     */
    @Override
    public void showDupesCount(int count) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView duplicateItems = findViewById(R.id.dupes_found);
                    String duplicateDTemp = AppState.dupesFoundLabel;
                    duplicateDTemp += count;
                    duplicateItems.setText(duplicateDTemp);
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Makes the marked-size text visible and fills it with AppState.selectedImageSize formatted by
     * AppState.formatSize.
     */
    class MarkedSizeUpdater implements Runnable {
        MarkedSizeUpdater() {
        }

        public void run() {
            TextView sizeTv = findViewById(R.id.marked);
            sizeTv.setVisibility(View.VISIBLE);
            String duplicateDTemp = "(Size :" + AppState.formatSize(AppState.selectedImageSize) + ")";
            sizeTv.setText(duplicateDTemp);
        }
    }

    /**
     * Posted to the UI thread because the group builders call it from the background task.
     */
    @Override
    public void updateMarkedSize() {
        try {
            activity.runOnUiThread(new MarkedSizeUpdater());
        } catch (Exception ignored) {

        }
    }

    // ================== TASK ==================

    class LoadDuplicatesTask extends AsyncTask<String, String, String> {
        /**
         * When the images-changed flag is set, it is cleared, both lists are sorted from
         * AppState.allImageGroups by the saved sort type, and every non-first item is selected.
         * Otherwise the existing lists are filtered again. The per-group selection is then kept,
         * unless a select-all is pending, in which case that flag is cleared and everything is
         * selected. A sort type matching none of the four leaves both lists as they were.
         */
        @Override
        public String doInBackground(String... params) {
            if (AppPrefs.isImagesChanged(activity)) {
                AppPrefs.setImagesChanged(activity, false);
                if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_DATE_ASC)) {
                    visibleGroups = DuplicateDialogs.sortImagesByDateAsc(AppState.allImageGroups);
                    allGroups = DuplicateDialogs.sortImagesByDateAsc(AppState.allImageGroups);
                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_DATE_DESC)) {
                    visibleGroups = DuplicateDialogs.sortImagesByDateDesc(AppState.allImageGroups);
                    allGroups = DuplicateDialogs.sortImagesByDateDesc(AppState.allImageGroups);
                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_NAME_DESC)) {
                    visibleGroups = DuplicateDialogs.sortImagesByNameDesc(AppState.allImageGroups);
                    allGroups = DuplicateDialogs.sortImagesByNameDesc(AppState.allImageGroups);
                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_NAME_ASC)) {
                    visibleGroups = DuplicateDialogs.sortImagesByNameAsc(AppState.allImageGroups);
                    allGroups = DuplicateDialogs.sortImagesByNameAsc(AppState.allImageGroups);
                }
                groups = buildGroups(true);
            } else {
                applySelection();
                if (!AppPrefs.isSelectAllPending(activity)) {
                    groups =  buildGroupsFromSelection();
                    updateMarkedSize();
                } else {
                    AppPrefs.setSelectAllPending(activity, false);
                    groups = buildGroups(true);
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread after the load and first recomputes the duplicate count. A
         * non-empty result gets a new adapter, the delete controls and a banner ad. An empty one
         * hides the list, overlay and delete controls and shows the no-duplicates layout.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            onSelectionChanged(null, null, 0, null);
            if (groups.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDuplicateLayout.setVisibility(View.GONE);
                deleteExceptionFrame.setVisibility(View.VISIBLE);
                adapter = new ImageGroupAdapter(activity, activity, activity, new DuplicateVideosActivity(), new DuplicateAudiosActivity(), groups, imageLoader, displayOptions);
                recyclerView.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                AdHelper.loadFacebookBanner50(activity, findViewById(R.id.fl_banner), findViewById(R.id.fb_native_banner));
            } else {
                imageOverlayScreen.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noDuplicateLayout.setVisibility(View.VISIBLE);
                deleteExceptionFrame.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Sends delete button taps to onDeleteClicked.
     */
    class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDeleteClicked();
        }
    }


    /**
     * Back closes only this screen; no state is cleared, so the static lists and selection remain.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Handles the toolbar back image only; other views are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backpress_Image) {
            finish();
        }
    }

    /**
     * Order matters here: the content view must exist before the banner and bindViews look up
     * views, and activity must be set before setupListeners and loadDuplicates use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_images);

        // Load the banner ad on activity start
        AdHelper.loadFacebookBanner50(
                DuplicateImageActivity.this,
                findViewById(R.id.fl_banner),
                findViewById(R.id.fb_native_banner)
        );

        activity = this;
        context = getApplicationContext();

        // The image loader is set up before the views are bound and loading starts, because the
        // image grids load their thumbnails through it.
        AppState.initImageLoader(imageLoader,activity);
        bindViews();
        setupListeners();
        loadDuplicates();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Uses the layoutManager field, which setAllSelected replaces whenever the list is
        // rebuilt.
        savedScrollPosition = layoutManager.findFirstVisibleItemPosition();

        View view = recyclerView.getChildAt(0);
        // Example: a first row whose top sits at 40px with 16px top padding gives an offset of
        // 24px; an empty list stores 0.
        savedScrollOffset = (view == null) ? 0 : (view.getTop() - recyclerView.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores only after a pause has saved a position; the values are static, so they also
        // carry over to a new instance of this screen.
        if (savedScrollPosition != -1) {
            layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
        }
    }


}
