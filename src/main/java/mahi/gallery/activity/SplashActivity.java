/*
 * Runs the launch flow. It fetches the ad configuration, stores it, copies it into ADidcon's
 * static fields, may show a splash interstitial, then moves to the next screen and finishes.
 * fetchAdConfig posts the package name to a config server. A good response, a parse error, a
 * failed request and an offline start all reach applyAdConfig, which works from whatever
 * AdPreferences holds. applyAdConfig preloads interstitials into the public static fields and
 * decides, by a stored countdown or a random draw, whether to show one now. Showing runs a chain
 * of fallbacks: Facebook, then AdMob with the resource id, then AdMob with the configured id. The
 * chain reaches openNextScreen when an ad is dismissed or the last load fails.
 */
package mahi.gallery.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import ads.AdPreferences;

import mahi.gallery.MyApplication;
import mahi.gallery.R;
import mahi.gallery.ads.ADidcon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.android.volley.toolbox.StringRequest;

public class SplashActivity extends BaseActivity {
    /**
     * Created in onCreate before fetchAdConfig; every configuration path reads and writes it.
     */
    AdPreferences settings;
    /**
     * A preloaded AdMob ad kept in a public static field so other classes can reach it. It is set
     * to null when a load fails or once the ad is shown.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    /**
     * The Facebook counterpart; it is cleared on dismissal or error and then reloaded.
     */
    public static InterstitialAd facebookInterstitial;
    public Boolean launchHandled = Boolean.FALSE;

