/*
 * Keeps app and ad settings in one private SharedPreferences file named after the app_name string
 * resource. Each setter writes one key through a shared editor and calls apply(). apply() updates
 * the in-memory values at once and writes to disk in the background, so a getter called right
 * after a setter sees the new value. When a key was never written, getters fall back to defaults:
 * most flags default to true, is_random, show_facebook_ads and both permission keys to false, ad
 * unit ids to empty text, and counts to 0.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import mahi.gallery.R;

public class AdPreferences {
    private final SharedPreferences prefs;
    /**
     * A single editor is reused by every setter, so each apply() commits whatever has been put
     * through it so far, not just the latest key.
     */
    private final SharedPreferences.Editor editor;

    public AdPreferences(Context context) {
        // The file name comes from the app_name resource, so changing that string makes this class
        // read a different file.
        prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public int getSplashAdsCount() {
        return prefs.getInt("splash_ads_count", 0);
    }

    public void setLanguage(String string) {
        editor.putString("applanguage", string);
        editor.apply();
    }

    public void setAppOpenActive(Boolean bool) {
        editor.putBoolean("appopen_active", bool);
        editor.apply();
    }

    public void setAppOpenId(String string) {
        editor.putString("appopen_id", string);
        editor.apply();
    }

    public void setBannerActive(Boolean bool) {
        editor.putBoolean("banner_active", bool);
        editor.apply();
    }

    public void setBannerId(String string) {
        editor.putString("banner_id", string);
        editor.apply();
    }

    public void setCamShortcut(boolean bool) {
        editor.putBoolean("Cam_shortcut", bool);
        editor.apply();
    }

    public void setFacebookBannerId(String string) {
        editor.putString("facebook_banner_id", string);
        editor.apply();
    }

    public void setFacebookInterstitialId(String string) {
        editor.putString("facebook_interstitial_id", string);
        editor.apply();
    }

    public void setFacebookNativeBannerId(String string) {
        editor.putString("facebook_nativebanner_id", string);
        editor.apply();
    }

    public void setFacebookNativeId(String string) {
        editor.putString("facebook_native_id", string);
        editor.apply();
    }

    public void setInterstitialActive(Boolean bool) {
        editor.putBoolean("interstitial_active", bool);
        editor.apply();
    }

    public void setInterstitialId(String string) {
        editor.putString("interstitial_id", string);
        editor.apply();
    }

    /**
     * The ad count is stored as a String rather than an int, so callers must parse it; its getter
     * defaults to "2".
     */
    public void setIsAdsCount(String string) {
        editor.putString("is_adscount", string);
        editor.apply();
    }

    public void setIsRandom(Boolean bool) {
        editor.putBoolean("is_random", bool);
        editor.apply();
    }

    public void setNativeActive(Boolean bool) {
        editor.putBoolean("native_active", bool);
        editor.apply();
    }

    public void setNativeId(String string) {
        editor.putString("native_id", string);
        editor.apply();
    }

    /**
     * "Permission" here and "permission" in setPermissionGranted are separate keys, since keys are
     * case-sensitive, so requested and granted are tracked independently.
     */
    public void setPermissionRequested(Boolean bool) {
        editor.putBoolean("Permission", bool);
        editor.apply();
    }

    public void setRandomAdShowNumber(int integer) {
        editor.putInt("random_ad_show_number", integer);
        editor.apply();
    }

    public void setRandomMaxNumber(int integer) {
        editor.putInt("random_max_number", integer);
        editor.apply();
    }

    public void setSelectLanguageShow(boolean bool) {
        editor.putBoolean("selectlanguageshow", bool);
        editor.apply();
    }

    public void setShowFacebookAds(Boolean bool) {
        editor.putBoolean("show_facebook_ads", bool);
        editor.apply();
    }


    public void setShowIntro(Boolean bool) {
        editor.putBoolean("show_intro", bool);
        editor.apply();
    }

    public void setSlideshowTime(int integer) {
        editor.putInt("slideshow_time", integer);
        editor.apply();
    }

    public void setTheme(boolean bool) {
        editor.putBoolean("Theme", bool);
        editor.apply();
    }

    public Boolean getPermissionGranted() {
        return prefs.getBoolean("permission", false);
    }

    public void setPermissionGranted(Boolean bool) {
        editor.putBoolean("permission", bool);
        editor.apply();
    }

    /**
     * Returns "en" when no language has been saved.
     */
    public String getLanguage() {
        return prefs.getString("applanguage", "en");
    }

    public int getShowSplashAdsCount() {
        return prefs.getInt("show_splash_ads_count", 0);
    }

    public void setShowSplashAdsCount(int integer) {
        editor.putInt("show_splash_ads_count", integer);
        editor.apply();
    }

    public Boolean getAppOpenActive() {
        return prefs.getBoolean("appopen_active", true);
    }

    public void setSplashAdsCount(int integer) {
        editor.putInt("splash_ads_count", integer);
        editor.apply();
    }

    public String getAppOpenId() {
        return prefs.getString("appopen_id", "");
    }

    public Boolean getBannerActive() {
        return prefs.getBoolean("banner_active", true);
    }

    public String getBannerId() {
        return prefs.getString("banner_id", "");
    }

    public boolean getCamShortcut() {
        return prefs.getBoolean("Cam_shortcut", true);
    }

    public String getFacebookBannerId() {
        return prefs.getString("facebook_banner_id", "");
    }

    public String getFacebookInterstitialId() {
        return prefs.getString("facebook_interstitial_id", "");
    }

    public String getFacebookNativeBannerId() {
        return prefs.getString("facebook_nativebanner_id", "");
    }

    public String getFacebookNativeId() {
        return prefs.getString("facebook_native_id", "");
    }

    public Boolean getInterstitialActive() {
        return prefs.getBoolean("interstitial_active", true);
    }

    public String getInterstitialId() {
        return prefs.getString("interstitial_id", "");
    }

    public String getIsAdsCount() {
        return prefs.getString("is_adscount", "2");
    }

    public Boolean getIsRandom() {
        return prefs.getBoolean("is_random", false);
    }

    public Boolean getNativeActive() {
        return prefs.getBoolean("native_active", true);
    }

    public String getNativeId() {
        return prefs.getString("native_id", "");
    }

    public Boolean getPermissionRequested() {
        return prefs.getBoolean("Permission", false);
    }

    public int getRandomAdShowNumber() {
        return prefs.getInt("random_ad_show_number", 0);
    }

    public int getRandomMaxNumber() {
        return prefs.getInt("random_max_number", 0);
    }

    public boolean getSelectLanguageShow() {
        return prefs.getBoolean("selectlanguageshow", true);
    }

    public Boolean getShowFacebookAds() {
        return prefs.getBoolean("show_facebook_ads", false);
    }


    public Boolean getShowIntro() {
        return prefs.getBoolean("show_intro", true);
    }

    /**
     * Defaults to 3 when no value has been saved.
     */
    public int getSlideshowTime() {
        return prefs.getInt("slideshow_time", 3);
    }

    public boolean getTheme() {
        return prefs.getBoolean("Theme", true);
    }
}
