/*
 * Displays groups of duplicate files and lets the user select, delete or exclude the extra copies.
 * On creation it binds the views, then a background task builds the group list. It uses either a
 * fresh scan's groups, sorted by the saved sort preference, or the existing groups narrowed by the
 * extension filter, and on the main thread it installs an adapter or shows the empty layout.
 * Selection lives in shared AppState statics, the selected item list and its total size, which the
 * selection helpers rebuild and the delete and lock actions read. Label updates are posted to the
 * UI thread so the background task can call them.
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

import gallery.adapters.OthersGroupAdapter;

import androidx.documentfile.provider.DocumentFile;

import app.state.DuplicateDialogs;

import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.OtherCallback;

import model.DuplicateItem2;
import model.OtherGroup;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

import ads.AdHelper;

public class DuplicateOthersActivity extends BaseActivity implements OtherCallback, View.OnClickListener {

    /**
     * Groups currently shown, after the extension filter; null until the load task first assigns
     * it, which the recount and selection helpers check for.
     */
    public static List<OtherGroup> groups;
    public static RecyclerView recyclerView;

    /**
     * Unfiltered, sorted groups from the last fresh scan; applyFilter reads from this list, so it
     * must be set before filtering.
     */
    public static List<OtherGroup> allGroups;
    /**
     * Extension filter keyed by extension; only the keys are used when filtering, and an empty map
     * means no filter. Static, so it outlives the activity until a rescan clears it.
     */
    public static HashMap<String, Boolean> selectedPaths = new HashMap<>();
    /**
     * Scroll position and pixel offset saved in onPause; -1 means nothing saved yet, so onResume
     * skips restoring.
     */
    public static int savedScrollPosition = -1;
    public static int savedScrollOffset = -1;
    ImageView backButton;
    public LinearLayout emptyLayout;
    private ImageView deleteButton;
    public FrameLayout exceptionFrame;
    LinearLayoutManager layoutManager;
    private ImageView lockButton;
    Context context;
    DuplicateOthersActivity activity;
    List<OtherGroup> groupList;
    OthersGroupAdapter adapter;
    Toolbar toolbar;
    public ImageLoader imageLoader = AppState.getImageLoader();
    public DisplayImageOptions displayOptions = AppState.getDisplayImageOptions();

    /**
     * Guards the delete flow so the confirmation dialog only opens when at least one item is
     * selected.
     */
    private void deleteSelected() {
        if (AppState.selectedOthers.size() <= 0) {
            AppLog.showMessage(context, "Please select at least one others.");
        } else {
            startDeleteOperation();
        }
    }

    /**
     * Rebuilds the list with every group forced to the given state, using a new adapter and layout
     * manager, then recounts the duplicates label. The layout manager field is replaced so the
     * scroll save and restore keep working with the one attached.
     */
    private void reloadSelection(boolean checked) {
        adapter = new OthersGroupAdapter(context, activity, this, applySelection(checked), imageLoader, displayOptions);
        recyclerView = findViewById(R.id.recycler_view_others);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        onSelectionChanged(null, null, 0, null);
    }

    /**
     * Must run after setContentView; the buttons route their clicks through onClick.
     */
    private void bindViews() {
        backButton = findViewById(R.id.backpress_other);
        emptyLayout = findViewById(R.id.ll_no_duplicate);
        recyclerView = findViewById(R.id.recycler_view_others);
        exceptionFrame = findViewById(R.id.delete_exception_frame_layout);
        deleteButton = findViewById(R.id.delete);
        toolbar = findViewById(R.id.toolbar);
        lockButton = findViewById(R.id.lock);
        deleteButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Requires bindViews first, since it uses the toolbar and recycler found there.
     */
    private void setupRecycler() {
        setSupportActionBar(toolbar);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The task fills groups and groupList in the background and updates the views in
     * onPostExecute.
     */
    private void startLoading() {
        try {
            new DuplicateLoadTask().execute("");
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds the current selection to the persisted excluded list, starting a new list when the
     * store is empty and appending otherwise. Selecting the same item twice over separate calls
     * stores it twice, since nothing is deduplicated.
     */
    private void lockSelected() {
        if (AppState.selectedOthers.size() <= 0) {
            AppLog.showMessage(context, "Please select at least one others.");
        } else if (AppPrefs.isExcludedOthersEmpty(context)) {
            ArrayList lockedList = new ArrayList<>();
            for (int i = 0; i < AppState.selectedOthers.size(); i++) {
                lockedList.add(AppState.selectedOthers.get(i));
            }
            AppPrefs.saveExcludedOthers(context, lockedList);
        } else {
            appendSelectedToStore();
        }
    }

    private void appendSelectedToStore() {
        ArrayList existingList = AppPrefs.getExcludedOthers(context);
        for (int i = 0; i < AppState.selectedOthers.size(); i++) {
            existingList.add(AppState.selectedOthers.get(i));
        }
        AppPrefs.saveExcludedOthers(context, existingList);
    }

    /**
     * The single and multi cases differ only in the dialog title and message; both pass the shared
     * selection, its total size and all groups, and register this activity as the callback.
     */
    private void startDeleteOperation() {
        if (AppState.selectedOthers.size() == 1) {
            DuplicateDialogs duplicateDialogs = new DuplicateDialogs(context, activity);
            String title = AppState.singleDeleteTitle;
            String message = AppState.singleDeleteMessage;
            ArrayList selectedItems = AppState.selectedOthers;
            long selectedSize = AppState.selectedOtherSize;
            List<OtherGroup> type = AppState.allOtherGroups;
            duplicateDialogs.showDeleteConfirmDialog(title, message, null, null, null, null, selectedItems, selectedSize, null, null, null, null, type, null, null, null, null, this);
            return;
        }
        DuplicateDialogs duplicateDialogs2 = new DuplicateDialogs(context, activity);
        String title2 = AppState.multiDeleteTitle;
        String message2 = AppState.multiDeleteMessage;
        ArrayList selectedItems2 = AppState.selectedOthers;
        long selectedSize2 = AppState.selectedOtherSize;
        List<OtherGroup> type2 = AppState.allOtherGroups;
        duplicateDialogs2.showDeleteConfirmDialog(title2, message2, null, null, null, null, selectedItems2, selectedSize2, null, null, null, null, type2, null, null, null, null, this);
    }

    @Override
    public void onSelectionChanged(String first, String second, int count, Object item) {
        // A non-null first argument, or no loaded groups yet, leaves the label untouched; only the
        // internal recount path passes null.
        if (first != null || groups == null) {
            return;
        }
        // Counts the extra copies only, so each group contributes its size minus one; groups of 3,
        // 2 and 1 items give 2 + 1 + 0 = 3.
        int itemCount = 0;
        for (int g = 0; g < groups.size(); g++) {
            OtherGroup group = groups.get(g);
            if (group.getItems().size() > 1) {
                itemCount += group.getItems().size() - 1;
            }
        }
        showDupesCount(itemCount);
    }

    /**
     * Narrows groups to those whose extension matches a selected filter key, ignoring case.
     */
    public void applyFilter() {
        // Selecting every extension, or none, is the same as no filter; for example, with four
        // extensions available and all four keys present, all groups are shown.
        if (selectedPaths.size() == AppState.otherExtensionSelection.size() || selectedPaths.size() <= 0) {
            groups = allGroups;
            return;
        }
        // Groups are added in key order, so with keys "pdf" and "zip" all pdf groups come before
        // all zip groups, whatever the sort order.
        ArrayList<OtherGroup> selectedVocabs = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : selectedPaths.entrySet()) {
            String vocabKey = entry.getKey();
            for (int i = 0; i < allGroups.size(); i++) {
                OtherGroup group = allGroups.get(i);
                if (group.getExtension().equalsIgnoreCase(vocabKey)) {
                    selectedVocabs.add(group);
                }
            }
        }
        groups = selectedVocabs;
    }

    @Override
    public void updateCleanedCount(int cleanCount) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds this clean-up to the persisted running total; for example, 99990 stored
                    // plus 20 gives 100010, six digits, so the label drops to 35sp. Totals of four
                    // digits or fewer leave the text size unchanged.
                    int calc = AppPrefs.getCleanedCount(context) + cleanCount;
                    TextView txtCleaned = activity.findViewById(R.id.photos_cleaned);
                    // Totals of five to seven digits get a smaller text size (35sp) so they fit,
                    // and longer ones 20sp.
                    if (AppState.countDigits(calc) > 4 && AppState.countDigits(calc) <= 7) {
                        txtCleaned.setTextSize(2, 35.0f);
                    } else if (AppState.countDigits(calc) > 7) {
                        txtCleaned.setTextSize(2, 20.0f);
                    }
                    txtCleaned.setText(calc + "");
                    AppPrefs.setCleanedCount(context, calc);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful tree pick is handled. The chosen tree must be the external storage root
        // before its URI is saved and the pending delete is retried.
        if (requestCode == AppState.treeRequestCode && resultCode == RESULT_OK) {
            // Only the display name of the picked tree is checked against the storage root.
            if (AppLog.isValidStorageRoot(context, DocumentFile.fromTreeUri(activity, data.getData()).getName())) {
                AppPrefs.saveTreeUri(context, String.valueOf(data.getData()));
                startDeleteOperation();
                return;
            }
            Toast.makeText(context, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();

            // On a wrong pick the tree picker is reopened with the same request code, so the user
            // is asked again until a valid root is chosen or the picker is cancelled.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            startActivityForResult(intent, AppState.treeRequestCode);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backpress_other:
                onBackPressed();
                return;
            case R.id.delete:
                deleteSelected();
                return;
            case R.id.lock:
                lockSelected();
                return;
            default:
                return;
        }
    }

    /**
     * Order matters: the context and activity fields must be set before bindViews and the load
     * task use them, and setupRecycler needs the toolbar and recycler that bindViews finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragments_others);
        context = getApplicationContext();
        activity = this;
        AppState.initImageLoader(imageLoader, this);
        bindViews();
        setupRecycler();
        startLoading();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_4, menu);
        return true;
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_deselectall:
                reloadSelection(false);
                return true;
            case R.id.action_home:
                activity.finish();
                return true;
            case R.id.action_rescan:
                // Rescan drops the scan results and the extension filter, then hands over to the
                // scanning screen and closes this one.
                AppState.clearScanResults();
                selectedPaths.clear();
                Intent intent = new Intent(activity, ScaninngOtherActivity.class);
                // This value is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(268435456);
                activity.startActivity(intent);
                activity.finish();
                return true;
            case R.id.action_selectall:
                reloadSelection(true);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the first visible item and how far its top sits below the top padding; for
        // example, item 5 with its top at 40 and padding 16 stores 5 and 24. With no child visible
        // the offset is 0.
        savedScrollPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = recyclerView.getChildAt(0);
        savedScrollOffset = firstView != null ? firstView.getTop() - recyclerView.getPaddingTop() : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the position saved by onPause; the values are static, so they also apply to a
        // new instance of this screen.
        if (savedScrollPosition != -1) {
            layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
        }
    }

    /**
     * Rebuilds the shared selection from each group's own checked flag. Copies beyond the first
     * are selected and added to the size only when their group is checked, and each item's checked
     * state is set to match its group.
     */
    public List<OtherGroup> resetSelection() {
        ArrayList<OtherGroup> refreshedGroups = new ArrayList<>();
        AppState.selectedOthers.clear();
        AppState.selectedOtherSize = 0;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                OtherGroup group = groups.get(i);
                group.setChecked(group.isChecked());
                ArrayList<DuplicateItem2> items = new ArrayList<>();
                for (int j = 0; j < group.getItems().size(); j++) {
                    DuplicateItem2 item = group.getItems().get(j);
                    // The first item of a group is kept as the original and is never checked or
                    // counted.
                    if (j == 0) {
                        item.setChecked(false);
                    } else {
                        if (group.isChecked()) {
                            AppState.selectedOthers.add(item);
                            AppState.addOtherSize(item.getSize());
                        }
                        // Posts a size label refresh for every copy as well as once at the end;
                        // each post reads the running total when it runs.
                        updateMarkedSize();
                        item.setChecked(group.isChecked());
                    }
                    items.add(item);
                }
                group.setItems(items);
                refreshedGroups.add(group);
            }
        }
        updateMarkedSize();
        onSelectionChanged(null, null, 0, null);
        return refreshedGroups;
    }

    /**
     * Returns the same group objects it mutates, so the adapter and groups share one state.
     */
    public List<OtherGroup> applySelection(boolean checked) {
        ArrayList<OtherGroup> selectedGroups = new ArrayList<>();
        // Same walk as resetSelection, but every group and its non-original items are forced to checked;
        // true selects all duplicates, false clears them.
        AppState.selectedOthers.clear();
        AppState.selectedOtherSize = 0;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                OtherGroup group = groups.get(i);
                group.setChecked(checked);
                ArrayList<DuplicateItem2> items = new ArrayList<>();
                for (int j = 0; j < group.getItems().size(); j++) {
                    DuplicateItem2 item = group.getItems().get(j);
                    if (j == 0) {
                        item.setChecked(false);
                    } else {
                        if (checked) {
                            AppState.selectedOthers.add(item);
                            AppState.addOtherSize(item.getSize());
                        }
                        updateMarkedSize();
                        item.setChecked(checked);
                    }
                    items.add(item);
                }
                group.setItems(items);
                selectedGroups.add(group);
            }
        }
        updateMarkedSize();
        onSelectionChanged(null, null, 0, null);
        return selectedGroups;
    }

    /**
     * The label is the shared prefix followed by the count; it is safe to call from the load task
     * because the text is set on the UI thread.
     */
    @Override
    public void showDupesCount(final int count) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.dupes_found)).setText(AppState.dupesFoundLabel + count);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Used both from the load task thread and from the adapter callback.
     */
    @Override
    public void updateMarkedSize() {
        try {
            activity.runOnUiThread(new MarkedSizeUpdater());
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs one load per screen creation; its result is passed through fields rather than the
     * String return value.
     */
    class DuplicateLoadTask extends AsyncTask<String, String, String> {
        DuplicateLoadTask() {
        }

        @Override
        public String doInBackground(String... ignored) {
            if (AppPrefs.isOthersChanged(context)) {
                // Fresh scan: load the groups in the saved sort mode
                AppPrefs.setOthersChanged(context, false);
                // If the saved sort type matches none of these four modes, groups and allGroups
                // keep their previous values.
                if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_ASC)) {
                    groups = DuplicateDialogs.sortOthersByDateAsc(AppState.allOtherGroups);
                    allGroups = DuplicateDialogs.sortOthersByDateAsc(AppState.allOtherGroups);
                } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_DESC)) {
                    groups = DuplicateDialogs.sortOthersByDateDesc(AppState.allOtherGroups);
                    allGroups = DuplicateDialogs.sortOthersByDateDesc(AppState.allOtherGroups);
                } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_DESC)) {
                    groups = DuplicateDialogs.sortOthersByNameDesc(AppState.allOtherGroups);
                    allGroups = DuplicateDialogs.sortOthersByNameDesc(AppState.allOtherGroups);
                } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_ASC)) {
                    groups = DuplicateDialogs.sortOthersByNameAsc(AppState.allOtherGroups);
                    allGroups = DuplicateDialogs.sortOthersByNameAsc(AppState.allOtherGroups);
                }
            } else {
                // Without a fresh scan the old groups are re-filtered, and the checked state of
                // each group is kept unless a pending select-all asks to re-check everything.
                applyFilter();
                if (!AppPrefs.isSelectAllPending(context)) {
                    groupList = resetSelection();
                    updateMarkedSize();
                    return null;
                }
                // The pending flag is consumed here, so the select-all happens once and later
                // loads keep the user's choices.
                AppPrefs.setSelectAllPending(context, false);
            }
            // Reached after a fresh scan or a pending select-all: every copy starts selected.
            groupList = applySelection(true);
            return null;
        }

        @Override
        public void onPostExecute(String ignored) {
            super.onPostExecute(ignored);
            // An empty list, including one emptied by the extension filter, shows the
            // no-duplicates layout and hides the list and the delete-exception frame.
            if (groupList.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                exceptionFrame.setVisibility(View.VISIBLE);
                adapter = new OthersGroupAdapter(context, activity, activity, groupList, imageLoader, displayOptions);
                onSelectionChanged(null, null, 0, null);
                recyclerView.setAdapter(adapter);
                // The banner is requested only when there is something to show.
                AdHelper.loadFacebookBanner50(activity, activity.findViewById(R.id.fl_banner), activity.findViewById(R.id.fb_native_banner));
                adapter.notifyDataSetChanged();
                return;
            }
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            exceptionFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the marked label with the formatted total of the current selection; it is always
     * posted through runOnUiThread.
     */
    class MarkedSizeUpdater implements Runnable {
        MarkedSizeUpdater() {
        }

        @Override
        public void run() {
            TextView txtMarked = findViewById(R.id.marked);
            txtMarked.setVisibility(View.VISIBLE);
            txtMarked.setText("(Size :" + AppState.formatSize(AppState.selectedOtherSize) + ")");
        }
    }
}
