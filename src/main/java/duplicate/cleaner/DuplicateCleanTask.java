/*
 * Deletes one kind of duplicate file (images, videos, audio, documents or other files) on a
 * background thread, then refreshes the matching duplicates screen and reports the result. The
 * constructor stores the entries to delete, the group lists they point into, the five callbacks
 * and a count per kind. onPreExecute shows a non-cancelable progress dialog, doInBackground
 * removes each entry's file and drops the entry from its group, and onPostExecute rebuilds that
 * kind's list. The rebuild re-sorts the kind's groups held in AppState by the saved sort
 * preference, filters them by the activity's extension selection and recomputes the shared
 * selection and its total size. It then installs a new adapter on the activity's static recycler
 * view and shows a dialog with the count and the freed size.
 */
package duplicate.cleaner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listener.ActionListener;
import listener.DocumentCallback;
import listener.DuplicateListener;
import listener.MediaListener;
import listener.OtherCallback;

import model.AudioEntry;
import model.AudioGroup;
import model.DocumentEntry;
import model.DocumentGroup;
import model.DuplicateGroup;
import model.DuplicateItem;
import model.DuplicateItem2;
import model.ExcludedFile;
import model.OtherGroup;
import model.VideoGroup;

import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;

import app.state.DuplicateDialogs;

import gallery.adapters.AudioAdapter;
import gallery.adapters.DocumentGroupAdapter;
import gallery.adapters.ImageGroupAdapter;
import gallery.adapters.OthersGroupAdapter;
import gallery.adapters.VideoGroupAdapter;

import mahi.gallery.R;
import mahi.gallery.SimilarFile.Activity.DuplicateAudiosActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateDocumentsActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateImageActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateOthersActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateVideosActivity;

/**
 * An AsyncTask with no parameters, progress or result: Android runs onPreExecute and onPostExecute
 * on the UI thread and doInBackground on a worker thread in between, and an instance can be
 * executed once.
 */
public class DuplicateCleanTask extends AsyncTask<Void, Void, Void> {

    /**
     * Created in onPreExecute; onPostExecute refreshes the screen only while this is non-null and
     * clears it afterwards, so a second onPostExecute call does nothing.
     */
    private ProgressDialog progressDialog;
    /**
     * Text for the progress dialog, set in onPreExecute.
     */
    String message;
    private Context context;
    private Activity activity;
    private TextView cleanedCountView;
    /**
     * Each count is the size of its entry list when the task was built and stays 0 for a null
     * list. It picks the singular or plural label in onPostExecute and is the number shown, so it
     * counts the entries passed in, not the files that were actually removed.
     */
    int imageCount = 0, videoCount = 0, audioCount = 0, documentCount = 0, otherCount = 0;
    /**
     * The first of these five lists that is non-null, in this order, decides which kind is deleted
     * and which screen is refreshed.
     */
    ArrayList<DuplicateItem> images;
    ArrayList<ExcludedFile> videos;
    ArrayList<AudioEntry> audios;
    ArrayList<DocumentEntry> documents;
    ArrayList<DuplicateItem2> others;
    /**
     * Reported as freed space after formatting by AppState.formatSize; it is not computed from the
     * deleted files.
     */
    long sizeBytes;
    /**
     * Each entry's group tag is 1-based into the list of its kind: tag 1 means element 0, and a
     * tag of 0 or above the size makes the get call throw.
     */
    List<DuplicateGroup> imageGroups;
    List<VideoGroup> videoGroups;
    List<AudioGroup> audioGroups;
    List<DocumentGroup> documentGroups;
    List<OtherGroup> otherGroups;
    /**
     * Taken from AppState in the constructor and handed unchanged to every adapter built in
     * onPostExecute.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Passed to the adapters and to the result dialog, and the build methods call updateMarkedSize
     * on the one for their kind.
     */
    DuplicateListener imageCallback;
    MediaListener videoCallback;
    ActionListener audioCallback;
    DocumentCallback documentCallback;
    OtherCallback otherCallback;

