/*
 * Public static, non-final ad settings that any code can read or overwrite at run time: ad unit
 * IDs per format, with separate Facebook IDs, per-format on/off flags, random-display numbers and
 * counters. Defaults are empty IDs, all four format flags on, Facebook ads off and counters at
 * zero. @Keep stops code shrinking from removing or renaming the class.
 */
package mahi.gallery.ads;

import androidx.annotation.Keep;

@Keep
public class ADidcon {

    public static String APP_OPEN_AD_ID = "";
    public static String BANNER_AD_ID= "";
    public static String INTERSTITIAL_AD_ID= "";
    public static String NATIVE_AD_ID = "";
    public static boolean APP_OPEN_ACTIVE = true;
    public static boolean INTERSTITIAL_ACTIVE = true;
    public static boolean BANNER_ACTIVE = true;
    public static boolean NATIVE_ACTIVE = true;
    public static String FACEBOOK_BANNER_AD_ID = "";
    public static String FACEBOOK_NATIVEBANNER_AD_ID = "";
    public static String FACEBOOK_NATIVE_AD_ID = "";
    public static String FACEBOOK_INTERSTITIAL_AD_ID = "";
    public static Boolean is_random = false;
    public static int random_max_number = 0;
    public static int random_ad_show_number = 0;
    public static int CLICK_ADS;
    public static boolean SHOW_FACEBOOK_ADS = false;

    public static Boolean show_dialog = true;

    public static int splash_ads_count = 0;
    public static int show_splash_ads_count = 0;

}
