/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): AdView, a plain FrameLayout that shows
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignores the ID.
     */
    public void setAdUnitId(String adUnitId) {
    }
}
