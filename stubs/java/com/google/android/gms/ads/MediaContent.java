/* Stand-in for Google Mobile Ads (play-services-ads is not served here): every load answers "no fill". */
package com.google.android.gms.ads;

public interface MediaContent {
}