    /**
     * Pass exactly one non-null entry list, together with the group list for the same kind, whose
     * group tags the entries refer to. The message is shown in the progress dialog, and sizeBytes
     * is reported as the space freed. The image loader and its display options are fetched here
     * from shared state for the adapters built afterwards.
     */
    public DuplicateCleanTask(Context context, Activity activity, final DuplicateListener imageCallback, final MediaListener videoCallback,
                              final ActionListener audioCallback, final DocumentCallback documentCallback, final OtherCallback otherCallback, String message, ArrayList<DuplicateItem> images,
                              ArrayList<ExcludedFile> videos, ArrayList<AudioEntry> audios, ArrayList<DocumentEntry> documents, ArrayList<DuplicateItem2> others, long sizeBytes, List<DuplicateGroup> imageGroups, List<VideoGroup> videoGroups, List<AudioGroup> audioGroups, List<DocumentGroup> documentGroups, List<OtherGroup> otherGroups) {
        this.context = context;
        this.activity = activity;
        this.message = message;
        this.sizeBytes = sizeBytes;
        this.images = images;
        if(images != null){
            this.imageCount = images.size();
        }
        this.videos = videos;
        if(videos != null){
            this.videoCount = videos.size();
        }
        this.audios = audios;
        if(audios != null){
            this.audioCount = audios.size();
        }
        this.documents = documents;
        if(documents != null){
            this.documentCount = documents.size();
        }
        this.others = others;
        if(others != null){
            this.otherCount = others.size();
        }
        this.imageGroups = imageGroups;
        this.videoGroups = videoGroups;
        this.audioGroups = audioGroups;
        this.documentGroups = documentGroups;
        this.otherGroups = otherGroups;
        this.imageLoader = AppState.getImageLoader();
        this.displayOptions = AppState.getDisplayImageOptions();
        this.imageCallback = imageCallback;
        this.videoCallback = videoCallback;
        this.audioCallback = audioCallback;
        this.documentCallback = documentCallback;
        this.otherCallback = otherCallback;
    }

    /**
     * For each entry, finds its group from the 1-based group tag, then scans that group for items
     * whose position value equals the entry's position. Each match has its file removed through
     * AppState.deleteFile and is taken out of the group's item list. Example: an entry with tag 2
     * and position 5 looks in groups.get(1) for an item with position 5. The position is compared
     * as a value and is not used as a list index. Runs on the worker thread.
     */
    private void deleteAudios() {
        List<AudioGroup> groups = this.audioGroups;
        ArrayList<AudioEntry> entries = this.audios;
        for (int i = 0; i < entries.size(); i++) {
            AudioEntry fileEntry = entries.get(i);
            int groupPos = fileEntry.getGroupTag();
            int entryId = fileEntry.getPosition();
            AudioGroup group = groups.get(groupPos - 1);
            List<AudioEntry> items = group.getItems();
            for (int j = 0; j < items.size(); j++) {
                AudioEntry entry = items.get(j);
                if (entry.getPosition() == entryId) {
                    AppState.deleteFile(activity, context, entry.getPath());
                    items.remove(entry);
                }
            }
            // Storing the edited list keeps the pruned items in the group whether or not getItems
            // handed out the group's own list.
            group.setItems(items);
            // Writes the group's own checked flag back unchanged.
            group.setChecked(group.isChecked());
        }
    }

    /**
     * Same lookup and removal as for audio: group at tag minus 1, items matched by position, file
     * deleted, then the item is dropped from the group.
     */
    private void deleteDocuments() {
        List<DocumentGroup> groups = this.documentGroups;
        ArrayList<DocumentEntry> entries = this.documents;
        for (int i = 0; i < entries.size(); i++) {
            DocumentEntry fileEntry = entries.get(i);
            int groupPos = fileEntry.getGroupTag();
            int entryId = fileEntry.getPosition();
            DocumentGroup group = groups.get(groupPos - 1);
            List<DocumentEntry> items = group.getItems();
            for (int j = 0; j < items.size(); j++) {
                DocumentEntry entry = items.get(j);
                if (entry.getPosition() == entryId) {
                    AppState.deleteFile(activity, context, entry.getPath());
                    items.remove(entry);
                }
            }
            group.setItems(items);
            group.setChecked(group.isChecked());
        }
    }

