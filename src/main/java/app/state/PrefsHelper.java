/*
 * Stores and reads int values in one private SharedPreferences file; getInt returns 0 for a
 * missing key, and putInt writes synchronously through commit().
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static String prefsFileName = "beggar_suit_shared_prefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }
    public static void putInt(Context context, String key,int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }
    public static int getInt(Context context, String key) {
        return  getPrefs(context).getInt(key, 0);
    }
}
