/*
 * Builds each stop, delete and result dialog on the screen's activity, and after a delete feeds
 * the screen's callbacks. The five stop dialogs share showStopDialog, each passing its own task's
 * stopScanning. The delete dialog either opens the system folder picker or starts a
 * DuplicateCleanTask with the marked lists. showMemoryRegainedDialog runs show and then adds the
 * deleted count through each callback that is not null. The static sorts compare the first file of
 * each group, so every group must hold at least one file.
 */
package app.state;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.media.scan.AudioScanTask;
import app.media.scan.DirectoryScanTask;
import app.media.scan.DocumentScanTask;
import app.media.scan.MediaScanTask;
import app.media.scan.MediaStoreScanTask;
import duplicate.cleaner.DuplicateCleanTask;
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
import utils.AppPrefs;

/**
 * The duplicate finder's dialogs (stop a scan, confirm a delete, memory regained) and the sorts of
 * its group lists. Each sort returns a new list, so the full list keeps its scan order.
 */
public class DuplicateDialogs {

    /**
     * May be null; needsVolumeGrant then reads the stored tree grant through activity instead.
     */
    private final Context context;
    /**
     * Every dialog is built on this activity, and the stop dialog finishes it.
     */
    private final Activity activity;

    public DuplicateDialogs(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    // ---- stop a running scan, then leave the scan screen

    private void showStopDialog(Runnable stop) {
        // The stop runs before finish, so the task is told to stop while the screen still exists;
        // Continue has no listener and only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("Stop scanning?")
                .setMessage("The scan will end and no results will be shown.")
                .setPositiveButton("Stop", (dialog, which) -> {
                    stop.run();
                    activity.finish();
                })
                .setNegativeButton("Continue", null)
                .show();
    }

    /**
     * Each of the five wrappers passes its own task type's stopScanning as the Runnable, so one
     * dialog serves every scan type.
     */
    public void showStopScanningImageDialog(MediaStoreScanTask task) {
        showStopDialog(task::stopScanning);
    }

    public void showStopScanningAudioDialog(AudioScanTask task) {
        showStopDialog(task::stopScanning);
    }

    public void showStopScanningDocumentDialog(DocumentScanTask task) {
        showStopDialog(task::stopScanning);
    }

    public void showStopScanningOtherDialog(DirectoryScanTask task) {
        showStopDialog(task::stopScanning);
    }

    public void showStopScanningVideoDialog(MediaScanTask task) {
        showStopDialog(task::stopScanning);
    }

    // ---- delete

    /**
     * Asks before deleting the marked files of one type. Files on a removable volume need the
     * user's grant of that volume first: the folder picker opens, and the screen retries after it.
     */
    public void showDeleteConfirmDialog(String title, String message, ArrayList<DuplicateItem> images, ArrayList<ExcludedFile> videos,
                                        ArrayList<AudioEntry> audios, ArrayList<DocumentEntry> documents, ArrayList<DuplicateItem2> others, long size,
                                        List<DuplicateGroup> imageGroups, List<VideoGroup> videoGroups, List<AudioGroup> audioGroups,
                                        List<DocumentGroup> documentGroups, List<OtherGroup> otherGroups, DuplicateListener imageCallback,
                                        MediaListener videoCallback, ActionListener audioCallback, DocumentCallback documentCallback, OtherCallback otherCallback) {
        // A list may be null for a type that is not being deleted, as showActionConfirmDialog
        // passes; needsVolumeGrant skips those.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Delete", (dialog, which) -> {
                    if (needsVolumeGrant(images, videos, audios, documents, others)) {
                        // Returning here deletes nothing on this tap; the picker's result comes
                        // back to the activity under AppState.treeRequestCode.
                        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), AppState.treeRequestCode);
                        return;
                    }
                    // The marked lists, the total size and the full group lists go to the task
                    // together with all five callbacks, and the dialog's message is passed on as
                    // well.
                    new DuplicateCleanTask(activity, activity, imageCallback, videoCallback, audioCallback, documentCallback, otherCallback,
                            message, images, videos, audios, documents, others, size,
                            imageGroups, videoGroups, audioGroups, documentGroups, otherGroups).execute();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Asks before deleting the audio files marked from the audio preview. */
    public void showActionConfirmDialog(String title, DuplicateListener imageCallback, MediaListener videoCallback,
                                        ActionListener audioCallback, DocumentCallback documentCallback, OtherCallback otherCallback) {
        long size = 0;
        for (AudioEntry entry : AppState.selectedAudios) {
            // Sums every selected audio's size; e.g. sizes of 3000 and 5000 give 8000, the size
            // handed to the delete dialog.
            size += entry.getSize();
        }
        // Only the audio slots are filled, with the selected audios as the files and
        // AppState.allAudioGroups as the groups; every other list is null.
        showDeleteConfirmDialog(title, AppState.singleDeleteMessage, null, null, AppState.selectedAudios, null, null, size,
                null, null, AppState.allAudioGroups, null, null, imageCallback, videoCallback, audioCallback, documentCallback, otherCallback);
    }

