/* Stand-in for Facebook Audience Network (audience-network-sdk is not served here): every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    /**
     * Both ads are ignored here; the SDK view shows the AdChoices icon.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
