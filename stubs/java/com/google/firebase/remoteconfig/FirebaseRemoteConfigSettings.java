/*
 * Stand-in for Firebase Remote Config (not served here): FirebaseRemoteConfigSettings and its
 * Builder. The FirebaseRemoteConfig stand-in fetches on every fetch() call whatever minimum fetch
 * interval it is given.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public Builder() {
        }

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
