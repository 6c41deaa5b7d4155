/*
 * Deletes one duplicate file of a chosen media kind and refreshes that kind's screen. Each
 * updateXGroups call keeps the caller's group list. A delete helper then finds the group from the
 * first entry's 1-based tag, deletes the files whose position matches, drops them from the list
 * and recomputes the group's size. The matching show method attaches a fresh adapter to the
 * screen's static recycler view, lowers that kind's count in ScanCounters, raises the stored
 * cleaned count and opens a dialog with the freed size. The object passes itself as a listener to
 * adapters and dialogs, and its callbacks do nothing.
 */
package duplicate.cleaner;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import utils.AppPrefs;
import app.state.AppState;

import app.state.DuplicateDialogs;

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
import model.ScanCounters;
import model.VideoGroup;

import gallery.adapters.AudioAdapter;
import gallery.adapters.DocumentGroupAdapter;
import gallery.adapters.ImageGroupAdapter;
import gallery.adapters.OthersGroupAdapter;
import gallery.adapters.VideoGroupAdapter;

import mahi.gallery.SimilarFile.Activity.DuplicateAudiosActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateDocumentsActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateImageActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateOthersActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateVideosActivity;

public class MediaActions implements DuplicateListener, MediaListener, ActionListener, DocumentCallback, OtherCallback {
    Context context;
    Activity activity;
    /**
     * Each list starts empty and is replaced by the reference given to the matching update call,
     * so the delete helpers change the caller's list in place.
     */
    List<AudioGroup> audioGroups = new ArrayList<>();
    List<DocumentGroup> documentGroups=new ArrayList<>();
    List<OtherGroup> otherGroups=new ArrayList<>();
    List<DuplicateGroup> imageGroups=new ArrayList<>();
    List<VideoGroup> videoGroups=new ArrayList<>();


    /**
     * The loader and options come from AppState in initServices and are passed to every adapter
     * this class builds.
     */
    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    /**
     * Constructing this object already fetches the image loader and sets it up for the activity.
     */
    public MediaActions(Context context, Activity activity){

        this.context=context;
        this.activity=activity;
        // Must run before any update call, because every show method hands imageLoader and
        // displayOptions to its adapter.
        initServices();
    }



    // Group numbers are 1-based, so they are shifted down before indexing.
    private void deleteAudioItems(AudioEntry item, List<AudioGroup> allGroups){
        int groupIndex=item.getGroupTag();
        int position=item.getPosition();
        groupIndex--;

        // A tag of 0 or above the list size makes List.get throw IndexOutOfBoundsException.
        AudioGroup audioGroup=allGroups.get(groupIndex);
        List<AudioEntry> items=audioGroup.getItems();

        for (int j=0;j<items.size();j++) {
            AudioEntry childItem = items.get(j);
            // Entries are matched by position, not by path, and a match is deleted from storage
            // before it leaves the in-memory group.
            if (childItem.getPosition() == position){
                AppState.deleteFile(activity,context,childItem.getPath());
                items.remove(childItem);
            }
        }
        audioGroup.setItems(items);
        // The total size is recomputed from the remaining items, so the group shows the smaller
        // size.
        audioGroup.setTotalSize(audioGroup.computeTotalSize());

    }

    /**
     * Same steps as deleteAudioItems, applied to document groups.
     */
    private void deleteDocumentItems(DocumentEntry item, List<DocumentGroup> allGroups){
        int groupIndex=item.getGroupTag();
        int position=item.getPosition();
        groupIndex--;

        DocumentGroup documentGroup=allGroups.get(groupIndex);
        List<DocumentEntry> items=documentGroup.getItems();

        for (int j=0;j<items.size();j++) {
            DocumentEntry childItem = items.get(j);
            if (childItem.getPosition() == position){
                AppState.deleteFile(activity,context,childItem.getPath());
                items.remove(childItem);
            }
        }
        documentGroup.setItems(items);
        documentGroup.setTotalSize(documentGroup.computeTotalSize());

    }

