/*
 * Listens to the 50-height Facebook banner from AdHelper.loadFacebookBanner50. When that banner
 * fails, it loads an AdMob banner sized by AdHelper.getAdaptiveAdSize into the same frame. The
 * other callbacks do nothing.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import mahi.gallery.R;

class FacebookAdaptiveBannerListener implements AdListener {
    /**
     * Package-visible so that AdmobAdaptiveBannerListener can reuse these for its own retry.
     */
    final Activity activity;
    final FrameLayout layout;

    FacebookAdaptiveBannerListener(Activity activity, FrameLayout frameLayout) {
        this.activity = activity;
        layout = frameLayout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        BaseAdView admobAdView = new AdView(activity);

        admobAdView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        // The AdMob view is added next to the failed Facebook view, which stays in the frame.
        layout.addView(admobAdView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        AdSize adSize = AdHelper.getAdaptiveAdSize(activity);
        admobAdView.setAdSize(adSize);
        admobAdView.loadAd(adRequest);
        // A failure of this banner goes on to loadAdmobAdaptiveBanner.
        admobAdView.setAdListener(new AdmobAdaptiveBannerListener(this));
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
}
