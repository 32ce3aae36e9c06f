/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): AdOptionsView, the AdChoices
 * view; a plain empty LinearLayout.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
