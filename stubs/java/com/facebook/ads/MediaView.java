/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): MediaView, a plain FrameLayout that shows no media; a
 * real View so layouts that hold it inflate.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
