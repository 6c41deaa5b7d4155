/* Stand-in for Facebook Audience Network (audience-network-sdk is not served here): every load answers "no fill". */
package com.facebook.ads;

public class AdSettings {

    /**
     * Empty here; the SDK registers the hash as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