    private boolean needsVolumeGrant(List<?>... lists) {
        // Once a tree grant is stored, no file asks for one again.
        if (AppPrefs.getTreeUri(context == null ? activity : context) != null) {
            return false;
        }
        // The root of primary external storage; a marked path that does not start with it needs
        // the grant.
        String primary = Environment.getExternalStorageDirectory().getPath();
        for (List<?> list : lists) {
            if (list == null) {
                continue;
            }
            for (Object item : list) {
                // Picks getPath by the item's runtime type; an item that is none of the first four
                // is cast to DuplicateItem2.
                String path = item instanceof DuplicateItem ? ((DuplicateItem) item).getPath()
                        : item instanceof ExcludedFile ? ((ExcludedFile) item).getPath()
                        : item instanceof AudioEntry ? ((AudioEntry) item).getPath()
                        : item instanceof DocumentEntry ? ((DocumentEntry) item).getPath()
                        : ((DuplicateItem2) item).getPath();
                if (!path.startsWith(primary)) {
                    // The first path outside primary storage ends the search; when every path is
                    // inside it, the method returns false.
                    return true;
                }
            }
        }
        return false;
    }

    /** Reports what a delete freed, adds the count to the screen's cleaned total and recounts its dupes. */
    public void showMemoryRegainedDialog(String title, String message, DuplicateListener imageCallback, MediaListener videoCallback,
                                         ActionListener audioCallback, DocumentCallback documentCallback, OtherCallback otherCallback, int count) {
        // show runs first, so each screen resets its selection before its cleaned total grows by
        // count.
        show(title, message, imageCallback, videoCallback, audioCallback, documentCallback, otherCallback);
        if (imageCallback != null) {
            imageCallback.updateCleanedCount(count);
        }
        if (videoCallback != null) {
            videoCallback.updateCleanedCount(count);
        }
        if (audioCallback != null) {
            audioCallback.updateCleanedCount(count);
        }
        if (documentCallback != null) {
            documentCallback.updateCleanedCount(count);
        }
        if (otherCallback != null) {
            otherCallback.updateCleanedCount(count);
        }
    }

    /** The memory-regained dialog; the screen recounts its dupes and shows its selection size again. */
    public void show(String title, String message, DuplicateListener imageCallback, MediaListener videoCallback,
                     ActionListener audioCallback, DocumentCallback documentCallback, OtherCallback otherCallback) {
        // AlertDialog.show returns at once, so the callbacks below run while the dialog is still
        // on screen.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
        if (imageCallback != null) {
            // Each callback that is not null gets onSelectionChanged with nulls and 0, then
            // updateMarkedSize.
            imageCallback.onSelectionChanged(null, null, 0, null);
            imageCallback.updateMarkedSize();
        }
        if (videoCallback != null) {
            videoCallback.onSelectionChanged(null, null, 0, null);
            videoCallback.updateMarkedSize();
        }
        if (audioCallback != null) {
            audioCallback.onSelectionChanged(null, null, 0, null);
            audioCallback.updateMarkedSize();
        }
        if (documentCallback != null) {
            documentCallback.onSelectionChanged(null, null, 0, null);
            documentCallback.updateMarkedSize();
        }
        if (otherCallback != null) {
            otherCallback.onSelectionChanged(null, null, 0, null);
            otherCallback.updateMarkedSize();
        }
    }

    // ---- sorts: by the date or the file name of each group's first (kept) file

    private static <G> List<G> sorted(List<G> groups, Comparator<G> order) {
        // The copy leaves the caller's list in scan order; List.sort is stable, so groups with
        // equal keys keep their scan order.
        List<G> copy = new ArrayList<>(groups);
        copy.sort(order);
        return copy;
    }

    private static String name(String path) {
        // Takes the text after the last '/' and lower-cases it, e.g. "/Music/Song.MP3" gives
        // "song.mp3"; a path with no '/' is used whole.
        return path.substring(path.lastIndexOf('/') + 1).toLowerCase();
    }

