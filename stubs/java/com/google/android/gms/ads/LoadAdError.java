/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): LoadAdError, the no-fill error an
 * app-open load answers with (code AdRequest.ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