    /**
     * Same steps as the audio deletion, applied to the other-file groups and their entries.
     */
    private void deleteOthers() {
        List<OtherGroup> groups = this.otherGroups;
        ArrayList<DuplicateItem2> entries = this.others;
        for (int i = 0; i < entries.size(); i++) {
            DuplicateItem2 fileEntry = entries.get(i);
            int groupPos = fileEntry.getGroupTag();
            int entryId = fileEntry.getPosition();
            OtherGroup group = groups.get(groupPos - 1);
            List<DuplicateItem2> items = group.getItems();
            for (int j = 0; j < items.size(); j++) {
                DuplicateItem2 entry = items.get(j);
                if (entry.getPosition() == entryId) {
                    AppState.deleteFile(activity, context, entry.getPath());
                    items.remove(entry);
                }
            }
            group.setItems(items);
            group.setChecked(group.isChecked());
        }
    }

    /**
     * Same steps as the audio deletion for image groups. In addition, each matched path is written
     * to the error log before its file is deleted.
     */
    private void deleteImages() {
        List<DuplicateGroup> groups = this.imageGroups;
        ArrayList<DuplicateItem> photoFileEntries = images;
        for (int i = 0; i < photoFileEntries.size(); i++) {
            DuplicateItem photoFileEntry = photoFileEntries.get(i);
            int groupPos = photoFileEntry.getGroupTag();
            int entryId = photoFileEntry.getPosition();
            DuplicateGroup group = groups.get(groupPos - 1);
            List<DuplicateItem> items = group.getItems();
            for (int j = 0; j < items.size(); j++) {
                DuplicateItem entry = items.get(j);
                if (entry.getPosition() == entryId) {
                    String path = entry.getPath();
                    // Log output only; removing it does not change what is deleted.
                    Log.e("deletePhotosByPosition", "---asdfasd-----" + path);
                    AppState.deleteFile(activity, context, path);
                    items.remove(entry);
                }
            }
            group.setItems(items);
            group.setChecked(group.isChecked());
        }
    }

    /**
     * Same steps as the audio deletion for video groups, plus two log lines for each entry.
     */
    private void deleteVideos() {
        List<VideoGroup> groups = this.videoGroups;
        ArrayList<ExcludedFile> entries = this.videos;
        for (int i = 0; i < entries.size(); i++) {
            ExcludedFile fileEntry = entries.get(i);
            int groupPos = fileEntry.getGroupTag();
            int entryId = fileEntry.getPosition();
            // Logging the entry's tag next to the tag stored on the group found at tag minus 1
            // lets the 1-based mapping be checked in the log.
            AppLog.log("Video tag: " + groupPos);
            VideoGroup group = groups.get(groupPos - 1);
            AppLog.log("Video group tag: " + group.getGroupTag());
            List<ExcludedFile> items = group.getItems();
            for (int j = 0; j < items.size(); j++) {
                ExcludedFile entry = items.get(j);
                if (entry.getPosition() == entryId) {
                    AppState.deleteFile(activity, context, entry.getPath());
                    items.remove(entry);
                }
            }
            group.setItems(items);
            group.setChecked(group.isChecked());
        }
    }

