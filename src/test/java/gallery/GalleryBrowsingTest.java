/*
 * Robolectric tests that put one video and three pictures in two folders on the emulated external
 * storage, then drive the loaders and the gallery's screens against them. putMedia runs before
 * each test: it registers the content providers first and then writes the files with chosen
 * modification times. The tests check how the loaders group and order albums, select every moment
 * on the main screen, delete an album's pictures through the confirmation screen, and rename a
 * video from its row menu. Device.settle is called after each screen opens so that background
 * loading can finish first.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.gallery.ImageLoader;
import app.gallery.VideoLoader;
import host.media.DeleteRequestActivity;
import host.media.MediaStoreProvider;
import java.io.File;
import java.util.List;
import mahi.gallery.R;
import mahi.gallery.activity.AlbumViewActivity;
import mahi.gallery.activity.MainActivity;
import mahi.gallery.activity.VideoListActivity;
import model.MediaItem;
import model.VideoBucket;
import model.VideoItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Main screen, moments, albums and videos on files put on the device. */
@RunWith(RobolectricTestRunner.class)
public class GalleryBrowsingTest {

    /**
     * The four files written before each test, kept so that assertions can compare paths and check
     * whether a file still exists after a delete or a rename.
     */
    private File red;
    private File blue;
    private File beach;
    private File clip;

    @Before
    public void putMedia() throws Exception {
        // Registration comes before any loader or activity runs, so that queries to the startup
        // and media authorities find a provider.
        Device.registerProviders();
        red = Device.put("DCIM/Camera/red.jpg", new byte[]{1});
        blue = Device.put("DCIM/Camera/blue.png", new byte[]{2, 2});
        beach = Device.put("Pictures/Holiday/beach.jpg", new byte[]{3});
        clip = Device.put("Movies/clip.mp4", new byte[]{4});
        // Only the pictures get fixed times: blue at 3,000,000 ms is newest, then beach at
        // 2,000,000 and red at 1,000,000. The video keeps its write time, which is why it is the
        // one item dated today.
        red.setLastModified(1_000_000L);
        blue.setLastModified(3_000_000L);
        beach.setLastModified(2_000_000L);
    }

    @Test
    public void loadersGroupByFolderNewestFirst() {
        // Camera holds red and blue, so its count is the string "2" and its thumbnail is blue, the
        // newer of the two. Camera comes before Holiday because its newest file (3,000,000 ms) is
        // newer than Holiday's only file (2,000,000 ms).
        List<MediaItem> albums = new ImageLoader(RuntimeEnvironment.getApplication()).loadImageBuckets();
        assertEquals(2, albums.size());
        assertEquals("Camera", albums.get(0).getBucketName());
        assertEquals("2", albums.get(0).getCount());
        assertEquals(blue.getPath(), albums.get(0).getThumbnailPath());
        assertEquals("Holiday", albums.get(1).getBucketName());
        // Inside the bucket the newest file also comes first, so blue leads and red follows.
        List<MediaItem> camera = new ImageLoader(RuntimeEnvironment.getApplication()).loadImagesInBucket(albums.get(0).getBucketId());
        assertEquals(blue.getPath(), camera.get(0).getPath());
        assertEquals("image", camera.get(0).getMediaType());
        // Only Movies/clip.mp4 is a video, so there is exactly one video bucket, named after its
        // folder.
        List<VideoBucket> videos = new VideoLoader(RuntimeEnvironment.getApplication()).loadVideoBuckets();
        assertEquals(1, videos.size());
        assertEquals("Movies", videos.get(0).name);
    }

