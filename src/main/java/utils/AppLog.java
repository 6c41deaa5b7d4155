package utils;

import android.util.Log;

/** Debug output of the duplicate finder. */
public final class AppLog {

    private static final String TAG = "DuplicateFinder";

    private AppLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