    /**
     * The date keys compare item 0's getDateModified as a long; the name keys compare name() of
     * item 0's path, so upper and lower case sort together.
     */
    private static final Comparator<DuplicateGroup> IMAGE_DATE = Comparator.comparingLong(g -> g.getItems().get(0).getDateModified());
    private static final Comparator<DuplicateGroup> IMAGE_NAME = Comparator.comparing(g -> name(g.getItems().get(0).getPath()));
    private static final Comparator<VideoGroup> VIDEO_DATE = Comparator.comparingLong(g -> g.getItems().get(0).getDateModified());
    private static final Comparator<VideoGroup> VIDEO_NAME = Comparator.comparing(g -> name(g.getItems().get(0).getPath()));
    private static final Comparator<AudioGroup> AUDIO_DATE = Comparator.comparingLong(g -> g.getItems().get(0).getDateModified());
    private static final Comparator<AudioGroup> AUDIO_NAME = Comparator.comparing(g -> name(g.getItems().get(0).getPath()));
    private static final Comparator<DocumentGroup> DOCUMENT_DATE = Comparator.comparingLong(g -> g.getItems().get(0).getDateModified());
    private static final Comparator<DocumentGroup> DOCUMENT_NAME = Comparator.comparing(g -> name(g.getItems().get(0).getPath()));
    private static final Comparator<OtherGroup> OTHER_DATE = Comparator.comparingLong(g -> g.getItems().get(0).getDateModified());
    private static final Comparator<OtherGroup> OTHER_NAME = Comparator.comparing(g -> name(g.getItems().get(0).getPath()));

    // images
    public static List<DuplicateGroup> sortImagesByDateAsc(List<DuplicateGroup> groups) {
        return sorted(groups, IMAGE_DATE);
    }

    public static List<DuplicateGroup> sortImagesByDateDesc(List<DuplicateGroup> groups) {
        // reversed() flips the same key, so the latest first file comes first.
        return sorted(groups, IMAGE_DATE.reversed());
    }

    public static List<DuplicateGroup> sortImagesByNameDesc(List<DuplicateGroup> groups) {
        // Descending by name puts "z.jpg" before "a.jpg"; the other types' sorts below follow the
        // same four patterns.
        return sorted(groups, IMAGE_NAME.reversed());
    }

    public static List<DuplicateGroup> sortImagesByNameAsc(List<DuplicateGroup> groups) {
        return sorted(groups, IMAGE_NAME);
    }

    // videos
    public static List<VideoGroup> sortVideosByDateAsc(List<VideoGroup> groups) {
        return sorted(groups, VIDEO_DATE);
    }

    public static List<VideoGroup> sortVideosByDateDesc(List<VideoGroup> groups) {
        return sorted(groups, VIDEO_DATE.reversed());
    }

    public static List<VideoGroup> sortVideosByNameDesc(List<VideoGroup> groups) {
        return sorted(groups, VIDEO_NAME.reversed());
    }

    public static List<VideoGroup> sortVideosByNameAsc(List<VideoGroup> groups) {
        return sorted(groups, VIDEO_NAME);
    }

    // audio
    public static List<AudioGroup> sortAudioByDateAsc(List<AudioGroup> groups) {
        return sorted(groups, AUDIO_DATE);
    }

    public static List<AudioGroup> sortAudioByDateDesc(List<AudioGroup> groups) {
        return sorted(groups, AUDIO_DATE.reversed());
    }

    public static List<AudioGroup> sortAudioByNameDesc(List<AudioGroup> groups) {
        return sorted(groups, AUDIO_NAME.reversed());
    }

    public static List<AudioGroup> sortAudioByNameAsc(List<AudioGroup> groups) {
        return sorted(groups, AUDIO_NAME);
    }

    // documents
    public static List<DocumentGroup> sortDocumentsByDateAsc(List<DocumentGroup> groups) {
        return sorted(groups, DOCUMENT_DATE);
    }

    public static List<DocumentGroup> sortDocumentsByDateDesc(List<DocumentGroup> groups) {
        return sorted(groups, DOCUMENT_DATE.reversed());
    }

    public static List<DocumentGroup> sortDocumentsByNameDesc(List<DocumentGroup> groups) {
        return sorted(groups, DOCUMENT_NAME.reversed());
    }

    public static List<DocumentGroup> sortDocumentsByNameAsc(List<DocumentGroup> groups) {
        return sorted(groups, DOCUMENT_NAME);
    }

    // others
    public static List<OtherGroup> sortOthersByDateAsc(List<OtherGroup> groups) {
        return sorted(groups, OTHER_DATE);
    }

    public static List<OtherGroup> sortOthersByDateDesc(List<OtherGroup> groups) {
        return sorted(groups, OTHER_DATE.reversed());
    }

    public static List<OtherGroup> sortOthersByNameDesc(List<OtherGroup> groups) {
        return sorted(groups, OTHER_NAME.reversed());
    }

    public static List<OtherGroup> sortOthersByNameAsc(List<OtherGroup> groups) {
        return sorted(groups, OTHER_NAME);
    }
}
