/*
 * Shows groups of duplicate documents, lets the user tick copies and then delete them or add them
 * to the stored exclusion list, and shows running totals for duplicates, marked size and cleaned
 * files. onCreate binds the views and starts LoadGroupsTask, which builds the visible groups off
 * the UI thread and hands them to DocumentGroupAdapter in onPostExecute. Selection lives in
 * AppState.selectedDocuments and AppState.selectedDocumentSize, which updateGroupSelection and
 * syncGroupSelection rebuild from scratch. The delete dialog and the adapter call back through
 * DocumentCallback. Static fields keep the extension filter, group lists and scroll position from
 * one instance of the screen to the next.
 */
package mahi.gallery.SimilarFile.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.DocumentCallback;

import model.DocumentEntry;
import model.DocumentGroup;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import ads.AdHelper;

import app.state.DuplicateDialogs;

import gallery.adapters.DocumentGroupAdapter;

import androidx.documentfile.provider.DocumentFile;

public class DuplicateDocumentsActivity extends BaseActivity implements DocumentCallback, View.OnClickListener {
    /**
     * Extension filter: filterSelectedGroups reads only the keys, never the Boolean values, and
     * the rescan menu action clears it.
     */
    public static HashMap<String, Boolean> selectedItems;
    public static RecyclerView recyclerView;
    /**
     * The full sorted group list. visibleGroups is either this same list or an extension-filtered
     * subset of it.
     */
    public static List<DocumentGroup> allGroups;
    public static List<DocumentGroup> visibleGroups;
    /**
     * The first visible row and its pixel offset, saved in onPause and restored in onResume. A
     * value of -1 means no position has been saved yet.
     */
    public static int savedScrollPosition;
    public static int savedScrollOffset;
    static {
        selectedItems = new HashMap<>();
        savedScrollPosition = -1;
        savedScrollOffset = -1;
    }
    public FrameLayout exceptionFrame;
    public ImageLoader imageLoader;
    public LinearLayout emptyView;
    public DisplayImageOptions displayOptions;
    Context context;
    DocumentGroupAdapter adapter;
    Toolbar toolbar;
    DuplicateDocumentsActivity activity;
    ImageView backButton;
    LinearLayoutManager layoutManager;
    List<DocumentGroup> currentGroups;

    private ImageView deleteButton, lockButton;

    /**
     * The loader and display options are fetched when the instance is built, so they already exist
     * when onCreate passes imageLoader to AppState.initImageLoader.
     */
    public DuplicateDocumentsActivity() {
        this.imageLoader = AppState.getImageLoader();
        this.displayOptions = AppState.getDisplayImageOptions();
    }

    private void confirmDelete() {
        // Deleting needs at least one ticked copy. Otherwise only a message is shown.
        if (AppState.selectedDocuments.size() <= 0) {
            AppLog.showMessage(activity, "Please select at least one documents.");
        } else {
            showDeleteDialog();
        }
    }

    /**
     * Backs the select-all and deselect-all menu actions. It ticks or unticks every copy, then
     * builds a new adapter and layout manager, so the list returns to the top.
     */
    private void refreshAdapter(boolean selected) {
        adapter = new DocumentGroupAdapter(
                activity,
                activity,
                this,
                updateGroupSelection(selected),
                imageLoader, displayOptions);

        recyclerView = findViewById(mahi.gallery.R.id.recycler_view_document);
        setupLayoutManager();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Recomputes the duplicates-found label for the regrouped list.
        onSelectionChanged(null, null, 0, null);
    }

    private void initViews() {
        backButton = findViewById(R.id.backpress_documents);
        emptyView = findViewById(R.id.ll_no_duplicate);
        recyclerView = findViewById(R.id.recycler_view_document);
        exceptionFrame = findViewById(R.id.delete_exception_frame_layout);

        deleteButton = findViewById(R.id.delete);
        lockButton = findViewById(R.id.lock);

        deleteButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        toolbar = findViewById(mahi.gallery.R.id.toolbar);
        setToolbar(toolbar);
    }

