/*
 * Loads ads for activities and places them: native ads go into a NativeAdLayout or FrameLayout,
 * banners go into a FrameLayout, and interstitials are shown when a click counter or a random draw
 * allows. Each loader picks the Facebook SDK or AdMob from static flags on ADidcon. When a load
 * fails, it falls back to AdMob and ends at a loader that has no failure handler. Native fallbacks
 * replace the frame's children, while banner fallbacks add another view without removing the
 * failed one. Interstitials are read from static fields on SplashActivity; if neither is
 * available, only the caller's callback runs.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mahi.gallery.MyApplication;
import mahi.gallery.R;
import mahi.gallery.activity.SplashActivity;
import mahi.gallery.ads.ADidcon;

public class AdHelper {

    /**
     * Tries a Facebook native ad first. nativeAdLayout stays hidden until this ad reports loaded.
     * Any Facebook error hands off to loadAdmobNativeAd, which draws into frameLayout instead and
     * leaves nativeAdLayout hidden.
     */
    public static void loadFacebookNativeAd(Context context, NativeAdLayout nativeAdLayout, FrameLayout frameLayout) {
        NativeAd facebookNativeAd = new NativeAd(context, ADidcon.FACEBOOK_NATIVE_AD_ID);

        nativeAdLayout.setVisibility(View.GONE);
        // Inflated with attachToRoot false and then added explicitly, so the view is already in
        // the layout, still GONE, before the ad arrives.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is bound to this ad and layout. It goes in at index 0 after the
        // container is cleared, so only one choices icon shows.
        AdOptionsView adOptionsView = new AdOptionsView(context, facebookNativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadAdmobNativeAd(context, frameLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Reacts only when the callback is for the ad created above; the layout is made
                // visible before the assets are bound.
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                nativeAdLayout.setVisibility(View.VISIBLE);
                bindFacebookNativeAd(adView, facebookNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Loading is asynchronous, so this method returns before any listener callback fires.
        facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

    /**
     * First AdMob native attempt, using the unit id from the admob_native_id string resource. On
     * failure it chains once to loadAdmobNativeAdFromConfig, which has no failure handler, so the
     * chain stops there.
     */
    public static void loadAdmobNativeAd(Context context, FrameLayout frameLayout) {
        AdLoader.Builder adLoader = new AdLoader.Builder(context, context.getString(R.string.admob_native_id));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        adLoader.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // Inflated with a null parent, so the root's XML layout attributes are not
                        // applied; the frame supplies default params when the view is added.
                        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.native_ads_big, null);
                        // An exception while filling the assets is dropped, so the view is still
                        // added, possibly only partly filled.
                        try {
                            populateAdmobNativeView(nativeAd, adView);
                        } catch (Exception e) {

                        }

                        // Clearing first keeps at most one native ad view in the frame across
                        // repeated loads.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        loadAdmobNativeAdFromConfig(context, frameLayout);
                    }

                });
        // Native ad videos start with sound.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        adLoader.withNativeAdOptions(adOptions);
        AdLoader adLoaders = adLoader.build();
        adLoaders.loadAd(new AdRequest.Builder().build());
    }



    /**
     * Entry point for native ads. Does nothing when ADidcon.NATIVE_ACTIVE is false; otherwise
     * ADidcon.SHOW_FACEBOOK_ADS decides whether the chain starts at Facebook or at AdMob.
     */
    public static void loadNativeAd(Activity activity, FrameLayout frameLayout, NativeAdLayout nativeAdLayout) {
        if (ADidcon.NATIVE_ACTIVE) {
            if (ADidcon.SHOW_FACEBOOK_ADS) {
                loadFacebookNativeAd(activity, nativeAdLayout, frameLayout);
            } else {
                loadAdmobNativeAd(activity, frameLayout);
            }
        }
    }

    /**
     * Last step of the AdMob native chain. View handling matches loadAdmobNativeAd, but the unit
     * id is ADidcon.NATIVE_AD_ID and there is no failure listener, so a failed load leaves the
     * frame as it was.
     */
    public static void loadAdmobNativeAdFromConfig(Context context, FrameLayout frameLayout) {
        AdLoader.Builder adLoader = new AdLoader.Builder(context, ADidcon.NATIVE_AD_ID);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        adLoader.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.native_ads_big, null);
                        try {
                            populateAdmobNativeView(nativeAd, adView);
                        } catch (Exception e) {

                        }

                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }


                });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        adLoader.withNativeAdOptions(adOptions);
        AdLoader adLoaders = adLoader.build();
        adLoaders.loadAd(new AdRequest.Builder().build());
    }





    /**
     * Converts the screen width from pixels to dp and requests an anchored adaptive size for the
     * current orientation. For example, 1080 px at density 2.75 gives 392.7, which is cast down to
     * 392 dp.
     */
    public static com.google.android.gms.ads.AdSize getAdaptiveAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    /**
     * unregisterView runs first so that any earlier registration of this ad is released before it
     * is registered again at the end.
     */
    public static void bindFacebookNativeAd(LinearLayout adView, NativeAd nativeAd) {

        nativeAd.unregisterView();

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and the call-to-action button take clicks; the media and icon views are
        // passed separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Last step of the 90-height banner chain: a LARGE_BANNER with ADidcon.BANNER_AD_ID and no
     * listener, so a failure here ends the chain.
     */
    public static void loadAdmobBanner(Activity activity, FrameLayout frameLayout) {
        BaseAdView admobAdView = new com.google.android.gms.ads.AdView(activity);

        admobAdView.setAdUnitId(ADidcon.BANNER_AD_ID);
        frameLayout.addView(admobAdView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The unit id and the size are both set before loadAd, which the AdMob AdView needs before
        // it can load.
        admobAdView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        admobAdView.loadAd(adRequest);
    }

    /**
     * Last step of the 50-height chain: like loadAdmobBanner, but sized to the screen width
     * through getAdaptiveAdSize.
     */
    public static void loadAdmobAdaptiveBanner(Activity activity, FrameLayout layout) {
        BaseAdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdUnitId(ADidcon.BANNER_AD_ID);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        com.google.android.gms.ads.AdSize adSize = getAdaptiveAdSize(activity);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Banner entry point; does nothing when ADidcon.BANNER_ACTIVE is false. The Facebook path
     * loads a BANNER_HEIGHT_90 view, and FacebookBannerListener falls back to an AdMob BANNER. The
     * AdMob path uses the admob_banner_id resource, and both paths end at loadAdmobBanner.
     */
    public static void loadFacebookBanner90(Activity activity, FrameLayout frameLayout, NativeAdLayout nativeAdLayout) {
        if (ADidcon.BANNER_ACTIVE) {
            if (ADidcon.SHOW_FACEBOOK_ADS) {
                AdView facebookAdView = new AdView(activity, ADidcon.FACEBOOK_BANNER_AD_ID, AdSize.BANNER_HEIGHT_90);
                frameLayout.addView(facebookAdView);
                FacebookBannerListener facebookBannerListener = new FacebookBannerListener(activity, frameLayout);

                facebookAdView.loadAd(facebookAdView.buildLoadAdConfig()
                        .withAdListener(facebookBannerListener)
                        .build());
            } else {
                BaseAdView admobAdView = new com.google.android.gms.ads.AdView(activity);

                admobAdView.setAdUnitId(activity.getString(R.string.admob_banner_id));
                frameLayout.addView(admobAdView);

                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                admobAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobAdView.loadAd(adRequest);
                // On failure, retries through loadAdmobBanner, switching to ADidcon.BANNER_AD_ID
                // and LARGE_BANNER.
                admobAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        loadAdmobBanner(activity, frameLayout);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }


                });
            }
        }
    }

    /**
     * Same shape as loadFacebookBanner90, but the Facebook view is BANNER_HEIGHT_50 and every
     * AdMob step uses the adaptive size. Fallbacks go through FacebookAdaptiveBannerListener and
     * end at loadAdmobAdaptiveBanner.
     */
    public static void loadFacebookBanner50(Activity activity, FrameLayout frameLayout, NativeAdLayout nativeAdLayout) {
        if (ADidcon.BANNER_ACTIVE) {
            if (ADidcon.SHOW_FACEBOOK_ADS) {
                AdView facebookAdView = new AdView(activity, ADidcon.FACEBOOK_BANNER_AD_ID, AdSize.BANNER_HEIGHT_50);
                frameLayout.addView(facebookAdView);
                FacebookAdaptiveBannerListener facebookAdaptiveBannerListener = new FacebookAdaptiveBannerListener(activity, frameLayout);

                facebookAdView.loadAd(facebookAdView.buildLoadAdConfig()
                        .withAdListener(facebookAdaptiveBannerListener)
                        .build());
            } else {
                BaseAdView admobAdView = new com.google.android.gms.ads.AdView(activity);

                admobAdView.setAdUnitId(activity.getString(R.string.admob_banner_id));
                frameLayout.addView(admobAdView);

                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                com.google.android.gms.ads.AdSize adSize = getAdaptiveAdSize(activity);
                admobAdView.setAdSize(adSize);
                admobAdView.loadAd(adRequest);
                admobAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        loadAdmobAdaptiveBanner(activity, frameLayout);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            }
        }
    }


    /**
     * Assigns the asset views first, then fills or hides each one from the ad's fields. In the
     * layout, the headline, body and call to action must be TextViews (Button qualifies) and the
     * icon must be an ImageView, or the casts throw; both callers swallow that exception.
     */
    public static void populateAdmobNativeView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.tv_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.appinstall_media));
        // Absent assets are made INVISIBLE so their space is kept; the icon below is the
        // exception.
        if (nativeAd.getMediaContent() != null) {
            adView.getMediaView().setVisibility(View.VISIBLE);
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        } else {
            adView.getMediaView().setVisibility(View.INVISIBLE);
        }

        if (nativeAd.getHeadline() != null) {
            ((TextView) adView.getHeadlineView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        } else {
            ((TextView) adView.getHeadlineView()).setVisibility(View.INVISIBLE);
        }

        if (nativeAd.getBody() != null) {
            ((TextView) adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        } else {
            ((TextView) adView.getBodyView()).setVisibility(View.INVISIBLE);
        }

        if (nativeAd.getCallToAction() != null) {
            ((TextView) adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        } else {
            ((TextView) adView.getCallToActionView()).setVisibility(View.INVISIBLE);

        }

        // A missing icon is GONE, so neighbouring views can take its space.
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        } else {
            ((ImageView) adView.getIconView()).setVisibility(View.GONE);
        }


        // Called after every asset view has been assigned and filled, so the SDK links the ad to
        // the populated views.
        adView.setNativeAd(nativeAd);

    }


    /**
     * Decides whether this call shows an interstitial. On every path adCallback.proceed() runs
     * exactly once. When an ad is shown, proceed runs just before show(), not after the ad is
     * closed.
     */
    public static void showInterstitialAd(Activity activity, AdCallback adCallback) {
        // In counted mode, let c be ADidcon.CLICK_ADS and n be MyApplication.adCounter; an ad is
        // tried only when c equals n. With n = 2: call 1 shows and c goes 2→1, call 2 sets c to 0,
        // call 3 resets c to 2, and call 4 shows again. That is one try every n + 1 calls. With n
        // = 0 the decrement is skipped, so every call tries.
        if (!ADidcon.is_random) {

            // counts clicks down; the interstitial is only shown when the counter is back at its start value
            if (ADidcon.CLICK_ADS != MyApplication.adCounter) {
                if (ADidcon.CLICK_ADS == 0) {
                    ADidcon.CLICK_ADS = MyApplication.adCounter;
                } else {
                    ADidcon.CLICK_ADS--;
                }
                adCallback.proceed();
            } else {
                // Facebook is preferred, but only when its ad is already loaded; AdMob is only
                // null-checked. If neither is ready, c stays at n, so the next call tries again.
                if (SplashActivity.facebookInterstitial != null && SplashActivity.facebookInterstitial.isAdLoaded()) {
                    adCallback.proceed();
                    SplashActivity.facebookInterstitial.show();
                    if (MyApplication.adCounter == 0) {
                        return;
                    }
                    ADidcon.CLICK_ADS--;
                } else if (SplashActivity.adMobInterstitial != null) {
                    adCallback.proceed();
                    SplashActivity.adMobInterstitial.show(activity);
                    if (MyApplication.adCounter == 0) {
                        return;
                    }
                    ADidcon.CLICK_ADS--;
                } else {
                    adCallback.proceed();
                }
            }
        } else {
            // nextInt(random_max_number + 1) draws from 0 to random_max_number inclusive. With max
            // 4 and show number 2, an ad is tried on about one call in five. A show number outside
            // that range never matches, and a max below 0 makes nextInt throw.
            Random random = new Random();
            int number = random.nextInt(ADidcon.random_max_number + 1) + 0;
            if (number == ADidcon.random_ad_show_number) {
                if (SplashActivity.facebookInterstitial != null && SplashActivity.facebookInterstitial.isAdLoaded()) {
                    adCallback.proceed();
                    SplashActivity.facebookInterstitial.show();
                    if (MyApplication.adCounter == 0) {
                        return;
                    }
                    // CLICK_ADS is decremented here too, so shows in random mode change the
                    // counter that counted mode reads.
                    ADidcon.CLICK_ADS--;
                } else if (SplashActivity.adMobInterstitial != null) {
                    adCallback.proceed();
                    SplashActivity.adMobInterstitial.show(activity);
                    if (MyApplication.adCounter == 0) {
                        return;
                    }
                    ADidcon.CLICK_ADS--;
                } else {
                    adCallback.proceed();
                }
            } else {
                adCallback.proceed();
            }

        }

    }

    /**
     * Continuation supplied by the caller; showInterstitialAd invokes proceed once per call.
     */
    public interface AdCallback {
        void proceed();
    }
}
