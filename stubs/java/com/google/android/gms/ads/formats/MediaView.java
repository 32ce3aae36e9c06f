/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): formats.MediaView, a plain FrameLayout
 * so layouts that hold it inflate; it shows no media.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
