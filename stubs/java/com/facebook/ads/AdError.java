/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): AdError. Every load that a
 * test did not fill answers with NO_FILL.
 */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
