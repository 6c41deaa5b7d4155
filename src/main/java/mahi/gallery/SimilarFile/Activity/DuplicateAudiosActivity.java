/*
 * Shows groups of duplicate audio files and lets the user mark and delete extra copies. onCreate
 * binds views and runs LoadDuplicatesTask. The task either re-sorts AppState.allAudioGroups by the
 * saved sort preference or filters the groups by the chosen extensions. It then rebuilds the
 * shared selection in AppState.selectedAudios and AppState.selectedAudioSize and hands the groups
 * to AudioAdapter. Both rebuild methods leave the first entry of each group unmarked. Deleting
 * needs at least one marked entry and goes through the DuplicateDialogs confirmation, and the tree
 * picker's result is accepted only for the storage root. Label updates go through runOnUiThread
 * because the rebuilds also run on the background thread.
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

import gallery.adapters.AudioAdapter;
import ads.AdHelper;
import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;
import app.state.DuplicateDialogs;
import androidx.documentfile.provider.DocumentFile;
import listener.ActionListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import model.AudioEntry;
import model.AudioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

public class DuplicateAudiosActivity extends BaseActivity implements ActionListener, View.OnClickListener {
    public static RecyclerView recyclerView;
    /**
     * allGroups is the full sorted list, and displayedGroups is the subset shown after the
     * extension filter. Both are static, so they outlive this instance.
     */
    public static List<AudioGroup> allGroups;
    /**
     * Keys are the chosen file extensions; only the keys are read here.
     */
    public static HashMap<String, Boolean> selectedItems = new HashMap();
    public static List<AudioGroup> displayedGroups;

    /**
     * -1 means no position has been saved; onPause stores the first visible row and its pixel
     * offset for onResume.
     */
    public static int savedScrollPosition = -1;
    public static int savedScrollOffset = -1;

    DuplicateAudiosActivity activity;
    ImageView backButton;
    public LinearLayout noDuplicatesLayout;
    Context context;
    List<AudioGroup> duplicateGroups;
    AudioAdapter adapter;

    public FrameLayout deleteExceptionFrame;
    private ImageView deleteButton;
    private ImageView lockIcon;
    LinearLayoutManager layoutManager;

    Toolbar toolbar;

    public ImageLoader imageLoader = AppState.getImageLoader();
    public DisplayImageOptions displayOptions = AppState.getDisplayImageOptions();

    /**
     * Acts only when first is null, and the other arguments are ignored. It counts the copies
     * beyond the first in each group: group sizes 3, 2 and 1 give 2 + 1 + 0 = 3.
     */
    @Override
    public void onSelectionChanged(String first, String second, int count, Object item) {
        int duplicates = 0;
        if (first == null) {
            List<AudioGroup> list = displayedGroups;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    AudioGroup audioGroup = displayedGroups.get(i);
                    if (audioGroup.getItems().size() > 1) {
                        duplicates = (audioGroup.getItems().size() + duplicates) - 1;
                    }
                }
                showDupesCount(duplicates);
            }
        }
    }

    public void updateDisplayedGroups() {
        List<AudioGroup> result = new ArrayList<>();
        // An empty choice, or one covering every extension option, means no filtering, and the
        // full list is shown as is.
        if (selectedItems.size() == AppState.audioExtensionSelection.size() || selectedItems.size() <= 0) {
            displayedGroups = allGroups;
            return;
        }
        // Groups come out ordered by extension in map order, then by their order in allGroups. For
        // example, choosing only mp3 from groups mp3, wav, mp3 keeps the first and third.
        for (Map.Entry<String, Boolean> key : selectedItems.entrySet()) {
            String extension = key.getKey();
            for (int i = 0; i < allGroups.size(); i++) {
                if (allGroups.get(i).getExtension().equalsIgnoreCase(extension)) {
                    result.add(allGroups.get(i));
                }
            }
        }
        displayedGroups = result;
    }

    private void confirmDelete() {
        if (AppState.selectedAudios.size() <= 0) {
            AppLog.showMessage(this.activity, "Please select at least one audio.");
        } else {
            startDeletion();
        }
    }

    /**
     * Rebuilds the selection with every copy marked or unmarked and installs a fresh adapter and
     * layout manager. It then recounts, so the label shows copies rather than the group count
     * written by setAllSelection.
     */
    private void refreshList(boolean checked) {
        this.adapter = new AudioAdapter(this.activity, this.activity, this, new DuplicateImageActivity(), new DuplicateVideosActivity(), setAllSelection(checked), this.imageLoader, this.displayOptions);
        recyclerView = findViewById(R.id.recycler_view_audios);
        setupLayoutManager();
        recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        onSelectionChanged((String) null, (String) null, 0, (Object) null);
    }

    private void setupLayoutManager() {
        this.layoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(this.layoutManager);
    }

    private void startScan() {
        try {
            // The single empty argument is not read by doInBackground; any launch error is ignored
            // and the list stays as it was.
            new LoadDuplicatesTask().execute(new String[]{""});
        } catch (Exception unused) {
        }
    }

    class LoadDuplicatesTask extends AsyncTask<String, String, String> {
        LoadDuplicatesTask() {
        }

        /**
         * When the audio-changed flag is set, it is cleared, both lists are rebuilt from
         * AppState.allAudioGroups in the saved sort order, and every copy is marked. Otherwise the
         * filter is reapplied. Then either a pending select-all is consumed and every copy is
         * marked, or each group's own checked state is kept.
         */
        public String doInBackground(String... params) {
            if (AppPrefs.isAudiosChanged(activity)) {
                AppPrefs.setAudiosChanged(activity, false);
                // An unrecognised sort type leaves both lists unchanged before everything is
                // marked.
                if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_DATE_ASC)) {
                    displayedGroups = DuplicateDialogs.sortAudioByDateAsc(AppState.allAudioGroups);
                    allGroups = DuplicateDialogs.sortAudioByDateAsc(AppState.allAudioGroups);
                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_DATE_DESC)) {
                    displayedGroups = DuplicateDialogs.sortAudioByDateDesc(AppState.allAudioGroups);
                    allGroups = DuplicateDialogs.sortAudioByDateDesc(AppState.allAudioGroups);
                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_NAME_DESC)) {
                    displayedGroups = DuplicateDialogs.sortAudioByNameDesc(AppState.allAudioGroups);
                    allGroups = DuplicateDialogs.sortAudioByNameDesc(AppState.allAudioGroups);
                } else if (AppPrefs.getSortType(activity).equalsIgnoreCase(AppState.SORT_NAME_ASC)) {
                    displayedGroups = DuplicateDialogs.sortAudioByNameAsc(AppState.allAudioGroups);
                    allGroups = DuplicateDialogs.sortAudioByNameAsc(AppState.allAudioGroups);
                }
            } else {
                updateDisplayedGroups();
                if (AppPrefs.isSelectAllPending(activity)) {
                    AppPrefs.setSelectAllPending(activity, false);
                } else {
                    duplicateGroups = collectSelectedGroups();
                    updateMarkedSize();
                    return null;
                }
            }
            duplicateGroups = setAllSelection(true);
            return null;
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs after the count posted by the background rebuild, so the label ends up showing
            // the number of copies.
            DuplicateAudiosActivity.this.onSelectionChanged((String) null, (String) null, 0, (Object) null);
            // The list is never null here, as both rebuild methods return a new list; an empty one
            // switches to the no-duplicates view and hides the delete bar.
            if (duplicateGroups.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDuplicatesLayout.setVisibility(View.GONE);
                deleteExceptionFrame.setVisibility(View.VISIBLE);
                adapter = new AudioAdapter(activity, activity, DuplicateAudiosActivity.this, new DuplicateImageActivity(), new DuplicateVideosActivity(), duplicateGroups, imageLoader, displayOptions);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The banner is loaded only when there are duplicates to show.
                AdHelper.loadFacebookBanner50(DuplicateAudiosActivity.this, findViewById(R.id.fl_banner), findViewById(R.id.fb_native_banner));
                return;
            }
            recyclerView.setVisibility(View.GONE);
            deleteExceptionFrame.setVisibility(View.GONE);
            noDuplicatesLayout.setVisibility(View.VISIBLE);
        }
    }

    public void bindViews() {
        this.backButton = findViewById(R.id.backpress_audio);
        this.noDuplicatesLayout = findViewById(R.id.ll_no_duplicate);
        recyclerView = findViewById(R.id.recycler_view_audios);
        this.deleteExceptionFrame = findViewById(R.id.delete_exception_frame_layout);
        this.deleteButton = findViewById(R.id.delete);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.lockIcon = findViewById(R.id.lock);
        this.deleteButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the global selection from scratch. Every entry except the first of each group is
     * marked checked, and only with checked true are the entries added to the selection. Returns
     * the displayed groups and shows their count.
     */
    public List<AudioGroup> setAllSelection(boolean checked) {
        List<AudioGroup> result = new ArrayList<>();
        // Cleared first so that repeated calls do not add the same sizes twice. Example: a checked
        // group of 2 MB, 3 MB and 4 MB files adds the last two, 7 MB in all.
        AppState.selectedAudios.clear();
        AppState.selectedAudioSize = 0;

        if (displayedGroups != null) {
            for (int i = 0; i < displayedGroups.size(); i++) {

                AudioGroup audioGroup = displayedGroups.get(i);
                audioGroup.setChecked(checked);

                List<AudioEntry> listLen = new ArrayList<>();
                for (int j = 0; j < audioGroup.getItems().size(); j++) {
                    AudioEntry audioEntry = audioGroup.getItems().get(j);
                    if (j == 0) {
                        audioEntry.setChecked(false);
                    } else {
                        if (checked) {
                            AppState.selectedAudios.add(audioEntry);
                            AppState.addAudioSize(audioEntry.getSize());
                        }
                        // Posts a label refresh for each copy; the call after the loop shows the
                        // final total.
                        updateMarkedSize();
                        audioEntry.setChecked(checked);
                    }
                    listLen.add(audioEntry);
                }
                audioGroup.setItems(listLen);
                result.add(audioGroup);
            }
        }
        updateMarkedSize();
        // Shows the number of groups, not copies; callers that want copies call onSelectionChanged
        // afterwards.
        showDupesCount(result.size());
        return result;
    }

    /**
     * Does the same rebuild as setAllSelection, but each group keeps its own checked state. Every
     * copy after the first is set to match that state, so marks on individual copies are not
     * preserved.
     */
    public List<AudioGroup> collectSelectedGroups() {
        List<AudioGroup> result = new ArrayList<>();
        AppState.selectedAudios.clear();
        AppState.selectedAudioSize = 0;
        if (displayedGroups != null) {
            for (int i = 0; i < displayedGroups.size(); i++) {
                AudioGroup audioGroup = (AudioGroup) displayedGroups.get(i);
                audioGroup.setChecked(audioGroup.isChecked());
                ArrayList arrayList = new ArrayList();
                for (int j = 0; j < displayedGroups.get(i).getItems().size(); j++) {
                    AudioEntry audioEntry = audioGroup.getItems().get(j);
                    if (j == 0) {
                        audioEntry.setChecked(false);
                    } else {
                        if (audioGroup.isChecked()) {
                            AppState.selectedAudios.add(audioEntry);
                            AppState.addAudioSize(audioEntry.getSize());
                        }
                        updateMarkedSize();
                        audioEntry.setChecked(audioGroup.isChecked());
                    }
                    arrayList.add(audioEntry);
                }
                audioGroup.setItems(arrayList);
                result.add(audioGroup);
            }
        }
        updateMarkedSize();
        showDupesCount(result.size());
        return result;
    }

    @Override
    public void updateMarkedSize() {
        try {
            this.activity.runOnUiThread(new UpdateSizeRunnable());
        } catch (Exception unused) {
        }
    }

    @Override
    public void showDupesCount(int count) {
        try {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    ((TextView) DuplicateAudiosActivity.this.findViewById(R.id.dupes_found)).setText(AppState.dupesFoundLabel + count);
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * Shows the selection total, with AppState.selectedAudioSize formatted by AppState.formatSize.
     */
    class UpdateSizeRunnable implements Runnable {
        UpdateSizeRunnable() {
        }

        public void run() {
            TextView textView = DuplicateAudiosActivity.this.findViewById(R.id.marked);
            textView.setVisibility(View.VISIBLE);
            textView.setText("(Size : " + AppState.formatSize(AppState.selectedAudioSize) + ")");
        }
    }

    @Override
    public void updateCleanedCount(int count) {
        try {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    int photosCleaned = AppPrefs.getCleanedCount(activity) + count;
                    AppLog.log("Number of digits in Photo cleaned: " + AppState.countDigits(photosCleaned));
                    // Example: 99,990 stored plus 20 gives 100,010, which has six digits, so the
                    // text is 35sp; four digits or fewer keep the layout's size.
                    TextView textView = DuplicateAudiosActivity.this.findViewById(R.id.photos_cleaned);
                    // Five to seven digits get 35sp, and more than seven get 20sp.
                    if (AppState.countDigits(photosCleaned) > 4 && AppState.countDigits(photosCleaned) <= 7) {
                        textView.setTextSize(2, 35.0f);
                    } else if (AppState.countDigits(photosCleaned) > 7) {
                        textView.setTextSize(2, 20.0f);
                    }
                    textView.setText("" + photosCleaned);
                    AppPrefs.setCleanedCount(activity, photosCleaned);
                }
            });
        } catch (Exception unused) {
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deletion goes on only if the picked tree is the external storage root; otherwise the
        // picker is opened again.
        if (requestCode == AppState.treeRequestCode && resultCode == RESULT_OK) {
            // The picked tree URI is saved as a string in preferences before deletion starts.
            DocumentFile fromTreeUri = DocumentFile.fromTreeUri(this.activity, data.getData());
            if (AppLog.isValidStorageRoot(this.activity, fromTreeUri.getName())) {
                AppPrefs.saveTreeUri(this.activity, String.valueOf(data.getData()));
                startDeletion();
                return;
            }
            Toast.makeText(this.activity, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), AppState.treeRequestCode);
        }
    }

    /**
     * Whether one file or several are marked only changes the dialog's title and message; both
     * calls pass the selection, its total size and the full group list.
     */
    private void startDeletion() {
        if (AppState.selectedAudios.size() == 1) {
            new DuplicateDialogs(this.context, this.activity).showDeleteConfirmDialog(AppState.singleDeleteTitle, AppState.singleDeleteMessage, null, null, AppState.selectedAudios, null, null, AppState.selectedAudioSize, null, null, AppState.allAudioGroups, null, null, null, null, this, null, null);
            return;
        }
        new DuplicateDialogs(this.context, this.activity).showDeleteConfirmDialog(AppState.multiDeleteTitle, AppState.multiDeleteMessage, null, null, AppState.selectedAudios, null, null, AppState.selectedAudioSize, null, null, AppState.allAudioGroups, null, null, null, null, this, null, null);
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * activity is set before startScan, whose task reads preferences through it. The layout
     * manager is in place before the task installs the adapter and before onPause reads it.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_audios);
        this.activity = this;
        this.context = getApplicationContext();
        AppState.initImageLoader(this.imageLoader, this.activity);
        bindViews();
        setupLayoutManager();
        startScan();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_3, menu);
        return true;
    }

    @SuppressLint("WrongConstant")
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_home) {
            this.activity.finish();
            return true;
        } else if (itemId == R.id.action_rescan) {
            // Rescan opens the audio scanning screen in a new task and closes this one.
            Intent intent = new Intent(this.activity, ScaninngAudioActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
            this.activity.finish();
            return true;
        } else if (itemId == R.id.action_selectall) {
            // Select all and deselect all rebuild the list with every copy marked or unmarked.
            refreshList(true);
            return true;
        } else if (itemId != R.id.action_deselectall) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            refreshList(false);
            return true;
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backpress_audio) {
            finish();
        } else if (id == R.id.delete) {
            confirmDelete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Save the scroll position and offset
        savedScrollPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = recyclerView.getChildAt(0);
        // The offset is the first row's top minus the list's top padding; for example, a row at 40
        // px with 16 px padding gives 24. With no rows on screen it is 0.
        savedScrollOffset = firstVisibleView != null ? firstVisibleView.getTop() - recyclerView.getPaddingTop() : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // findFirstVisibleItemPosition gives -1 for an empty list, so nothing is restored in that
        // case.
        if (savedScrollPosition != -1) {
            layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
        }
    }
}
