/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): formats.NativeAd, here only for its
 * nested Image type (the type of UnifiedNativeAd.getIcon()).
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
