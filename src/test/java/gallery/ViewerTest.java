/*
 * Robolectric tests of the image viewer, run with native graphics so that real PNG files can be
 * encoded and decoded. Before each test three 40 by 20 PNG pictures are written to the Camera
 * folder and put, in order, into the static GalleryConfig.selectedImages list, which the viewer
 * pages through from the position given in the "TagPosition" extra. Helpers open the viewer, pick
 * a popup-menu entry by its title and read which drawable resource an ImageView shows. The tests
 * cover favourites, recreation, delete with confirmation, rename, the open-with type, the
 * favourites list, slideshow timing and cropping.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import ads.AdPreferences;
import app.gallery.GalleryConfig;
import app.gallery.GalleryDatabase;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import host.media.DeleteRequestActivity;
import host.media.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import mahi.gallery.R;
import mahi.gallery.activity.ViewImageActivity;
import model.MediaItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The image viewer's actions on files put on the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    /**
     * The three pictures, in the same order as the viewer's pages 0, 1 and 2.
     */
    private File first;
    private File second;
    private File third;

    /**
     * Builds a list entry with the file's path, media type "image" and view type 2. The same
     * builder is used to store favourites, so stored paths match the viewer's entries.
     */
    private static MediaItem item(File file) {
        MediaItem item = new MediaItem();
        item.setPath(file.getPath());
        item.setMediaType("image");
        item.setViewType(2);
        return item;
    }

    @Before
    public void putPictures() throws Exception {
        // Providers come first, so that delete requests and media queries made by the viewer reach
        // a registered authority.
        Device.registerProviders();
        first = picture("DCIM/Camera/first.png");
        second = picture("DCIM/Camera/second.png");
        third = picture("DCIM/Camera/third.png");
        // selectedImages is static and outlives a test, so it is cleared before the three entries
        // are added; otherwise the pages would pile up across tests.
        GalleryConfig.selectedImages.clear();
        GalleryConfig.selectedImages.add(item(first));
        GalleryConfig.selectedImages.add(item(second));
        GalleryConfig.selectedImages.add(item(third));
    }

    private static File picture(String path) throws Exception {
        // Device.put creates the folders and an empty file, which is then overwritten with a
        // lossless PNG of a 40 by 20 bitmap filled with one colour.
        File file = Device.put(path, new byte[0]);
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2266AA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ViewImageActivity open(int position) {
        // setup runs the whole create, start and resume sequence, so the returned viewer is
        // already showing the page at this position.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class).putExtra("TagPosition", position);
        return Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
    }

    private static void menu(ViewImageActivity viewer, String title) {
        // The menu is opened through its icon, and the matching item is passed straight to the
        // popup's listener.
        viewer.findViewById(R.id.iv_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        // A title with no matching entry fails the test here rather than silently doing nothing.
        throw new AssertionError("no menu item " + title);
    }

    private static int iconOf(ImageView view) {
        // Gives the resource id that the shown drawable was created from, so icons can be compared
        // with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favouriteTogglesAndTheIconShowsTheStoredState() {
        // second is stored as a favourite before the viewer opens on it at position 1, so the
        // filled icon must show from the start. Page 2 (third) is not a favourite, so it shows the
        // border icon.
        new GalleryDatabase(RuntimeEnvironment.getApplication()).addFavorite(item(second));
        ViewImageActivity viewer = open(1);
        ImageView icon = viewer.findViewById(R.id.iv_favorite);
        assertEquals("a stored favourite shows as one when the viewer opens", R.drawable.ic_baseline_favorite_24, iconOf(icon));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals(R.drawable.ic_baseline_favorite_border_24, iconOf(icon));
        // Each tap toggles third in the database and the icon follows: the first tap stores it and
        // fills the icon, the second tap removes it.
        viewer.findViewById(R.id.favoriteLayout).performClick();
        assertTrue(new GalleryDatabase(viewer).isFavorite(third.getPath()));
        assertEquals(R.drawable.ic_baseline_favorite_24, iconOf(icon));
        viewer.findViewById(R.id.favoriteLayout).performClick();
        assertFalse(new GalleryDatabase(viewer).isFavorite(third.getPath()));
    }

    @Test
    public void theViewerComesBackWhenTheSystemRecreatesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class).putExtra("TagPosition", 1);
        // recreate destroys and rebuilds the activity, and the pager must come back on page 1.
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().recreate().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // A tap on the picture hides the bars, which the test reads through the viewer's
        // barsHidden field.
        viewer.findViewById(R.id.fileView).performClick();
        assertTrue("a tap on the picture hides the bars", viewer.barsHidden);
    }

    @Test
    public void deleteRemovesTheItemAfterTheSystemConfirms() throws Exception {
        ViewImageActivity viewer = open(0);
        viewer.findViewById(R.id.deleteLayout).performClick();
        // Yes in the viewer's dialog records the delete request; Allow on the confirmation
        // activity and RESULT_OK handed back under the same intent complete it.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTextView).performClick();
        Robolectric.buildActivity(DeleteRequestActivity.class, MediaStoreProvider.lastDeleteRequest).setup()
                .get().findViewById(DeleteRequestActivity.ALLOW_ID).performClick();
        shadowOf(viewer).receiveResult(MediaStoreProvider.lastDeleteRequest, Activity.RESULT_OK, null);
        assertFalse(first.exists());
        // Removing first leaves two entries, and the header reads "1/2": the position counts from
        // one, over the new total.
        assertEquals(2, GalleryConfig.selectedImages.size());
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.viewImageHeader)).getText().toString());
    }

    @Test
    public void renameKeepsTheExtensionAndRefusesAnEmptyName() {
        ViewImageActivity viewer = open(0);
        menu(viewer, "Rename");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is filled with the name without its extension, "first" for first.png.
        assertEquals("first", ((TextView) dialog.findViewById(R.id.et_rename)).getText().toString());
        ((TextView) dialog.findViewById(R.id.et_rename)).setText("");
        // An empty name is refused and first.png stays in place.
        dialog.findViewById(R.id.btn_rename_ok).performClick();
        assertTrue(first.exists());
        ((TextView) dialog.findViewById(R.id.et_rename)).setText("sunrise");
        dialog.findViewById(R.id.btn_rename_ok).performClick();
        // The typed name "sunrise" keeps the ".png" extension, and the shared list's first entry
        // is updated to the new path.
        File renamed = new File(first.getParentFile(), "sunrise.png");
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), GalleryConfig.selectedImages.get(0).getPath());
    }

    @Test
    public void openWithPassesTheFilesRealType() {
        ViewImageActivity viewer = open(0);
        menu(viewer, "Open with");
        // The started intent is a chooser; the real view intent travels inside it under
        // EXTRA_INTENT and carries "image/png" for the PNG file.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", view.getType());
    }

    @Test
    public void favouritesListShowsTheMarkedFiles() {
        // Only second is marked, so the favourites list shows one row.
        new GalleryDatabase(RuntimeEnvironment.getApplication()).addFavorite(item(second));
        mahi.gallery.activity.FavoriteActivity favourites = Robolectric.buildActivity(mahi.gallery.activity.FavoriteActivity.class).setup().get();
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) favourites.findViewById(R.id.rv_favorite)).getAdapter().getItemCount());
    }

    @Test
    public void slideshowStepsAtTheStoredIntervalAndStopsAtTheEnd() {
        // The stored slideshow time is 2. The trace below shows the first step coming within 1,100
        // ms, and the next not before 2,600 ms but by 3,200 ms, so two steps are about two seconds
        // apart.
        new AdPreferences(RuntimeEnvironment.getApplication()).setSlideshowTime(2);
        ViewImageActivity viewer = open(0);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        menu(viewer, "Slideshow");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, pager.getCurrentItem());
        // On the last page the slideshow stops: ten more seconds leave page 2 showing and no
        // callback left posted on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, pager.getCurrentItem());
        assertTrue("nothing is left scheduled", shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void cropWritesTheCroppedPictureAndMarksTheTabsForReload() {
        ViewImageActivity viewer = open(0);
        // The flag is cleared after the viewer opens, so only the crop result can set it back to
        // true.
        GalleryConfig.reloadMoments = false;
        viewer.findViewById(R.id.cropLayout).performClick();
        // The crop screen is started for a result with UCrop's own request code, and the same
        // intent is used to build UCropActivity.
        ShadowActivity.IntentForResult request = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        Intent result = shadowOf(crop).getResultIntent();
        Uri output = UCrop.getOutput(result);
        // The crop activity's code and intent are handed back to the viewer as Android would, and
        // the output file then decodes to 20 by 20 from the 40 by 20 source.
        shadowOf(viewer).receiveResult(request.intent, shadowOf(crop).getResultCode(), result);
        assertNotNull(output);
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(output.getPath());
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertTrue(GalleryConfig.reloadMoments);
    }
}
