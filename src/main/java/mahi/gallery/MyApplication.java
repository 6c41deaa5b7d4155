/*
 * Starts analytics and the two ad SDKs when the process starts, applies the saved light or dark
 * theme, and tries to show an app-open ad each time the app returns to the foreground.
 * onActivityStarted keeps currentActivity pointing at the latest started activity, and the
 * process-lifecycle observer passes it to the static AppOpenAdManager. The manager caches one ad
 * for up to four hours. When it has none, it loads one with the unit ID from resources and, if
 * that fails, with the one from ADidcon. No ad is shown while the current activity is
 * SplashActivity.
 */
package mahi.gallery;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdPreferences;

import java.util.Date;

import mahi.gallery.activity.SplashActivity;
import mahi.gallery.ads.ADidcon;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private FirebaseAnalytics mFirebaseAnalytics;
    // Interface definition for a callback to be invoked when the app open ad is complete.
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }


    AdPreferences preferenceHelper;

    /**
     * The last activity that reached onStart while no app-open ad was on screen; ads are shown
     * over it, and it is checked against SplashActivity before showing.
     */
    public static Activity currentActivity = null;

    /**
     * A single shared manager created in onCreate; it must exist before onActivityStarted runs,
     * since that callback reads its showing flag.
     */
    public static AppOpenAdManager appOpenAdManager;

    public static int adCounter = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);

        AdSettings.addTestDevice("b7a637f6-578f-484a-973a-371efa0995f3");

        // Registers for process-wide lifecycle events, so onMoveToForeground fires when the app as
        // a whole comes to the foreground rather than once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        appOpenAdManager = new AppOpenAdManager();

        preferenceHelper = new AdPreferences(getApplicationContext());
        // A stored theme flag of true selects light mode and false selects dark mode.
        AppCompatDelegate.setDefaultNightMode(preferenceHelper.getTheme() ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }

    /**
     * Each return to the foreground gets one show attempt; with no fresh ad, the attempt starts a
     * load that serves the next return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onMoveToForeground() {
        // Check if ad exists and can be shown.
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is on screen the reference is left alone, so an activity started during the
        // ad does not replace the one the app returns to.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    /**
     * Holds at most one loaded app-open ad plus three pieces of state: whether a load is in
     * flight, whether an ad is on screen, and when the ad finished loading. The two flags keep
     * loads and shows from overlapping.
     */
    public static class AppOpenAdManager {
        private  AppOpenAd appOpenAd = null;
        private  boolean isLoadingAd = false;
        private  boolean isShowingAd = false;
        private  long loadTime = 0;

        private  boolean isAdAvailable() {

            // A loaded ad counts as usable for four hours; an older one is treated as absent, and
            // the next load overwrites it.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        private  void showAdIfAvailable(final Activity activity) {
            showAdIfAvailableWithListener(
                    activity,
                    // Empty listener that does nothing. This is used when you don't want to specify any specific action to be executed.
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {

                        }
                    });
        }

        private  void showAdIfAvailableWithListener(final Activity activity, final OnShowAdCompleteListener listener) {
            // A call made while an ad is showing is ignored, and the listener is not notified.
            if (isShowingAd) {
                return;
            }

            // With no usable ad, the listener is told at once so the caller need not wait, and a
            // load begins for a later attempt.
            if (!isAdAvailable()) {
                listener.onShowAdComplete();
                loadAdFromResources(activity);
                return;
            }

            // The callback is attached before show. On dismissal or a show failure it drops the
            // used ad, clears the showing flag, notifies the listener and starts loading a
            // replacement.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            appOpenAd = null;
                            isShowingAd = false;
                            listener.onShowAdComplete();
                            loadAdFromResources(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            appOpenAd = null;
                            isShowingAd = false;

                            listener.onShowAdComplete();
                            loadAdFromResources(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });

            // Over the splash screen nothing is shown and the ad stays cached, so it remains
            // usable for a later foreground return within its four hours.
            if (!(currentActivity instanceof SplashActivity)) {
                isShowingAd = true;
                appOpenAd.show(activity);
            }

        }

        /**
         * Example: an ad loaded three hours ago gives a difference of 10,800,000 ms, which is
         * below 3,600,000 × 4 = 14,400,000, so it is still fresh; at five hours it is not.
         */
        private  boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Requests an ad with the unit ID from ADidcon. It serves as the fallback when the
         * resource-based load fails, and a failure here does not retry.
         */
        public void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, ADidcon.APP_OPEN_AD_ID, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {

                                appOpenAd = ad;
                                isLoadingAd = false;
                                loadTime = (new Date()).getTime();

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                                isLoadingAd = false;

                        }
                    });
        }

        /**
         * Requests an ad with the unit ID from string resources; on failure it falls back to
         * loadAd.
         */
        public void loadAdFromResources(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, context.getResources().getString(R.string.admob_app_open_id), request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                                appOpenAd = ad;
                                isLoadingAd = false;
                                loadTime = (new Date()).getTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                isLoadingAd = false;

                                // isLoadingAd is cleared just above; otherwise loadAd's guard
                                // would return at once and the fallback would never send a
                                // request.
                                loadAd(context);

                        }
                    });
        }
    }
}
