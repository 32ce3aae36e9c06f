/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): NativeAdLayout, the FrameLayout that holds a native ad's views; a
 * real View so layouts that hold it inflate.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
