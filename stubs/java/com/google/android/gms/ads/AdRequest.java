/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): AdRequest and its Builder. Carries
 * nothing; ERROR_CODE_NO_FILL is the code every load answers with.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
