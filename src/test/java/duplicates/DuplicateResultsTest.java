/*
 * Drives the duplicate results screens as a user would, on groups produced by a real scan rather
 * than hand-built state. Before each test four pictures are put on the device, three with
 * identical bytes, and the image scan runs until it reports results. Each test then opens a screen
 * and lays out its lists so rows exist. It taps checkboxes, menu items or buttons, and checks the
 * selection state in AppState, the toasts and dialogs shown, the files left on disk and the
 * intents started.
 */
package duplicates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.media.scan.AudioScanTask;
import app.media.scan.DirectoryScanTask;
import app.media.scan.MediaScanTask;
import app.media.scan.MediaStoreScanTask;
import app.state.AppState;
import gallery.Device;
import java.io.File;
import mahi.gallery.R;
import mahi.gallery.SimilarFile.Activity.DuplicateAudiosActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateImageActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateOthersActivity;
import mahi.gallery.SimilarFile.Activity.DuplicateVideosActivity;
import mahi.gallery.SimilarFile.Activity.PreviewPhotosActivity;
import model.DuplicateItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import utils.AppPrefs;

/** The results screens on the duplicates of a fresh scan. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateResultsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can check which of the three identical pictures survive a delete.
     */
    private File original;
    private File copy;
    private File secondCopy;

    @Before
    public void scan() throws Exception {
        Device.registerProviders();
        original = Device.put("DCIM/Camera/beach.jpg", "same picture".getBytes());
        copy = Device.put("Backup/beach copy.jpg", "same picture".getBytes());
        secondCopy = Device.put("Download/beach (1).jpg", "same picture".getBytes());
        // The unique picture shares no bytes with the others, so the scan must leave it out of
        // every group.
        Device.put("DCIM/Camera/unique.jpg", "another".getBytes());
        DuplicateScanTest.Screen screen = new DuplicateScanTest.Screen();
        new MediaStoreScanTask(context, screen).execute();
        // The scan finishes asynchronously; settle is called until the listener hears openResults,
        // at most 50 times, so a scan that never reports leaves the loop instead of hanging.
        for (int i = 0; i < 50 && !screen.opened; i++) {
            Device.settle();
        }
    }

    private DuplicateImageActivity openImages() throws Exception {
        DuplicateImageActivity results = Robolectric.buildActivity(DuplicateImageActivity.class).setup().get();
        Device.settle();
        RecyclerView groups = results.findViewById(R.id.recycler_view_images);
        // A RecyclerView creates no rows until it is measured and laid out; the 4000-pixel height
        // leaves room for the group rows that findViewHolderForAdapterPosition looks up.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 4000);
        return results;
    }

    private static String text(DuplicateImageActivity results, int id) {
        return ((TextView) results.findViewById(id)).getText().toString();
    }

    @Test
    public void freshResultsKeepTheFirstAndMarkTheOthers() throws Exception {
        DuplicateImageActivity results = openImages();
        // Three identical files form one group; the first is kept unmarked and the other two are
        // marked for deletion.
        assertEquals(3, AppState.allImageGroups.get(0).getItems().size());
        assertFalse(AppState.allImageGroups.get(0).getItems().get(0).isChecked());
        assertEquals(2, AppState.selectedImages.size());
        // Each marked file holds "same picture", 12 bytes, so two marked files give 24.
        assertEquals(2 * "same picture".length(), AppState.selectedImageSize);
        assertEquals("Dupes found: 2", text(results, R.id.dupes_found));
    }

    @Test
    public void deselectAllAndSelectAllKeepTheSizeRight() throws Exception {
        DuplicateImageActivity results = openImages();
        // Menu taps go through the activity's options handler, and settle lets follow-up work
        // finish before the counts are read.
        shadowOf(results).clickMenuItem(R.id.action_deselectall);
        Device.settle();
        assertEquals(0, AppState.selectedImages.size());
        assertEquals(0, AppState.selectedImageSize);
        shadowOf(results).clickMenuItem(R.id.action_selectall);
        Device.settle();
        assertEquals(2, AppState.selectedImages.size());
        // Select all marks the same two copies again and restores 24 bytes, not 36, because the
        // kept first file stays out.
        assertEquals(2 * "same picture".length(), AppState.selectedImageSize);
    }

    @Test
    public void theLastUnmarkedFileOfAGroupCannotBeMarked() throws Exception {
        DuplicateImageActivity results = openImages();
        RecyclerView groups = results.findViewById(R.id.recycler_view_images);
        GridView grid = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gv_images);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        // Row 0 is the unmarked first file; marking it would leave nothing kept in the group, so
        // the tap is undone and a toast explains why.
        CheckBox first = grid.getChildAt(0).findViewById(R.id.cb_duplicate);
        first.performClick();
        assertFalse(first.isChecked());
        assertEquals("All Images of the same group cannot be selected.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppState.selectedImages.size());
        // a tap on a picture opens its preview
        grid.getChildAt(1).findViewById(R.id.iv_duplicate).performClick();
        assertEquals(PreviewPhotosActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGroupBoxKeepsTheSizeOfTheMarkedFilesWhenTheFirstIsMarked() throws Exception {
        DuplicateImageActivity results = openImages();
        RecyclerView groups = results.findViewById(R.id.recycler_view_images);
        View group = groups.findViewHolderForAdapterPosition(0).itemView;
        GridView grid = group.findViewById(R.id.gv_images);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        // Unmarking row 1 first leaves one file kept, so marking row 0 afterwards is allowed.
        grid.getChildAt(1).findViewById(R.id.cb_duplicate).performClick();
        grid.getChildAt(0).findViewById(R.id.cb_duplicate).performClick();
        assertTrue(AppState.allImageGroups.get(0).getItems().get(0).isChecked());
        // The group checkbox changes several marks at once; whatever count results, the stored
        // size must equal that count times 12 bytes.
        group.findViewById(R.id.cb_grp_checkbox).performClick();
        assertEquals(AppState.selectedImages.size() * "same picture".length(), AppState.selectedImageSize);
    }

    @Test
    public void deleteRemovesExactlyTheMarkedFilesAndReportsTheirSize() throws Exception {
        DuplicateImageActivity results = openImages();
        // Delete asks for confirmation, and pressing the positive button starts the deletion.
        results.findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs in the background, so settle repeats until the first copy is gone, at most
        // 10 times, then once more so the result dialog can appear.
        for (int i = 0; i < 10 && copy.exists(); i++) {
            Device.settle();
        }
        Device.settle();
        // Only the two marked copies are deleted; the unmarked original stays.
        assertTrue(original.exists());
        assertFalse(copy.exists());
        assertFalse(secondCopy.exists());
        Dialog regained = ShadowDialog.getLatestDialog();
        TextView message = regained.findViewById(android.R.id.message);
        // The closing dialog reports the freed space as the prefix plus 24 bytes formatted, and
        // the preference counter records two cleaned files.
        assertEquals(AppState.CLEANED_PREFIX + AppState.formatSize(2 * "same picture".length()), message.getText().toString());
        assertEquals(2, AppPrefs.getCleanedCount(context));
    }

    @Test
    public void deleteWithNothingMarkedAsksForASelection() throws Exception {
        DuplicateImageActivity results = openImages();
        shadowOf(results).clickMenuItem(R.id.action_deselectall);
        Device.settle();
        results.findViewById(R.id.delete).performClick();
        // With no file marked, delete shows a toast instead of a confirmation and removes nothing.
        assertEquals("Please select at least one photo.", ShadowToast.getTextOfLatestToast());
        assertTrue(copy.exists());
    }

    @Test
    public void excludedFilesAreSkippedByTheNextAllFilesScan() throws Exception {
        // Two identical archives form the one group the all-files scan files under other types.
        Device.put("Download/archive.zip", "same archive".getBytes());
        Device.put("Backup/archive.zip", "same archive".getBytes());
        DuplicateScanTest.Screen screen = new DuplicateScanTest.Screen();
        new DirectoryScanTask(context, screen).execute();
        for (int i = 0; i < 50 && !screen.opened; i++) {
            Device.settle();
        }
        assertEquals(1, AppState.allOtherGroups.size());
        DuplicateOthersActivity others = Robolectric.buildActivity(DuplicateOthersActivity.class).setup().get();
        Device.settle();
        // One of the two archives is marked, as with pictures.
        assertEquals(1, AppState.selectedOthers.size());
        // Lock is tapped with one archive marked; the next all-files scan must then find no group
        // at all.
        others.findViewById(R.id.lock).performClick();
        DuplicateScanTest.Screen again = new DuplicateScanTest.Screen();
        new DirectoryScanTask(context, again).execute();
        for (int i = 0; i < 50 && !again.opened; i++) {
            Device.settle();
        }
        assertEquals(0, AppState.allOtherGroups.size());
    }

    @Test
    public void videoAndAudioPreviewsOpenTheirFileInAPlayer() throws Exception {
        Device.put("Movies/clip.mp4", "same video".getBytes());
        Device.put("Download/clip (1).mp4", "same video".getBytes());
        Device.put("Music/song.mp3", "same song".getBytes());
        Device.put("Download/song copy.mp3", "same song".getBytes());
        DuplicateScanTest.Screen videos = new DuplicateScanTest.Screen();
        // run also asserts that progress reached the screen only on the main thread.
        DuplicateScanTest.run(new MediaScanTask(context, videos), videos);
        DuplicateVideosActivity videoResults = Robolectric.buildActivity(DuplicateVideosActivity.class).setup().get();
        Device.settle();
        // firstGroup lays out the list so its first group row exists before the grid inside it is
        // measured.
        GridView grid = firstGroup(videoResults.findViewById(R.id.recycler_view_videos)).findViewById(R.id.gv_images);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        grid.getChildAt(0).findViewById(R.id.iv_duplicate).performClick();
        // A tap on the video thumbnail starts a preview screen; the helper opens it and checks
        // that it hands the .mp4 to an external player.
        assertOpensInAPlayer(shadowOf(videoResults).getNextStartedActivity(), R.id.playVideo, "video/*", ".mp4");
        DuplicateScanTest.Screen audio = new DuplicateScanTest.Screen();
        DuplicateScanTest.run(new AudioScanTask(context, audio), audio);
        DuplicateAudiosActivity audioResults = Robolectric.buildActivity(DuplicateAudiosActivity.class).setup().get();
        Device.settle();
        // Audio groups list their files in a nested RecyclerView rather than a grid, so firstGroup
        // is used twice: once for the group row, once for its first file row.
        RecyclerView files = firstGroup(audioResults.findViewById(R.id.recycler_view_audios)).findViewById(R.id.rv_audios);
        firstGroup(files).findViewById(R.id.linear_audio_click).performClick();
        // On the audio preview the control that starts playback has the id zoomableImageView.
        assertOpensInAPlayer(shadowOf(audioResults).getNextStartedActivity(), R.id.zoomableImageView, "audio/*", ".mp3");
    }

    /**
     * Measures and lays out the list at a fixed size so the row at position 0 exists, then returns
     * its view.
     */
    private static android.view.View firstGroup(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Opens the preview as the results list asked, taps its control and checks the player intent. */
    private static void assertOpensInAPlayer(Intent preview, int control, String type, String extension) throws Exception {
        // The preview class comes from the intent's component name, and the activity is built with
        // that same intent so it receives whatever the results list attached.
        Activity screen = Robolectric.buildActivity(Class.forName(preview.getComponent().getClassName()).asSubclass(Activity.class), preview).setup().get();
        screen.findViewById(control).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(type, player.getType());
        // The player gets a content URI from the app's file provider, with read permission
        // granted, so an outside app can open the file.
        assertEquals("mahi.gallery.fileProvider", player.getData().getAuthority());
        assertTrue(player.getData().getPath().endsWith(extension));
        assertTrue((player.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
