/*
 * Covers the favourites table and the network check. Favourites point at real temporary files
 * because listing them looks at the disk. One file is deleted between adding and listing, to show
 * that a missing file is dropped both from the list and from the table.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.util.List;
import model.MediaItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static MediaItem item(File file) {
        MediaItem item = new MediaItem();
        item.setPath(file.getPath());
        return item;
    }

    @Test
    public void favouritesAreAddedListedAndRemoved() throws Exception {
        File first = File.createTempFile("first", ".jpg");
        File second = File.createTempFile("second", ".jpg");
        File gone = File.createTempFile("gone", ".jpg");
        GalleryDatabase db = new GalleryDatabase(context);
        db.addFavorite(item(first));
        db.addFavorite(item(gone));
        db.addFavorite(item(second));
        assertTrue(db.isFavorite(first.getPath()));

        assertTrue(gone.delete());
        List<MediaItem> favourites = db.getFavorites();
        assertEquals(2, favourites.size());
        // Three were added as first, gone, second; the two that remain come back newest first.
        assertEquals(second.getPath(), favourites.get(0).getPath());
        assertEquals(first.getPath(), favourites.get(1).getPath());
        // This check runs after getFavorites, which is the call expected to have deleted the row
        // of the missing file.
        assertFalse("a file that is gone leaves the table", db.isFavorite(gone.getPath()));

        db.removeFavorite(first.getPath());
        assertFalse(db.isFavorite(first.getPath()));
        assertEquals(1, db.getFavorites().size());
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected active network, so the check passes until the shadow
        // sets it to null.
        assertTrue(GalleryConfig.isNetworkAvailable(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(GalleryConfig.isNetworkAvailable(context));
    }
}