    // Also removes the entry from the image screen's own copy of the groups.
    private void deleteImageItems(DuplicateItem item, List<DuplicateGroup> allGroups){
        int groupIndex=item.getGroupTag();
        int position=item.getPosition();
        groupIndex--;

        DuplicateGroup imageGroup=allGroups.get(groupIndex);
        // Reads DuplicateImageActivity.allGroups at the same index, so both lists must hold the
        // same groups in the same order.
        DuplicateGroup screenGroup=DuplicateImageActivity.allGroups.get(groupIndex);
        List<DuplicateItem> items=imageGroup.getItems();
        List<DuplicateItem> screenItems=screenGroup.getItems();

        for (int j=0;j<items.size();j++) {
            DuplicateItem childItem = items.get(j);
            // The screen item is taken at the same index j as the model item, so both item lists
            // must line up entry by entry.
            DuplicateItem screenItem=screenItems.get(j);
            if (childItem.getPosition() == position){
                AppState.deleteFile(activity,context,childItem.getPath());
                items.remove(childItem);
                screenItems.remove(screenItem);
            }
        }
        imageGroup.setItems(items);
        imageGroup.setTotalSize(imageGroup.computeTotalSize());

    }

    /**
     * Same steps as deleteAudioItems, applied to groups of other files.
     */
    private void deleteOtherItems(DuplicateItem2 item, List<OtherGroup> allGroups){
        int groupIndex=item.getGroupTag();
        int position=item.getPosition();
        groupIndex--;

        OtherGroup otherGroup=allGroups.get(groupIndex);
        List<DuplicateItem2> items=otherGroup.getItems();

        for (int j=0;j<items.size();j++) {
            DuplicateItem2 childItem = items.get(j);
            if (childItem.getPosition() == position){
                AppState.deleteFile(activity,context,childItem.getPath());
                items.remove(childItem);
            }
        }
        otherGroup.setItems(items);
        otherGroup.setTotalSize(otherGroup.computeTotalSize());

    }

    /**
     * Same steps as deleteAudioItems, applied to video groups.
     */
    private void deleteVideoItems(ExcludedFile item, List<VideoGroup> allGroups){
        int groupIndex=item.getGroupTag();
        int position=item.getPosition();
        groupIndex--;

        VideoGroup videoGroup=allGroups.get(groupIndex);
        List<ExcludedFile> items=videoGroup.getItems();

        for (int j=0;j<items.size();j++) {
            ExcludedFile childItem = items.get(j);
            if (childItem.getPosition() == position){
                AppState.deleteFile(activity,context,childItem.getPath());
                items.remove(childItem);
            }
        }
        videoGroup.setItems(items);
        videoGroup.setTotalSize(videoGroup.computeTotalSize());

    }


    /**
     * Fetches the shared image loader and display options from AppState. Both are handed to every
     * adapter built later.
     */
    private void initServices(){

        imageLoader=AppState.getImageLoader();

        displayOptions=AppState.getDisplayImageOptions();

        // Sets up the shared loader against this activity before any adapter uses it.
        AppState.initImageLoader(this.imageLoader, this.activity);

    }

    /**
     * Only the first entry is deleted and reported, and an empty entries list makes get(0) throw.
     */
    public void updateAudioGroups(List<AudioEntry> entries, List<AudioGroup> audioGroups){
        this.audioGroups=audioGroups;
        deleteAudioItems(entries.get(0),this.audioGroups);
        showAudioResults(entries.get(0));

    }
    private void showAudioResults(AudioEntry item) {

        // A new adapter is built over the updated list on every call instead of refreshing the old
        // one. The null arguments fill slots this path does not use.
        AudioAdapter adapter=new AudioAdapter(context,activity,this,
                null,null,audioGroups,imageLoader,displayOptions);
        DuplicateAudiosActivity.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Each call counts exactly one file: the audio count drops by one, and the cleaned total
        // saved in AppPrefs grows by one.
        ScanCounters.setAudioCount(ScanCounters.getAudioCount()-1);
        AppPrefs.setCleanedCount(context,AppPrefs.getCleanedCount(context)+1);

        DuplicateDialogs duplicateDialogs=new DuplicateDialogs(context,activity);

        // The title is the singular label plus "1", and the message is the cleaned prefix plus the
        // removed entry's formatted size. For audio this class goes in the fifth argument slot.
        duplicateDialogs.show(
                AppState.AUDIO_SINGULAR+"1",AppState.CLEANED_PREFIX+AppState.formatSize(item.getSize())
                        ,null,null,this,null,null);

    }

    /**
     * Same flow as updateAudioGroups, and the deletion also trims
     * DuplicateImageActivity.allGroups.
     */
    public void updateImageGroups(List<DuplicateItem> entries, List<DuplicateGroup> imageGroups){
        this.imageGroups=imageGroups;
        deleteImageItems(entries.get(0),this.imageGroups);
        showImageResults(entries.get(0));

    }