    private void setupLayoutManager() {
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Any exception thrown while starting the task is swallowed, and the screen stays as laid out.
     */
    private void startLoading() {

        try {
            new LoadGroupsTask().execute("");
        } catch (Exception unused) {
        }
    }

    private void lockSelected() {
        if (AppState.selectedDocuments.size() <= 0) {
            AppLog.showMessage(activity, "Please select at least one documents.");
        } else {
            // If no exclusion list is stored yet, a new one is made from the current selection.
            // Otherwise saveSelectionToList appends the selection to the stored list.
            if (AppPrefs.isExcludedDocumentsEmpty(activity)) {
                ArrayList pendingList = new ArrayList();

                for (int i = 0; i < AppState.selectedDocuments.size(); i++) {
                    pendingList.add(AppState.selectedDocuments.get(i));
                }

                AppPrefs.saveExcludedDocuments(activity,pendingList);
            } else {
                saveSelectionToList();
            }
        }
    }

    /**
     * Reads the stored list, appends each selected entry in selection order, and writes the whole
     * list back.
     */
    private void saveSelectionToList() {
        ArrayList privateList = AppPrefs.getExcludedDocuments(activity);

        for (int i = 0; i < AppState.selectedDocuments.size(); i++) {
            privateList.add(AppState.selectedDocuments.get(i));
        }

        AppPrefs.saveExcludedDocuments(activity,privateList);
    }

    private void showDeleteDialog() {

        DuplicateDialogs duplicateDialog;

        // The two branches pass the same arguments except the title and message. The single-item
        // wording is used only when exactly one entry is selected. Passing this makes the dialog
        // report back through the DocumentCallback methods.
        if (AppState.selectedDocuments.size() != 1) {
            duplicateDialog = new DuplicateDialogs(context, activity);

            duplicateDialog.showDeleteConfirmDialog(
                    AppState.multiDeleteTitle,
                    AppState.multiDeleteMessage,
                    null,
                    null,
                    null,
                    AppState.selectedDocuments,
                    null,
                    AppState.selectedDocumentSize,
                    null,
                    null,
                    null,
                    AppState.allDocumentGroups,
                    null,
                    null,
                    null,
                    null,
                    this,
                    null);
        } else {
            duplicateDialog = new DuplicateDialogs(context, activity);

            duplicateDialog.showDeleteConfirmDialog(
                    AppState.singleDeleteTitle,
                    AppState.singleDeleteMessage,
                    null,
                    null,
                    null,
                    AppState.selectedDocuments,
                    null,
                    AppState.selectedDocumentSize,
                    null,
                    null,
                    null,
                    AppState.allDocumentGroups,
                    null,
                    null,
                    null,
                    null,
                    this,
                    null);
        }
    }

    @Override
    public void onSelectionChanged(final String first, final String second, final int count, final Object item) {
        // Runs only for the internal recount call, which passes a null first argument, and only
        // once groups exist.
        if (first == null && visibleGroups != null) {

            int totalDocumentCount = 0;

            for (int i = 0; i < visibleGroups.size(); i++) {
                DocumentGroup documentGroup = visibleGroups.get(i);

                // Each group keeps its first entry as the original, so it adds size minus one to
                // the count. Groups of 3, 2 and 1 entries give 2 + 1 + 0 = 3.
                if (documentGroup.getItems().size() > 1) {
                    totalDocumentCount = (totalDocumentCount + documentGroup.getItems().size()) - 1;
                }
            }

            showDupesCount(totalDocumentCount);
        }
    }

    class LoadGroupsTask extends AsyncTask<String,String, String> {

        @Override
        public String doInBackground(String... params) {
            // A change flag in preferences forces a re-sort from AppState.allDocumentGroups. The
            // flag is cleared first, so the next load reuses the lists. If the stored sort type
            // matches none of the four constants, both lists keep their earlier values.
            if (AppPrefs.isDocumentsChanged(activity)) {

                AppPrefs.setDocumentsChanged(activity,false);

                // Reload the groups in the stored sort order
                if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_DATE_ASC)) {

                    visibleGroups = DuplicateDialogs.sortDocumentsByDateAsc(AppState.allDocumentGroups);

                    allGroups = DuplicateDialogs.sortDocumentsByDateAsc(AppState.allDocumentGroups);

                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_DATE_DESC)) {

                    visibleGroups = DuplicateDialogs.sortDocumentsByDateDesc(AppState.allDocumentGroups);

                    allGroups = DuplicateDialogs.sortDocumentsByDateDesc(AppState.allDocumentGroups);

                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_NAME_DESC)) {

                    visibleGroups = DuplicateDialogs.sortDocumentsByNameDesc(AppState.allDocumentGroups);

                    allGroups = DuplicateDialogs.sortDocumentsByNameDesc(AppState.allDocumentGroups);

                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_NAME_ASC)) {

                    visibleGroups = DuplicateDialogs.sortDocumentsByNameAsc(AppState.allDocumentGroups);

                    allGroups = DuplicateDialogs.sortDocumentsByNameAsc(AppState.allDocumentGroups);
                }
            } else {
                // With no change pending, the current lists are only filtered by extension. A
                // pending select-all flag is consumed once and falls through to ticking
                // everything.
                filterSelectedGroups();

                if (!AppPrefs.isSelectAllPending(activity)) {

                    // Keeps each group's own ticked state instead of forcing one value on every
                    // group.
                    currentGroups = syncGroupSelection();

                    updateMarkedSize();

                    return null;
                }

                AppPrefs.setSelectAllPending(activity,false);
            }

            // Reached after a re-sort or a consumed select-all, so freshly loaded groups start
            // with every copy ticked.
            currentGroups = updateGroupSelection(true);

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty result hides the list and the delete/lock frame and shows the no-duplicates
            // view. The banner ad is loaded only when there is something to show.
            if (currentGroups.size() != 0) {

                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                exceptionFrame.setVisibility(View.VISIBLE);

                adapter = new DocumentGroupAdapter(
                        activity,
                        activity,
                        DuplicateDocumentsActivity.this,
                        currentGroups,
                        imageLoader, displayOptions);
                // The recount runs before the adapter is attached. showDupesCount posts its update
                // to the UI thread, so the order does not matter to the label.
                onSelectionChanged(null, null, 0, null);

                recyclerView.setAdapter(adapter);

                AdHelper.loadFacebookBanner50(
                        DuplicateDocumentsActivity.this,
                        findViewById(R.id.fl_banner),
                        findViewById(R.id.fb_native_banner));

                adapter.notifyDataSetChanged();

            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                exceptionFrame.setVisibility(View.GONE);
            }
        }
    }

    public void filterSelectedGroups() {

        // Filtering applies only when some, but not all, extensions are chosen. If the map is
        // empty or its size equals AppState.documentExtensionSelection, every group is shown.
        if (selectedItems.size() != AppState.documentExtensionSelection.size()) {

            if (selectedItems.size() > 0) {

                List<DocumentGroup> arrayList = new ArrayList();

                // Groups are collected key by key in the map's iteration order, and extensions are
                // compared without regard to case. A group is added once for each key that matches
                // its extension.
                for (Map.Entry<String, Boolean> stringBooleanEntry : selectedItems.entrySet()) {

                    String key = stringBooleanEntry.getKey();

                    for (int i = 0; i < allGroups.size(); i++) {

                        DocumentGroup groupId = allGroups.get(i);

                        if (groupId.getExtension().equalsIgnoreCase(key)) {

                            arrayList.add(groupId);
                        }
                    }
                }

                AppLog.log("Size of: " + arrayList.size());

                visibleGroups = arrayList;

                return;
            }
        }

        visibleGroups = allGroups;
    }

    public List<DocumentGroup> syncGroupSelection() {
        // Rebuilds the global selection from each group's ticked flag. Both globals are reset
        // first, so earlier selections never pile up.
        List<DocumentGroup> list = new ArrayList();

        AppState.selectedDocuments.clear();
        AppState.selectedDocumentSize = 0L;

        if (visibleGroups != null) {
            int groupIndex = 0;

            while (groupIndex < visibleGroups.size()) {
                DocumentGroup documentGroup = visibleGroups.get(groupIndex);

                documentGroup.setChecked(documentGroup.isChecked());

                List<DocumentEntry> arrayList = new ArrayList();

                for (int documentIndex = 0; documentIndex < documentGroup.getItems().size(); documentIndex++) {
                    DocumentEntry documentEntry = documentGroup.getItems().get(documentIndex);

                    // The first entry of each group is the original and is never selected
                    if (documentIndex == 0) {

                        documentEntry.setChecked(false);

                    } else {

                        if (documentGroup.isChecked()) {

                            AppState.selectedDocuments.add(documentEntry);
                            AppState.addDocumentSize(documentEntry.getSize());
                        }

                        // Posts a marked-size refresh to the UI thread for each copy, in addition
                        // to the final one after the loop.
                        updateMarkedSize();

                        documentEntry.setChecked(documentGroup.isChecked());
                    }

                    arrayList.add(documentEntry);
                }

                // The group gets a freshly built list that holds the same entry objects, now with
                // their ticked flags set.
                documentGroup.setItems(arrayList);

                list.add(documentGroup);
                groupIndex++;
            }
        }

        updateMarkedSize();

        onSelectionChanged(null, null, 0, null);

        return list;
    }

    /**
     * Same walk as syncGroupSelection, but every group and every non-first entry is forced to the
     * given state. Passing false leaves the selection empty, with size 0.
     */
    public List<DocumentGroup> updateGroupSelection(boolean selected) {
        List<DocumentGroup> list = new ArrayList();

        AppState.selectedDocuments.clear();
        AppState.selectedDocumentSize = 0L;

        if (visibleGroups != null) {
            int groupIndex = 0;

            while (groupIndex < visibleGroups.size()) {
                DocumentGroup documentGroup = visibleGroups.get(groupIndex);

                documentGroup.setChecked(selected);

                List<DocumentEntry> arrayList = new ArrayList();

                for (int documentIndex = 0; documentIndex < documentGroup.getItems().size(); documentIndex++) {
                    DocumentEntry documentEntry = documentGroup.getItems().get(documentIndex);

                    // The first entry is the kept original: it is always unticked and never added
                    // to the selection or its size.
                    if (documentIndex == 0) {

                        documentEntry.setChecked(false);

                    } else {

                        if (selected) {

                            AppState.selectedDocuments.add(documentEntry);
                            AppState.addDocumentSize(documentEntry.getSize());
                        }

                        updateMarkedSize();

                        documentEntry.setChecked(selected);
                    }

                    arrayList.add(documentEntry);
                }

                documentGroup.setItems(arrayList);

                list.add(documentGroup);
                groupIndex++;
            }
        }

        updateMarkedSize();

        onSelectionChanged(null, null, 0, null);

        return list;
    }

    @Override
    public void showDupesCount(final int count) {
        // This is reached from the background loading task through onSelectionChanged, so the text
        // view is touched only on the UI thread.
        try {
            activity.runOnUiThread(new Runnable() {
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
        // Adds the newly cleaned count to the stored total, shows it, and saves the new total.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int cleanedCountNum = cleaned + AppPrefs.getCleanedCount(activity);
                    String cleanedCount = "" + cleanedCountNum;

                    TextView photoDeleted = activity.findViewById(R.id.photos_cleaned);

                    // Text shrinks as the number grows: 5 to 7 digits use 35sp, and 8 or more use
                    // 20sp. For example, 12345 has five digits and gets 35sp. Four digits or fewer
                    // leave the size unchanged.
                    if (AppState.countDigits(cleanedCountNum) > 4 && AppState.countDigits(cleanedCountNum) <= 7) {
                        photoDeleted.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 35);
                    } else if (AppState.countDigits(cleanedCountNum) > 7) {
                        photoDeleted.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 20);
                    }

                    photoDeleted.setText(cleanedCount);

                    AppPrefs.setCleanedCount(activity,cleanedCountNum);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Handles the folder picker. If the chosen tree's name passes AppLog.isValidStorageRoot,
        // its URI is stored and the delete dialog reopens so deletion can go on. If not, the user
        // is told and the picker is launched again.
        if (requestCode == AppState.treeRequestCode && resultCode == Activity.RESULT_OK) {
            if (AppLog.isValidStorageRoot(activity, DocumentFile.fromTreeUri(activity, intent.getData()).getName())) {

                AppPrefs.saveTreeUri(activity,String.valueOf(intent.getData()));

                showDeleteDialog();
            } else {
                Toast.makeText(activity, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), AppState.treeRequestCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the screen directly instead of using the default back handling.
        finish();
    }

    @Override
    public void updateMarkedSize() {
        try {
            // Marshals the label update onto the UI thread, because the loading task calls this
            // from its background thread. Any exception is swallowed.
            activity.runOnUiThread(new MarkedSizeUpdater());
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.backpress_documents) {

            finish();

        } else if (viewId == R.id.delete) {

            confirmDelete();

        } else if (viewId == R.id.lock) {

            lockSelected();
        }
    }

    class MarkedSizeUpdater implements Runnable {
        MarkedSizeUpdater() {
        }

        @Override
        public void run() {
            TextView textView = DuplicateDocumentsActivity.this.findViewById(R.id.marked);
            textView.setVisibility(View.VISIBLE);
            // Shows the running total of AppState.selectedDocumentSize, formatted by
            // AppState.formatSize.
            textView.setText("(Size : " + AppState.formatSize(AppState.selectedDocumentSize) + ")");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_documents);

        context = getApplicationContext();
        activity = this;

        // The image loader is set up before any loading starts, as on the other results screens.
        AppState.initImageLoader(imageLoader,this);

        // The views must be bound before the layout manager is attached and before loading starts,
        // because onPostExecute uses recyclerView, emptyView and exceptionFrame.
        initViews();
        setupLayoutManager();
        startLoading();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_3, menu);
        return true;
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        if (itemId == R.id.action_home) {

            Intent intent = new Intent(activity, SimilarHomeActivity.class);
            intent.addFlags(335544320);
            activity.startActivity(intent);
            activity.finish();

            return true;
        } else if (itemId == R.id.action_rescan) {

            // Rescan clears the stored results and the extension filter, then hands over to the
            // scanning screen and closes this one.
            AppState.clearScanResults();

            selectedItems.clear();

            Intent recreateIntent = new Intent(activity, ScaninngDocumentActivity.class);
            recreateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(recreateIntent);
            activity.finish();

            return true;

        } else if (itemId == R.id.action_selectall) {

            refreshAdapter(true);

            return true;

        } else if (itemId != R.id.action_deselectall) {

            return super.onOptionsItemSelected(menuItem);
        }

        refreshAdapter(false);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the first visible position and how far its view sits below the top padding. With
        // no child view, the offset is 0.
        savedScrollPosition = layoutManager.findFirstVisibleItemPosition();

        View firstView = recyclerView.getChildAt(0);

        savedScrollOffset = firstView != null
                ? firstView.getTop() - recyclerView.getPaddingTop()
                : 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the saved position only after one has been stored. Because the fields are
        // static, a new instance also returns to where the last one stopped.
        if (savedScrollPosition != -1) {
            layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
        }
    }
}
