package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): AdError, the error a full-screen ad
 * gives. Holds its code, message and domain.
 */
public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