    @Test
    public void mainScreenHasThreePagesAndMomentsSelectionSelectsAllOrNone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.settle();
        // The pager behind the tabs is expected to hold three pages.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tab_main)).getTabAt(0).select();
        assertEquals("Moments", ((TextView) main.findViewById(R.id.tv_main_title)).getText().toString());
        Device.settle();
        // The adapter is read from a static field on the fragment, so it is only filled after the
        // second settle lets the Moments tab load.
        gallery.MomentsAdapter adapter = album.PictureFragment.pictureAdapter;
        // the video (today) and three pictures (1970) under two date headers
        assertEquals(6, adapter.getItemCount());
        // Selection mode must be on before toggleSelectAll. Of the six rows, the first toggle
        // selects only the four media items and leaves out the two headers, and the second toggle
        // clears them all.
        main.onSelect();
        assertTrue(main.selectionMode);
        main.toggleSelectAll();
        assertEquals(4, main.selectedItems.size());
        main.toggleSelectAll();
        assertEquals(0, main.selectedItems.size());
    }

    @Test
    public void albumDeleteRemovesTheFileAndItsRow() throws Exception {
        // Index 0 is Camera, which follows from the ordering checked in the first test.
        MediaItem camera = new ImageLoader(RuntimeEnvironment.getApplication()).loadImageBuckets().get(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumViewActivity.class)
                .putExtra("HeaderName", camera.getBucketName()).putExtra("id", camera.getBucketId());
        AlbumViewActivity album = Robolectric.buildActivity(AlbumViewActivity.class, open).setup().get();
        Device.settle();
        // The order matters: selection mode, select all, the delete menu item, and then Yes in the
        // in-app dialog, which records the delete request in MediaStoreProvider.lastDeleteRequest.
        album.onSelect();
        album.selectAll();
        shadowOf(album).clickMenuItem(R.id.menu_deleteall);
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTextView).performClick();
        // the system's confirmation screen, answered Allow
        ActivityController<DeleteRequestActivity> confirm = Robolectric.buildActivity(DeleteRequestActivity.class, MediaStoreProvider.lastDeleteRequest).setup();
        confirm.get().findViewById(DeleteRequestActivity.ALLOW_ID).performClick();
        // After Allow, the result is handed to the album under the same request intent, which is
        // what lets the album finish the delete and refresh.
        shadowOf(album).receiveResult(MediaStoreProvider.lastDeleteRequest, Activity.RESULT_OK, null);
        // Only the Camera files go; beach is in another folder. With Camera empty, one bucket is
        // left and the album shows its no-pictures text.
        assertFalse(red.exists());
        assertFalse(blue.exists());
        assertTrue(beach.exists());
        assertEquals(1, new ImageLoader(RuntimeEnvironment.getApplication()).loadImageBuckets().size());
        assertEquals(View.VISIBLE, album.findViewById(R.id.noPictureTxt).getVisibility());
    }

    @Test
    public void videoRenameKeepsTheExtensionAndRefusesAnEmptyName() throws Exception {
        VideoBucket movies = new VideoLoader(RuntimeEnvironment.getApplication()).loadVideoBuckets().get(0);
        // The list screen reads the bucket through the "id" and "name" extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class).putExtra("id", movies.id).putExtra("name", movies.name);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, open).setup().get();
        Device.settle();
        RecyclerView rows = list.findViewById(R.id.rec);
        // The RecyclerView creates its rows only during layout, so it is measured and laid out by
        // hand before row 0's holder is looked up.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_video_menudot).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is invoked directly with the rename item, as a tap on that entry
        // would do.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_video_rename));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.et_rename)).setText("");
        // Confirming an empty name must leave the file where it is; the sheet stays usable for the
        // second attempt.
        sheet.findViewById(R.id.btn_rename_ok).performClick();
        assertTrue("an empty name is refused", clip.exists());
        ((TextView) sheet.findViewById(R.id.et_rename)).setText("holiday");
        sheet.findViewById(R.id.btn_rename_ok).performClick();
        // The new base name "holiday" keeps the old ".mp4" extension, so the file becomes
        // holiday.mp4 in the same folder.
        assertFalse(clip.exists());
        assertTrue(new File(clip.getParentFile(), "holiday.mp4").exists());
    }
}
