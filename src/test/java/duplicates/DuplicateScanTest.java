/*
 * Runs each of the five duplicate scan tasks on a fixed set of files put on the device and checks
 * the groups they leave in AppState. Each category gets an identical pair, and most also get a
 * unique file, so each scan is expected to form one group. Screen is the listener every scan
 * reports to. run starts a task, waits for it to open its results and fails if any progress
 * arrived off the main thread. DuplicateResultsTest reuses both.
 */
package duplicates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import app.media.scan.AudioScanTask;
import app.media.scan.DirectoryScanTask;
import app.media.scan.DocumentScanTask;
import app.media.scan.MediaScanTask;
import app.media.scan.MediaStoreScanTask;
import app.state.AppState;
import gallery.Device;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import listener.ScanListener;
import mahi.gallery.SimilarFile.Activity.SimilarHomeActivity;
import model.DuplicateGroup;
import model.ScanCounters;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import utils.AppPrefs;

/** The five duplicate scans on files the test puts on the device. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateScanTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what a scan reports to its screen. */
    static class Screen implements ScanListener {
        /**
         * Set by openResults; the wait loops stop on it.
         */
        boolean opened;
        /**
         * Volatile because onProgress may run on the scan's worker thread; once raised, the flag
         * stays raised.
         */
        volatile boolean progressOffMainThread;
        /**
         * Synchronized for the same reason, since progress may arrive from either thread.
         */
        final List<String> progress = java.util.Collections.synchronizedList(new ArrayList<>());

        @Override
        public void openResults() {
            opened = true;
        }

        @Override
        public void onProgress(String... values) {
            // Several progress values are joined into one line with single spaces.
            progress.add(String.join(" ", values));
            // The flag is only ever raised, so a single progress call off the main looper fails
            // the check in run even if every later one is on it.
            progressOffMainThread |= Looper.myLooper() != Looper.getMainLooper();
        }
    }

    private static byte[] bytes(String text) {
        return text.getBytes();
    }

    @Before
    public void putFiles() throws Exception {
        Device.registerProviders();
        Device.put("DCIM/Camera/beach.jpg", bytes("same picture"));
        // The upper-case .JPG copy checks that extension case does not split a group.
        Device.put("Backup/beach copy.JPG", bytes("same picture"));
        Device.put("DCIM/Camera/unique.jpg", bytes("another picture"));
        Device.put("Movies/clip.mp4", bytes("same video"));
        Device.put("Download/clip (1).MP4", bytes("same video"));
        Device.put("Music/song.mp3", bytes("same song"));
        Device.put("Download/song copy.mp3", bytes("same song"));
        // The unique files unique.jpg, other.mp3 and notes.txt must stay out of every group.
        Device.put("Music/other.mp3", bytes("other song"));
        Device.put("Documents/report.pdf", bytes("same report"));
        Device.put("Download/report (2).pdf", bytes("same report"));
        Device.put("Documents/notes.txt", bytes("unique notes"));
        // The archives belong to no media or document category, so only the all-files scan groups
        // them.
        Device.put("Download/archive.zip", bytes("same archive"));
        Device.put("Backup/archive.zip", bytes("same archive"));
    }

    static Screen run(android.os.AsyncTask<Void, ?, ?> task, Screen screen) throws Exception {
        task.execute();
        // At most 50 settles, stopping as soon as results open.
        for (int i = 0; i < 50 && !screen.opened; i++) {
            Device.settle();
        }
        assertFalse("the screen hears of progress on the main thread", screen.progressOffMainThread);
        return screen;
    }

    @Test
    public void imageScanGroupsCopiesWhateverTheExtensionCaseAndKeepsTheFirst() throws Exception {
        Screen screen = new Screen();
        run(new MediaStoreScanTask(context, screen), screen);
        assertTrue(screen.opened);
        assertTrue(screen.progress.stream().anyMatch(p -> p.startsWith("Scanning")));
        assertEquals(1, AppState.allImageGroups.size());
        DuplicateGroup group = AppState.allImageGroups.get(0);
        assertEquals(2, group.getItems().size());
        // The first file of the group sits at position 1, and a first scan tags its group 1.
        assertEquals(1, group.getItems().get(0).getPosition());
        assertEquals(1, group.getGroupTag());
        assertEquals(1, ScanCounters.getImageCount());
        // a second scan starts again from zero
        Screen again = new Screen();
        run(new MediaStoreScanTask(context, again), again);
        assertEquals(1, AppState.allImageGroups.size());
        // A count or tag of 2 here would mean state from the first scan carried over.
        assertEquals(1, ScanCounters.getImageCount());
        assertEquals(1, AppState.allImageGroups.get(0).getGroupTag());
    }

    @Test
    public void videoAndAudioScansGroupTheirCopies() throws Exception {
        Screen videos = new Screen();
        run(new MediaScanTask(context, videos), videos);
        assertEquals(1, AppState.allVideoGroups.size());
        assertEquals(2, AppState.allVideoGroups.get(0).getItems().size());
        Screen audio = new Screen();
        run(new AudioScanTask(context, audio), audio);
        assertEquals(1, AppState.allAudioGroups.size());
        assertEquals(2, AppState.allAudioGroups.get(0).getItems().size());
    }

    @Test
    public void aMemoryCardAddsOnlyItsOwnFilesToTheMediaScans() throws Exception {
        // a removable card, as the system lists it among the app's storage volumes
        ShadowEnvironment.setExternalStoragePublicDirectory(new File(context.getCacheDir(), "ABCD-1234").toPath());
        ShadowEnvironment.setExternalStorageRemovable(context.getExternalFilesDirs(null)[0], true);
        Screen images = new Screen();
        run(new MediaStoreScanTask(context, images), images);
        // Each scan must still count each file once, giving two items per group and not four, even
        // with a removable volume listed.
        assertEquals(2, AppState.allImageGroups.get(0).getItems().size());
        Screen videos = new Screen();
        run(new MediaScanTask(context, videos), videos);
        assertEquals(2, AppState.allVideoGroups.get(0).getItems().size());
        Screen audio = new Screen();
        run(new AudioScanTask(context, audio), audio);
        assertEquals(2, AppState.allAudioGroups.get(0).getItems().size());
    }

    @Test
    public void theFinderTakesACancelledPermissionRequestAsRefused() {
        SimilarHomeActivity home = Robolectric.buildActivity(SimilarHomeActivity.class).setup().get();
        // Request code 101 with empty permission and result arrays is what the system delivers
        // when the request is interrupted; the screen must treat it as a refusal.
        home.onRequestPermissionsResult(101, new String[0], new int[0]);
        assertEquals("Please Enable Permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void documentAndAllFileScansWalkTheStorage() throws Exception {
        Screen documents = new Screen();
        run(new DocumentScanTask(context, documents), documents);
        // Only the pdf pair forms a document group; the single notes.txt does not.
        assertEquals(1, AppState.allDocumentGroups.size());
        assertEquals(".pdf", AppState.allDocumentGroups.get(0).getExtension());
        Screen all = new Screen();
        run(new DirectoryScanTask(context, all), all);
        assertEquals(1, AppState.allOtherGroups.size());
        assertEquals(".zip", AppState.allOtherGroups.get(0).getExtension());
        // After the all-files scan there is still one image group, so the pictures are not grouped
        // twice.
        assertEquals(1, AppState.allImageGroups.size());
        // each category's filter lists its own extensions
        assertTrue(AppState.imageExtensionSelection.containsKey(".jpg"));
        assertTrue(AppState.videoExtensionSelection.containsKey(".mp4"));
    }

    @Test
    public void stoppingEndsTheScanWithoutResults() throws Exception {
        Screen screen = new Screen();
        DirectoryScanTask task = new DirectoryScanTask(context, screen);
        task.execute();
        // Stopping straight after execute must leave the screen unopened and record the stop in
        // preferences.
        task.stopScanning();
        for (int i = 0; i < 5; i++) {
            Device.settle();
        }
        assertTrue(AppPrefs.isScanStopped(context));
        assertFalse(screen.opened);
    }
}
