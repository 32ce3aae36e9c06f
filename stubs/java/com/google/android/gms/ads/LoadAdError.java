/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): LoadAdError, the no-fill error an
 * app-open load answers with (code AdRequest.ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }
}
