/*
 * Failure handler for the AdMob adaptive banner that FacebookAdaptiveBannerListener creates. It
 * makes one more attempt, reusing that listener's activity and layout.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class AdmobAdaptiveBannerListener extends AdListener {
    final FacebookAdaptiveBannerListener facebookAdaptiveBannerListener;

    AdmobAdaptiveBannerListener(FacebookAdaptiveBannerListener facebookAdaptiveBannerListener) {
        this.facebookAdaptiveBannerListener = facebookAdaptiveBannerListener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // That loader sets no listener, so the chain ends after it.
        AdHelper.loadAdmobAdaptiveBanner(facebookAdaptiveBannerListener.activity, facebookAdaptiveBannerListener.layout);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
