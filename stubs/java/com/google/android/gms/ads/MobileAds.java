/* Stand-in for Google Mobile Ads (play-services-ads is not served here): every load answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
