/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): AdIconView, a plain FrameLayout that shows no icon; a
 * real View so layouts that hold it inflate.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
