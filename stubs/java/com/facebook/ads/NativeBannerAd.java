/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): NativeBannerAd. Loads as
 * NativeAdBase says (no-fill unless a test filled the next load); registering views does nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }
}
