/*
 * Robolectric tests for the status saver screens. putStatuses writes a picture under one status
 * folder, a video under a second, longer status folder path, and an empty .nomedia marker that
 * must not be listed. The tests open the saver's pager and check each tab's grid, save a picture
 * into MediaStorage.directory and open the player for a video, browse a folder of saved files into
 * the preview pager, show the empty-folder message, and apply a stored language.
 */
package gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import ads.AdPreferences;
import java.io.File;
import java.nio.file.Files;
import mahi.gallery.R;
import mahi.gallery.whats.MainWhatsappActivity;
import mahi.gallery.whats.PreviewDownload_Activity;
import mahi.gallery.whats.ShowDownload_MediaActivity;
import mahi.gallery.whats.WhatsVideoPlayerActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import utils.MediaStorage;

/** The status saver on statuses the test puts in the messaging app's folder. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * The status picture is kept so one test can compare the saved copy byte for byte and another
     * can delete it.
     */
    private File photo;

    @Before
    public void putStatuses() throws Exception {
        photo = Device.put("WhatsApp/Media/.Statuses/photo.jpg", "status picture".getBytes());
        Device.put("Android/media/com.whatsapp/WhatsApp/Media/.Statuses/clip.mp4", "status video".getBytes());
        // The images grid is expected to count 1, so this zero-byte marker must not appear as a
        // status.
        Device.put("WhatsApp/Media/.Statuses/.nomedia", new byte[0]);
    }

    /**
     * GridView creates its cells only during layout, so the grid is measured and laid out at 1080
     * by 2000 before getChildAt is used.
     */
    private static GridView grid(View page) {
        GridView grid = page.findViewById(R.id.gv_status);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        return grid;
    }

    @Test
    public void tabsListTheStatusesAndSavingCopiesOne() throws Exception {
        MainWhatsappActivity saver = Robolectric.buildActivity(MainWhatsappActivity.class).setup().get();
        Device.settle();
        ViewPager pager = saver.findViewById(R.id.vp_videoplayer);
        assertEquals("Images", pager.getAdapter().getPageTitle(0));
        View imagesPage = pager.getChildAt(0);
        GridView images = grid(imagesPage);
        assertEquals(1, images.getAdapter().getCount());
        // Tapping the save icon on the first cell copies the file into MediaStorage.directory
        // under the same name, photo.jpg, with identical bytes.
        images.getChildAt(0).findViewById(R.id.iv_status_save).performClick();
        File saved = new File(MediaStorage.directory, "photo.jpg");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(saved.toPath()));
        // Page 1 holds the videos; the settle lets that page load its grid before it is measured.
        pager.setCurrentItem(1);
        Device.settle();
        GridView videos = grid(pager.getChildAt(1));
        assertEquals(1, videos.getAdapter().getCount());
        // An item click on the video starts WhatsVideoPlayerActivity and leaves the clip's path in
        // the static MediaStorage.videoPath.
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        assertEquals(WhatsVideoPlayerActivity.class.getName(), shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MediaStorage.videoPath.endsWith("clip.mp4"));
    }

    @Test
    public void savedFolderOpensInTheGridAndThePreviewStartsAtTheTappedFile() throws Exception {
        // The saved folder may not exist yet, so it is created before the two saved files are
        // written.
        MediaStorage.directory.mkdirs();
        Files.write(new File(MediaStorage.directory, "a.jpg").toPath(), "a".getBytes());
        Files.write(new File(MediaStorage.directory, "b.mp4").toPath(), "b".getBytes());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShowDownload_MediaActivity.class).putExtra("folderpath", MediaStorage.directory.getPath());
        ShowDownload_MediaActivity saved = Robolectric.buildActivity(ShowDownload_MediaActivity.class, open).setup().get();
        GridView grid = saved.findViewById(R.id.downloadImageGrid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the second cell starts the preview with "position" 1, and the preview pager then
        // opens at that same index.
        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(saved).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("position", -1));
        PreviewDownload_Activity pager = Robolectric.buildActivity(PreviewDownload_Activity.class, preview).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void anEmptyStatusFolderSaysSo() throws Exception {
        // With the picture removed, the images folder holds only .nomedia, which counts as empty.
        photo.delete();
        MainWhatsappActivity saver = Robolectric.buildActivity(MainWhatsappActivity.class).setup().get();
        Device.settle();
        View page = ((ViewPager) saver.findViewById(R.id.vp_videoplayer)).getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_status_empty).getVisibility());
        assertEquals("No statuses found", ((TextView) page.findViewById(R.id.tv_status_empty)).getText().toString());
    }

    @Test
    public void theScreensUseTheChosenLanguage() {
        // The language is stored before the activity is built, so its resources already carry "fr"
        // when it is created.
        new AdPreferences(RuntimeEnvironment.getApplication()).setLanguage("fr");
        MainWhatsappActivity saver = Robolectric.buildActivity(MainWhatsappActivity.class).setup().get();
        assertEquals("fr", saver.getResources().getConfiguration().locale.getLanguage());
    }
}
