/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): AudienceNetworkAds.
 * initialize(Context) does nothing (there is no SDK to start).
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