    /**
     * Rebuilds the audio screen after a deletion. The saved sort type selects one of four sorts
     * over AppState.allAudioGroups, and the result replaces the activity's static displayedGroups.
     * If the preference matches none of the four, displayedGroups keeps whatever it held before.
     * That list is then filtered by extension, handed to buildAudioList, and the new adapter
     * replaces the one on the activity's recycler view.
     */
    private void setupAudioAdapter(final ActionListener actionListener) {
        List<AudioGroup> displayedGroups = null;
        if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_ASC)) {
            displayedGroups = DuplicateDialogs.sortAudioByDateAsc(AppState.allAudioGroups);
            DuplicateAudiosActivity.displayedGroups = displayedGroups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_DESC)) {
            displayedGroups = DuplicateDialogs.sortAudioByDateDesc(AppState.allAudioGroups);
            DuplicateAudiosActivity.displayedGroups = displayedGroups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_DESC)) {
            displayedGroups = DuplicateDialogs.sortAudioByNameDesc(AppState.allAudioGroups);
            DuplicateAudiosActivity.displayedGroups = displayedGroups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_ASC)) {
            displayedGroups = DuplicateDialogs.sortAudioByNameAsc(AppState.allAudioGroups);
            DuplicateAudiosActivity.displayedGroups = displayedGroups;
        }
        // Keep only the groups whose names are in the selection
        if(DuplicateAudiosActivity.selectedItems.size() != AppState.audioExtensionSelection.size()){
            if(DuplicateAudiosActivity.selectedItems.size() > 0){
                ArrayList<AudioGroup> selectedGroups = new ArrayList<>();
                // Only the map keys are read, so an extension counts as selected by being present
                // whatever its Boolean value is. Groups are gathered in key order, and within each
                // key in display order.
                for (Map.Entry<String, Boolean> pair : DuplicateAudiosActivity.selectedItems.entrySet()) {
                    String name = pair.getKey();
                    for(int i=0;i<DuplicateAudiosActivity.displayedGroups.size();i++){
                        AudioGroup group = DuplicateAudiosActivity.displayedGroups.get(i);
                        if(group.getExtension().equalsIgnoreCase(name)){
                            selectedGroups.add(group);
                        }
                    }
                }
                DuplicateAudiosActivity.displayedGroups = selectedGroups;

            }
        }
        // buildAudioList runs while the constructor's arguments are evaluated, so AppState's audio
        // selection and size are already recomputed before the adapter exists. The adapter also
        // receives the image and video callbacks.
        final AudioAdapter adapter = new AudioAdapter(context, activity, actionListener, imageCallback, videoCallback, buildAudioList(true, actionListener), imageLoader, displayOptions);
        DuplicateAudiosActivity.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the same group objects from displayedGroups, each given a fresh item list with the
     * same entries in the same order. AppState's audio selection and total are cleared first and
     * then refilled, so they reflect only the groups now shown. For entries after index 0, a
     * checked one is added with its size, and updateMarkedSize is called once each, checked or
     * not. Example: a group of three where the second entry (2 MB) is checked gives one selected
     * entry, adds 2 MB, and makes two updateMarkedSize calls. A null displayedGroups returns an
     * empty list with the selection zeroed.
     */
    private List<AudioGroup> buildAudioList(final boolean saveList, final ActionListener actionListener) {

        List buildingList = new ArrayList<>();
        AppState.selectedAudios.clear();
        AppState.selectedAudioSize = 0;
        if (DuplicateAudiosActivity.displayedGroups != null) {
            for (int i = 0; i < DuplicateAudiosActivity.displayedGroups.size(); i++) {
                AudioGroup group = DuplicateAudiosActivity.displayedGroups.get(i);
                group.setChecked(group.isChecked());
                ArrayList<AudioEntry> items = new ArrayList<>();
                for (int j = 0; j < group.getItems().size(); j++) {
                    AudioEntry audioEntry = group.getItems().get(j);
                    // Index 0 is left out of the selection and the size even when its checked flag
                    // is set.
                    if (j != 0) {
                        if (audioEntry.isChecked()) {
                            AppState.selectedAudios.add(audioEntry);
                            AppState.addAudioSize(audioEntry.getSize());
                        }
                        // Called after any size for this entry has been added, so the listener
                        // sees the running total part-way through the rebuild.
                        actionListener.updateMarkedSize();
                    }
                    audioEntry.setChecked(audioEntry.isChecked());
                    items.add(audioEntry);
                }
                group.setItems(items);
                buildingList.add(group);
            }
        }
        return buildingList;
    }

    /**
     * Differs from the other builders: each entry's checked state comes from its group rather than
     * from the entry itself. After the selection is cleared, every entry after index 0 takes the
     * group's flag and is added with its size when the group is checked. Example: a checked group
     * of four adds three entries and their summed sizes and calls updateMarkedSize three times,
     * while an unchecked group unchecks all its entries. A null visibleGroups gives an empty list.
     */
    private List<DuplicateGroup> buildImageList(final boolean saveList, final DuplicateListener actionListener) {
        List buildingList = new ArrayList<>();
        AppState.selectedImages.clear();
        AppState.selectedImageSize = 0;
        if (DuplicateImageActivity.visibleGroups != null) {
            for (int i = 0; i < DuplicateImageActivity.visibleGroups.size(); i++) {
                DuplicateGroup group = DuplicateImageActivity.visibleGroups.get(i);
                group.setChecked(group.isChecked());
                ArrayList<DuplicateItem> items = new ArrayList<>();
                for (int j = 0; j < group.getItems().size(); j++) {
                    DuplicateItem fileEntry = group.getItems().get(j);
                    // The first item of a group is the original and is never checked
                    if (j == 0) {
                        fileEntry.setChecked(false);
                    } else {
                        if (group.isChecked()) {
                            AppState.selectedImages.add(fileEntry);
                            AppState.addImageSize(fileEntry.getSize());
                        }
                        actionListener.updateMarkedSize();
                        fileEntry.setChecked(group.isChecked());
                    }
                    items.add(fileEntry);
                }
                group.setItems(items);
                buildingList.add(group);
            }
        }
        return buildingList;
    }

    /**
     * Same rebuild as for audio, but over the video activity's duplicateGroups. Index 0 is never
     * counted, and updateMarkedSize is called once for each later entry.
     */
    private List<VideoGroup> buildVideoList(final boolean saveList, final MediaListener actionListener) {
        List buildingList = new ArrayList<>();
        AppState.selectedVideos.clear();
        AppState.selectedVideoSize = 0;
        // Reads the list that setupVideoAdapter has just sorted and filtered, so that step must
        // run first.
        if (DuplicateVideosActivity.duplicateGroups != null) {
            for (int i = 0; i < DuplicateVideosActivity.duplicateGroups.size(); i++) {
                VideoGroup group = DuplicateVideosActivity.duplicateGroups.get(i);
                group.setChecked(group.isChecked());
                ArrayList<ExcludedFile> items = new ArrayList<>();
                for (int j = 0; j < group.getItems().size(); j++) {
                    ExcludedFile fileEntry = group.getItems().get(j);
                    if (j != 0) {
                        if (fileEntry.isChecked()) {
                            AppState.selectedVideos.add(fileEntry);
                            AppState.addVideoSize(fileEntry.getSize());
                        }
                        actionListener.updateMarkedSize();
                    }
                    fileEntry.setChecked(fileEntry.isChecked());
                    items.add(fileEntry);
                }
                group.setItems(items);
                buildingList.add(group);
            }
        }
        return buildingList;
    }

    /**
     * Same rebuild as for audio over the documents activity's visibleGroups. The document
     * selection and size in AppState are cleared, then refilled from checked entries after index
     * 0, with updateMarkedSize called once for each entry after index 0.
     */
    private List<DocumentGroup> buildDocumentList(final boolean saveList, final DocumentCallback actionListener) {
        List buildingList = new ArrayList<>();
        AppState.selectedDocuments.clear();
        AppState.selectedDocumentSize = 0;
        if (DuplicateDocumentsActivity.visibleGroups != null) {
            for (int i = 0; i < DuplicateDocumentsActivity.visibleGroups.size(); i++) {
                DocumentGroup group = DuplicateDocumentsActivity.visibleGroups.get(i);
                group.setChecked(group.isChecked());
                ArrayList<DocumentEntry> items = new ArrayList<>();
                for (int j = 0; j < group.getItems().size(); j++) {
                    DocumentEntry fileEntry = group.getItems().get(j);
                    if (j != 0) {
                        if (fileEntry.isChecked()) {
                            AppState.selectedDocuments.add(fileEntry);
                            AppState.addDocumentSize(fileEntry.getSize());
                        }
                        actionListener.updateMarkedSize();
                    }
                    fileEntry.setChecked(fileEntry.isChecked());
                    items.add(fileEntry);
                }
                group.setItems(items);
                buildingList.add(group);
            }
        }
        return buildingList;
    }

    /**
     * Document counterpart of setupAudioAdapter: sort by the saved preference into visibleGroups,
     * filter by the activity's extension map under the same size rules, then rebuild the list and
     * attach a new adapter to the documents recycler view.
     */
    private void setupDocumentAdapter(final DocumentCallback callback) {
        List<DocumentGroup> displayedGroups = null;
        if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_ASC)) {
            displayedGroups = DuplicateDialogs.sortDocumentsByDateAsc(AppState.allDocumentGroups);
            DuplicateDocumentsActivity.visibleGroups = displayedGroups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_DESC)) {
            displayedGroups = DuplicateDialogs.sortDocumentsByDateDesc(AppState.allDocumentGroups);
            DuplicateDocumentsActivity.visibleGroups = displayedGroups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_DESC)) {
            displayedGroups = DuplicateDialogs.sortDocumentsByNameDesc(AppState.allDocumentGroups);
            DuplicateDocumentsActivity.visibleGroups = displayedGroups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_ASC)) {
            displayedGroups = DuplicateDialogs.sortDocumentsByNameAsc(AppState.allDocumentGroups);
            DuplicateDocumentsActivity.visibleGroups = displayedGroups;
        }
        if(DuplicateDocumentsActivity.selectedItems.size() != AppState.documentExtensionSelection.size()){
            if(DuplicateDocumentsActivity.selectedItems.size() > 0){
                ArrayList<DocumentGroup> selectedGroups = new ArrayList<>();
                for (Map.Entry<String, Boolean> pair : DuplicateDocumentsActivity.selectedItems.entrySet()) {
                    String name = pair.getKey();
                    for(int i=0;i<DuplicateDocumentsActivity.visibleGroups.size();i++){
                        DocumentGroup group = DuplicateDocumentsActivity.visibleGroups.get(i);
                        if(group.getExtension().equalsIgnoreCase(name)){
                            selectedGroups.add(group);
                        }
                    }
                }
                // Logs how many groups remain after filtering.
                AppLog.log("Size of: "+selectedGroups.size());
                DuplicateDocumentsActivity.visibleGroups = selectedGroups;

            }
        }
        final DocumentGroupAdapter adapter = new DocumentGroupAdapter(context, activity, callback, buildDocumentList(true, callback), imageLoader, displayOptions);
        DuplicateDocumentsActivity.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Image counterpart of setupAudioAdapter, writing to the image activity's visibleGroups and
     * filtering by its selectedPaths keys, which are matched against each group's extension.
     */
    private void setupImageAdapter(final DuplicateListener callback) {
        List<DuplicateGroup> groups = null;
        if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_ASC)) {
            groups = DuplicateDialogs.sortImagesByDateAsc(AppState.allImageGroups);
            DuplicateImageActivity.visibleGroups = groups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_DESC)) {
            groups = DuplicateDialogs.sortImagesByDateDesc(AppState.allImageGroups);
            DuplicateImageActivity.visibleGroups = groups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_DESC)) {
            groups = DuplicateDialogs.sortImagesByNameDesc(AppState.allImageGroups);
            DuplicateImageActivity.visibleGroups = groups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_ASC)) {
            groups = DuplicateDialogs.sortImagesByNameAsc(AppState.allImageGroups);
            DuplicateImageActivity.visibleGroups = groups;
        }
        if(DuplicateImageActivity.selectedPaths.size() != AppState.imageExtensionSelection.size()){
            if(DuplicateImageActivity.selectedPaths.size() > 0){
                ArrayList<DuplicateGroup> selectedGroups = new ArrayList<>();
                for (Map.Entry<String, Boolean> pair : DuplicateImageActivity.selectedPaths.entrySet()) {
                    String key = pair.getKey();
                    for(int i=0;i<DuplicateImageActivity.visibleGroups.size();i++){
                        DuplicateGroup group = DuplicateImageActivity.visibleGroups.get(i);
                        if(group.getExtension().equalsIgnoreCase(key)){
                            selectedGroups.add(group);
                        }
                    }
                }
                DuplicateImageActivity.visibleGroups = selectedGroups;

            }
        }
        // The adapter receives the imageCallback, videoCallback and audioCallback fields, while
        // buildImageList uses the parameter. onPostExecute passes imageCallback, so both refer to
        // the same listener there.
        final ImageGroupAdapter adapter = new ImageGroupAdapter(context, activity, imageCallback, videoCallback, audioCallback, buildImageList(true, callback), imageLoader, displayOptions);
        DuplicateImageActivity.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Other-file counterpart of setupAudioAdapter, sorting into the activity's static groups list
     * and filtering by the extensions in its selectedPaths map.
     */
    private void setupOtherAdapter(final OtherCallback callback) {
        List<OtherGroup> groups = null;
        if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_ASC)) {
            groups = DuplicateDialogs.sortOthersByDateAsc(AppState.allOtherGroups);
            DuplicateOthersActivity.groups = groups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_DESC)) {
            groups = DuplicateDialogs.sortOthersByDateDesc(AppState.allOtherGroups);
            DuplicateOthersActivity.groups = groups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_DESC)) {
            groups = DuplicateDialogs.sortOthersByNameDesc(AppState.allOtherGroups);
            DuplicateOthersActivity.groups = groups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_ASC)) {
            groups = DuplicateDialogs.sortOthersByNameAsc(AppState.allOtherGroups);
            DuplicateOthersActivity.groups = groups;
        }
        if(DuplicateOthersActivity.selectedPaths.size() != AppState.otherExtensionSelection.size()){
            if(DuplicateOthersActivity.selectedPaths.size() > 0){
                ArrayList<OtherGroup> selectedGroups = new ArrayList<>();
                for (Map.Entry<String, Boolean> pair : DuplicateOthersActivity.selectedPaths.entrySet()) {
                    String key = pair.getKey();
                    for(int i=0;i<DuplicateOthersActivity.groups.size();i++){
                        OtherGroup group = DuplicateOthersActivity.groups.get(i);
                        if(group.getExtension().equalsIgnoreCase(key)){
                            selectedGroups.add(group);
                        }
                    }
                }
                DuplicateOthersActivity.groups = selectedGroups;

            }
        }
        // Building the list before the adapter resets AppState's other-file selection and total
        // from the filtered groups.
        final OthersGroupAdapter adapter = new OthersGroupAdapter(context, activity, callback, buildOtherList(true, callback), imageLoader, displayOptions);
        DuplicateOthersActivity.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the other-file groups and refills the shared selection and its size from checked
     * entries after index 0. updateMarkedSize is called for each of those entries.
     */
    private List<OtherGroup> buildOtherList(final boolean saveList, final OtherCallback otherCallback) {
        // The raw list is returned as List<OtherGroup>; only OtherGroup objects are added to it.
        List buildingList = new ArrayList<>();
        AppState.selectedOthers.clear();
        AppState.selectedOtherSize = 0;
        if (DuplicateOthersActivity.groups != null) {
            for (int i = 0; i < DuplicateOthersActivity.groups.size(); i++) {
                OtherGroup group = DuplicateOthersActivity.groups.get(i);
                group.setChecked(group.isChecked());
                ArrayList<DuplicateItem2> items = new ArrayList<>();
                for (int j = 0; j < group.getItems().size(); j++) {
                    DuplicateItem2 fileEntry = group.getItems().get(j);
                    if (j != 0) {
                        if (fileEntry.isChecked()) {
                            AppState.selectedOthers.add(fileEntry);
                            AppState.addOtherSize(fileEntry.getSize());
                        }
                        otherCallback.updateMarkedSize();
                    }
                    fileEntry.setChecked(fileEntry.isChecked());
                    items.add(fileEntry);
                }
                group.setItems(items);
                buildingList.add(group);
            }
        }
        return buildingList;
    }

    /**
     * Video counterpart of setupAudioAdapter, writing to duplicateGroups and filtering by the keys
     * in selectionMap, then attaching the adapter to videoRecyclerView.
     */
    private void setupVideoAdapter(final MediaListener actionListener) {
        List<VideoGroup> groups = null;
        if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_ASC)) {
            groups = DuplicateDialogs.sortVideosByDateAsc(AppState.allVideoGroups);
            DuplicateVideosActivity.duplicateGroups = groups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_DATE_DESC)) {
            groups = DuplicateDialogs.sortVideosByDateDesc(AppState.allVideoGroups);
            DuplicateVideosActivity.duplicateGroups = groups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_DESC)) {
            groups = DuplicateDialogs.sortVideosByNameDesc(AppState.allVideoGroups);
            DuplicateVideosActivity.duplicateGroups = groups;
        } else if (AppPrefs.getSortType(context).equalsIgnoreCase(AppState.SORT_NAME_ASC)) {
            groups = DuplicateDialogs.sortVideosByNameAsc(AppState.allVideoGroups);
            DuplicateVideosActivity.duplicateGroups = groups;
        }
        if(DuplicateVideosActivity.selectionMap.size() != AppState.videoExtensionSelection.size()){
            if(DuplicateVideosActivity.selectionMap.size() > 0){
                ArrayList<VideoGroup> selectedGroups = new ArrayList<>();
                for (Map.Entry<String, Boolean> pair : DuplicateVideosActivity.selectionMap.entrySet()) {
                    String key = pair.getKey();
                    for(int i=0;i<DuplicateVideosActivity.duplicateGroups.size();i++){
                        VideoGroup fileGroup = DuplicateVideosActivity.duplicateGroups.get(i);
                        if(fileGroup.getExtension().equalsIgnoreCase(key)){
                            selectedGroups.add(fileGroup);
                        }
                    }
                }
                DuplicateVideosActivity.duplicateGroups = selectedGroups;

            }
        }
        // The adapter receives the image and audio callbacks alongside the video listener.
        final VideoGroupAdapter adapter = new VideoGroupAdapter(context, activity, actionListener, imageCallback, audioCallback, buildVideoList(true, actionListener), imageLoader, displayOptions);
        DuplicateVideosActivity.videoRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Runs the deletion of exactly one kind, chosen by the first non-null entry list in the order
     * images, videos, audio, documents, others. If several lists are non-null, the later ones are
     * ignored. If all are null, nothing is deleted, and onPostExecute still dismisses the dialog
     * without refreshing or reporting.
     */
    @Override
    public Void doInBackground(Void... voids) {
        // Only one kind of file is cleaned per task
        if (this.images != null) {
            deleteImages();
        } else if (this.videos != null) {
            deleteVideos();
        } else if (this.audios != null) {
            deleteAudios();
        } else if (this.documents != null) {
            deleteDocuments();
        } else if (this.others != null) {
            deleteOthers();
        }
        return null;
    }

    /**
     * On the UI thread, closes the progress dialog and then refreshes the same kind that
     * doInBackground deleted, using the same order of null checks. For that kind it rebuilds the
     * adapter first and then shows the result dialog. The label is the singular constant when the
     * count is 1, otherwise the plural one, followed by the count. The second text is the cleaned
     * prefix plus the formatted sizeBytes. Only the cleaned kind's callback is passed; the other
     * four slots are null. Example: two videos give VIDEO_PLURAL followed by "2".
     */
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (this.progressDialog != null) {
            // Dismissing only a dialog that is still showing avoids dismissing one that has
            // already been closed.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Clearing the field makes the refresh below a one-time step for this task.
            this.progressDialog = null;
            if (this.images != null) {
                setupImageAdapter(imageCallback);
                new DuplicateDialogs(context, activity).showMemoryRegainedDialog((imageCount == 1 ? AppState.IMAGE_SINGULAR : AppState.IMAGE_PLURAL)+imageCount, AppState.CLEANED_PREFIX+AppState.formatSize(sizeBytes), imageCallback, null, null, null, null, imageCount);
            } else if (this.videos != null) {
                setupVideoAdapter(videoCallback);
                new DuplicateDialogs(context, activity).showMemoryRegainedDialog((videoCount == 1 ? AppState.VIDEO_SINGULAR : AppState.VIDEO_PLURAL)+videoCount, AppState.CLEANED_PREFIX+AppState.formatSize(sizeBytes), null, videoCallback, null, null, null, videoCount);
            } else if (this.audios != null) {
                setupAudioAdapter(audioCallback);
                new DuplicateDialogs(context, activity).showMemoryRegainedDialog((audioCount == 1 ? AppState.AUDIO_SINGULAR : AppState.AUDIO_PLURAL)+audioCount, AppState.CLEANED_PREFIX+AppState.formatSize(sizeBytes), null, null, audioCallback, null, null, audioCount);
            } else if (this.documents != null) {
                setupDocumentAdapter(documentCallback);
                new DuplicateDialogs(context, activity).showMemoryRegainedDialog((documentCount == 1 ? AppState.DOCUMENT_SINGULAR : AppState.DOCUMENT_PLURAL)+documentCount, AppState.CLEANED_PREFIX+AppState.formatSize(sizeBytes), null, null, null, documentCallback, null, documentCount);
            } else if (this.others != null) {
                setupOtherAdapter(otherCallback);
                new DuplicateDialogs(context, activity).showMemoryRegainedDialog((otherCount == 1 ? AppState.OTHER_SINGULAR : AppState.OTHER_PLURAL)+otherCount, AppState.CLEANED_PREFIX+AppState.formatSize(sizeBytes), null, null, null, null, otherCallback, otherCount);
            }
        }
    }

    /**
     * Prepares the UI before the background deletion starts. It must run before onPostExecute,
     * because the refresh there depends on the progress dialog created here.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // The image loader is initialised on the UI thread before the work starts, so the adapters
        // created in onPostExecute can use it.
        AppState.initImageLoader(imageLoader, activity);
        // Looks up the cleaned-count view in the calling activity's current layout.
        this.cleanedCountView = activity.findViewById(R.id.photos_cleaned);
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage(message);
        // Not cancelable, so the user cannot dismiss the dialog while files are being deleted.
        // onPostExecute closes it.
        this.progressDialog.setCancelable(false);
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }
}
