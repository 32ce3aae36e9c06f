package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): LoadAdError, the no-fill error an
 * app-open load answers with.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
