/*
 * Failure handler for the AdMob BANNER that FacebookBannerListener creates; it retries once
 * through AdHelper.loadAdmobBanner in the same activity and layout.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class AdmobBannerListener extends AdListener {
    final FacebookBannerListener facebookBannerListener;

    AdmobBannerListener(FacebookBannerListener facebookBannerListener) {
        this.facebookBannerListener = facebookBannerListener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // No further fallback follows this call.
        AdHelper.loadAdmobBanner(facebookBannerListener.activity, facebookBannerListener.layout);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