    private void showImageResults(DuplicateItem item){

        ImageGroupAdapter adapter=new ImageGroupAdapter(context,activity,this,null,null
                ,imageGroups,imageLoader,displayOptions);
        DuplicateImageActivity.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ScanCounters.setImageCount(ScanCounters.getImageCount()-1);
        AppPrefs.setCleanedCount(context,AppPrefs.getCleanedCount(context)+1);

        DuplicateDialogs duplicateDialogs=new DuplicateDialogs(context,activity);

        // For images this class goes in the third argument slot of show.
        duplicateDialogs.show(
                AppState.IMAGE_SINGULAR+"1",AppState.CLEANED_PREFIX+AppState.formatSize(item.getSize())
                        ,this,null,null,null,null);

    }


    /**
     * Same flow as updateAudioGroups for documents; the first entry must exist.
     */
    public void updateDocumentGroups(List<DocumentEntry> entries, List<DocumentGroup> documentGroups){
        this.documentGroups=documentGroups;
        deleteDocumentItems(entries.get(0),this.documentGroups);
        showDocumentResults(entries.get(0));

    }
    private void showDocumentResults(DocumentEntry item){
        DocumentGroupAdapter adapter=new DocumentGroupAdapter(context,activity
                ,this,documentGroups,imageLoader,displayOptions);
        DuplicateDocumentsActivity.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ScanCounters.setDocumentCount(ScanCounters.getDocumentCount()-1);
        AppPrefs.setCleanedCount(context,AppPrefs.getCleanedCount(context)+1);

        DuplicateDialogs duplicateDialogs=new DuplicateDialogs(context,activity);

        // For documents this class goes in the sixth argument slot.
        duplicateDialogs.show(
                AppState.DOCUMENT_SINGULAR+"1",AppState.CLEANED_PREFIX+AppState.formatSize(item.getSize())
                        ,null,null,null,this,null);

    }

    /**
     * Same flow as updateAudioGroups for other files; the first entry must exist.
     */
    public void updateOtherGroups(List<DuplicateItem2> entries, List<OtherGroup> otherGroups){
        this.otherGroups=otherGroups;
        deleteOtherItems(entries.get(0),this.otherGroups);
        showOtherResults(entries.get(0));

    }
    private void showOtherResults(DuplicateItem2 item){
        OthersGroupAdapter adapter=new OthersGroupAdapter(context,activity
                ,this,otherGroups,imageLoader,displayOptions);
        DuplicateOthersActivity.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ScanCounters.setOtherCount(ScanCounters.getOtherCount()-1);
        AppPrefs.setCleanedCount(context,AppPrefs.getCleanedCount(context)+1);

        DuplicateDialogs duplicateDialogs=new DuplicateDialogs(context,activity);

        // For other files this class goes in the seventh argument slot.
        duplicateDialogs.show(
                AppState.OTHER_SINGULAR+"1",AppState.CLEANED_PREFIX+AppState.formatSize(item.getSize())
                        ,null,null,null,null,this);

    }

    /**
     * Same flow as updateAudioGroups for videos; the first entry must exist.
     */
    public void updateVideoGroups(List<ExcludedFile> entries, List<VideoGroup> videoGroups){
        this.videoGroups=videoGroups;
        deleteVideoItems(entries.get(0),this.videoGroups);
        showVideoResults(entries.get(0));

    }
    private void showVideoResults(ExcludedFile item){
        VideoGroupAdapter adapter=new VideoGroupAdapter(context,activity
                ,this,null,null,videoGroups,imageLoader,displayOptions);
        // The video screen exposes its list as videoRecyclerView rather than recyclerView.
        DuplicateVideosActivity.videoRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ScanCounters.setVideoCount(ScanCounters.getVideoCount()-1);
        AppPrefs.setCleanedCount(context,AppPrefs.getCleanedCount(context)+1);

        DuplicateDialogs duplicateDialogs=new DuplicateDialogs(context,activity);

        // For videos this class goes in the fourth argument slot.
        duplicateDialogs.show(
                AppState.VIDEO_SINGULAR+"1",AppState.CLEANED_PREFIX+AppState.formatSize(item.getSize())
                        ,null,this,null,null,null);

    }
    /**
     * These callbacks have empty bodies, so events sent back by the adapters and dialogs change
     * nothing in this class.
     */
    @Override
    public void showDupesCount(int groupSize) {

    }

    @Override
    public void updateCleanedCount(int groupSize) {

    }

    @Override
    public void updateMarkedSize() {

    }

    @Override
    public void onSelectionChanged(String imageSize, String duplicateCount, int duplicatesSize,Object object) {

    }
}
