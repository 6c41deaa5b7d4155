/*
 * Holds app-wide static state for the gallery: folder paths under a DCIM subfolder, reload and
 * hidden-mode flags, two shared media lists, and a connectivity check. The folder strings are
 * built from galleryDir once, when the class initializes, so assigning a new galleryDir afterwards
 * leaves them pointing at the old location.
 */
package app.gallery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import model.MediaItem;

public class GalleryConfig {

    public static File galleryDir =new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM) + File.separator + "MyNewGallery");
    public static String photoCollageDir =GalleryConfig.galleryDir + File.separator + "PhotoCollage";
    public static String photoEditorDir =GalleryConfig.galleryDir + File.separator + "PhotoEditor";
    public static String cropPhotosDir =GalleryConfig.galleryDir + File.separator + "CropPhotos";
    public static String whatsappStatusDir =GalleryConfig.galleryDir + File.separator + "WhatsappStatus";
    /**
     * The leading dot follows the Unix convention for hidden entries, used here for the vault and
     * recycle-bin folders.
     */
    public static String photoVaultDir =GalleryConfig.galleryDir + File.separator + ".photoVault";
    public static String recycleBinDir =GalleryConfig.galleryDir + File.separator + ".recycleBin";

    /**
     * These are plain static fields with no locking or volatile, so they are only reliable when
     * set and read on the same thread.
     */
    public static boolean reloadAlbums = false;
    public static boolean reloadMoments = false;

    public static boolean isHiddenMode = false;

    public static boolean reloadAlbumView = false;

    public static boolean reloadVideos = false;

    public static ArrayList<MediaItem> selectedImages = new ArrayList<>();
    public static ArrayList<MediaItem> recentImages = new ArrayList<>();


    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo is
     * called once, so both checks see the same network.
     */
    public static boolean  isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }
}
