package utils;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.widget.Toast;

/** Debug output and messages of the duplicate finder. */
public final class AppLog {

    private static final String TAG = "DuplicateFinder";

    private AppLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the folder the user picked (by its name) is the root of a removable volume, so
     * files on that volume can be deleted through it.
     */
    public static boolean isValidStorageRoot(Context context, String name) {
        // StorageVolume.getDirectory exists only from Android 11 (API 30), so older versions
        // always answer false.
        if (name == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        for (StorageVolume volume : storage.getStorageVolumes()) {
            // Only the folder name is compared, not the full path. An unmounted volume has no
            // directory and is skipped.
            if (volume.isRemovable() && volume.getDirectory() != null && name.equals(volume.getDirectory().getName())) {
                return true;
            }
        }
        return false;
    }
}