    /**
     * Copies every stored setting into ADidcon's static fields first, because the preload and show
     * code below reads the ids and flags from there.
     */
    private void applyAdConfig() {
        ADidcon.BANNER_AD_ID = settings.getBannerId();
        ADidcon.APP_OPEN_AD_ID = settings.getAppOpenId();
        ADidcon.INTERSTITIAL_AD_ID = settings.getInterstitialId();
        ADidcon.NATIVE_AD_ID = settings.getNativeId();
        ADidcon.FACEBOOK_BANNER_AD_ID = settings.getFacebookBannerId();
        ADidcon.FACEBOOK_INTERSTITIAL_AD_ID = settings.getFacebookInterstitialId();
        ADidcon.FACEBOOK_NATIVE_AD_ID = settings.getFacebookNativeId();
        ADidcon.FACEBOOK_NATIVEBANNER_AD_ID = settings.getFacebookNativeBannerId();
        ADidcon.SHOW_FACEBOOK_ADS = settings.getShowFacebookAds();
        ADidcon.APP_OPEN_ACTIVE = settings.getAppOpenActive();
        ADidcon.BANNER_ACTIVE = settings.getBannerActive();
        ADidcon.INTERSTITIAL_ACTIVE = settings.getInterstitialActive();
        ADidcon.NATIVE_ACTIVE = settings.getNativeActive();
        // The click count is stored as text. It is parsed here for both ADidcon.CLICK_ADS and
        // MyApplication.adCounter.
        ADidcon.CLICK_ADS = Integer.parseInt(settings.getIsAdsCount());
        MyApplication.adCounter = Integer.parseInt(settings.getIsAdsCount());
        ADidcon.is_random = settings.getIsRandom();
        ADidcon.random_max_number = settings.getRandomMaxNumber();
        ADidcon.random_ad_show_number = settings.getRandomAdShowNumber();
        ADidcon.splash_ads_count = settings.getSplashAdsCount();
        ADidcon.show_splash_ads_count = settings.getShowSplashAdsCount();

        // These are background loads for later screens; they are asynchronous and do not hold up
        // the launch decision below.
        if (ADidcon.APP_OPEN_ACTIVE) {
            MyApplication.appOpenAdManager = new MyApplication.AppOpenAdManager();
            MyApplication.appOpenAdManager.loadAdFromResources(this);
        }
        if (ADidcon.INTERSTITIAL_ACTIVE) {
            // Facebook is used when enabled, and a Facebook load error falls back to an AdMob
            // load.
            if (ADidcon.SHOW_FACEBOOK_ADS) {
                loadFacebookInterstitial();
            } else {
                loadAdMobInterstitial();
            }
        }

        if (!ADidcon.is_random) {
            // The stored counter runs down on each launch; the splash ad is shown when it equals the configured count
            if (ADidcon.show_splash_ads_count == ADidcon.splash_ads_count) {
                // There is no openNextScreen call here, because the show methods move on from
                // their own callbacks once the ad closes or its loads fail.
                if (ADidcon.SHOW_FACEBOOK_ADS) {
                    showFacebookInterstitial();
                } else {
                    showAdMobInterstitial();
                }
                // With a configured count of 0, the stored counter stays 0 and keeps matching, so
                // every launch shows the ad.
                if (ADidcon.splash_ads_count != 0) {
                    --ADidcon.show_splash_ads_count;
                    settings.setShowSplashAdsCount(ADidcon.show_splash_ads_count);
                }
            } else {
                // When the counter reaches 0, the countdown restarts at the configured count;
                // otherwise it drops by one. With a count of 3, the stored values across launches
                // go 3 (ad shown, then 2), 2 to 1, 1 to 0, and 0 back to 3, so one launch in four
                // shows the ad.
                if (ADidcon.show_splash_ads_count == 0) {
                    settings.setShowSplashAdsCount(ADidcon.splash_ads_count);
                } else {
                    --ADidcon.show_splash_ads_count;
                    settings.setShowSplashAdsCount(ADidcon.show_splash_ads_count);
                }
                openNextScreen();
            }
        } else {
            // nextInt(max + 1) draws from 0 to random_max_number inclusive. A max of 4 with a show
            // number of 2 gives a one-in-five chance, and a show number outside that span never
            // matches.
            int randomNumber = new Random().nextInt(ADidcon.random_max_number + 1);
            if (randomNumber == ADidcon.random_ad_show_number) {
                if (ADidcon.SHOW_FACEBOOK_ADS) {
                    showFacebookInterstitial();
                } else {
                    showAdMobInterstitial();
                }
            } else {
                openNextScreen();
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; it does not check that
     * the server can be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return ((connectivityManager.getActiveNetworkInfo() != null) && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * Expects data[0] to hold one-element arrays named admob_ads_id, facebook_ads_id and
     * activation. Values are saved one at a time. If a key is missing, parsing stops there with
     * the earlier values already stored, and the catch still applies what is stored.
     */
    private void parseConfigResponse(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONArray data = root.getJSONArray("data");

            settings.setAppOpenId(data.getJSONObject(0).getJSONArray("admob_ads_id").getJSONObject(0).getString("app_open_id"));
            settings.setBannerId(data.getJSONObject(0).getJSONArray("admob_ads_id").getJSONObject(0).getString("banner_id"));
            settings.setInterstitialId(data.getJSONObject(0).getJSONArray("admob_ads_id").getJSONObject(0).getString("interstitial_id"));
            settings.setNativeId(data.getJSONObject(0).getJSONArray("admob_ads_id").getJSONObject(0).getString("native_id"));

            settings.setFacebookBannerId(data.getJSONObject(0).getJSONArray("facebook_ads_id").getJSONObject(0).getString("FB_banner_id"));
            settings.setFacebookInterstitialId(data.getJSONObject(0).getJSONArray("facebook_ads_id").getJSONObject(0).getString("FB_interstitial_id"));
            settings.setFacebookNativeId(data.getJSONObject(0).getJSONArray("facebook_ads_id").getJSONObject(0).getString("FB_native_id"));
            settings.setFacebookNativeBannerId(data.getJSONObject(0).getJSONArray("facebook_ads_id").getJSONObject(0).getString("FB_native_banner_id"));

            // Boolean.valueOf gives true only for the text true in any letter case; any other
            // text, including 1, gives false.
            settings.setShowFacebookAds(Boolean.valueOf(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getString("is_facebook_ads")));
            settings.setAppOpenActive(Boolean.valueOf(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getString("appopen_active")));
            settings.setBannerActive(Boolean.valueOf(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getString("banner_active")));
            settings.setInterstitialActive(Boolean.valueOf(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getString("int_active")));
            settings.setNativeActive(Boolean.valueOf(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getString("native_active")));
            // Kept as text here; applyAdConfig parses it.
            settings.setIsAdsCount(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getString("clickads"));
            settings.setIsRandom(Boolean.valueOf(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getString("is_random")));
            settings.setRandomMaxNumber(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getInt("random_max_number"));
            settings.setRandomAdShowNumber(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getInt("random_ad_show_number"));

            // The splash countdown restarts only when the configured count changes, so refreshing
            // the configuration on each launch does not reset its progress.
            if (settings.getSplashAdsCount() != data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getInt("splash_ads_count")) {
                settings.setSplashAdsCount(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getInt("splash_ads_count"));
                settings.setShowSplashAdsCount(data.getJSONObject(0).getJSONArray("activation").getJSONObject(0).getInt("splash_ads_count"));
            }

            applyAdConfig();
        } catch (JSONException e) {
            applyAdConfig();
        }
    }

    /**
     * A failed request falls back to the last stored configuration.
     */
    private void onConfigError(VolleyError error) {
        applyAdConfig();
    }

    /**
     * Loads with the ADidcon id and keeps the result in the static field for later screens. The
     * listener's onAdDismissedFullScreenContent() starts a fresh load through loadAdMobInterstitial.
     */
    private void preloadAdMobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, ADidcon.INTERSTITIAL_AD_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adMobInterstitial = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        adMobInterstitial = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // After a dismissal, the next load goes through
                                // loadAdMobInterstitial, which tries the resource id first again.
                                loadAdMobInterstitial();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                adMobInterstitial = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                adMobInterstitial = null;
                            }
                        });
                    }
                });
    }

    /**
     * Last fallback for the splash ad: it loads with the ADidcon id and shows at once. Every
     * outcome calls openNextScreen, so launch never waits on a missing ad.
     */
    private void showAdMobInterstitialOrSkip() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, ADidcon.INTERSTITIAL_AD_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        openNextScreen();
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        interstitialAd.show(SplashActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                openNextScreen();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                openNextScreen();
                            }
                        });
                    }
                });
    }

    public void loadFacebookInterstitial() {
        // The new ad object is stored in the static field before loading, so the field is non-null
        // while the load is still in progress.
        facebookInterstitial = new InterstitialAd(this, ADidcon.FACEBOOK_INTERSTITIAL_AD_ID);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A dismissed ad is not shown again: the field is cleared and a fresh one is
                // loaded.
                facebookInterstitial = null;
                loadFacebookInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                facebookInterstitial = null;

                // After a Facebook error, the preload switches to AdMob.
                loadAdMobInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    public void showFacebookInterstitial() {
        // Uses a local ad object, separate from the static preload, and shows it as soon as it has
        // loaded.
        InterstitialAd facebookInterstitial = new InterstitialAd(this, ADidcon.FACEBOOK_INTERSTITIAL_AD_ID);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                openNextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook failure hands the splash ad to the AdMob chain.
                showAdMobInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    public void fetchAdConfig() {
        if (isNetworkAvailable(SplashActivity.this)) {
            // Volley delivers the response or the error on the main thread, where
            // parseConfigResponse or onConfigError continues the launch.
            Volley.newRequestQueue(SplashActivity.this).add(new StringRequest(Request.Method.POST, "http://config.example:3010/app",
                    response -> parseConfigResponse(response),
                    error -> onConfigError(error)) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("package", getPackageName());
                    return params;
                }
            });
        } else {
            // When offline, the launch goes straight to the stored configuration.
            applyAdConfig();
        }
    }

    public void loadAdMobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Tries the id from resources first. If onAdFailedToLoad() runs, preloadAdMobInterstitial retries with
        // the id from ADidcon.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getString(R.string.admob_intersial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adMobInterstitial = null;
                        preloadAdMobInterstitial();
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        adMobInterstitial = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loadAdMobInterstitial();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                adMobInterstitial = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            }
                        });
                    }
                });
    }

    public void showAdMobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Splash show step: loads with the resource id and shows at once. If the load fails,
        // showAdMobInterstitialOrSkip retries with the configured id.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getString(R.string.admob_intersial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        showAdMobInterstitialOrSkip();
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        interstitialAd.show(SplashActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // A dismissal and a failed show both continue the launch.
                                openNextScreen();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                openNextScreen();
                            }
                        });
                    }
                });
    }

    public void openNextScreen() {
        Intent intent;
        // Routes by first-run flags in priority order: the intro, then the permission screen if
        // permission was never requested, then language selection, and otherwise the main screen.
        if (settings.getShowIntro())
            intent = new Intent(SplashActivity.this, IntroActivity.class);
        else if (!settings.getPermissionRequested())
            intent = new Intent(SplashActivity.this, PermissionActivity.class);
        else if (settings.getSelectLanguageShow())
            intent = new Intent(SplashActivity.this, SelectLanguageActivity.class);
        else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // settings must exist before fetchAdConfig, because every path from it reaches
        // applyAdConfig, which reads AdPreferences.
        settings = new AdPreferences(this);
        fetchAdConfig();
    }
}
