/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): NativeAd. Loads as
 * NativeAdBase says (no-fill unless a test filled the next load); registering views does nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
    }
}
