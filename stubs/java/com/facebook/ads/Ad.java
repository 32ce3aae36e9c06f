/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): Ad, the type the listener
 * callbacks receive.
 */
package com.facebook.ads;

public interface Ad {
}
