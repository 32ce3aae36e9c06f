/*
 * Keeps one Google app-open ad in a static field and shows it when the app comes back to the
 * front. It receives every activity's lifecycle callbacks and counts started activities, leaving
 * out SplashAct, to tell when the app goes to the background and returns. It also remembers the
 * current activity so the ad can be shown over it. When a shown ad is dismissed, the field is
 * cleared and a new load starts, so at most one ad is held at a time.
 */
package com.lanreren.freemusicdownloadermp3download.Ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lanreren.freemusicdownloadermp3download.Common.MyApplication;

import app.util.FileCopier;

/**
 * Loads an app-open ad with FileCopier.appOpenAdId and shows it when the app comes back to the
 * front. It follows the activities through the application's lifecycle callbacks.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so the ad and the showing flag are shared by every instance; null means no ad is
     * loaded.
     */
    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;
    public MyApplication myApplication;
    public Activity currentActivity;
    /**
     * Counts started, not yet stopped, non-splash activities. For example, A starts (1), B starts
     * (2), A stops (1), B stops (0) and wasInBackground is set; B starting again brings the count
     * to 1 and shows the ad.
     */
    public int startedActivities = 0;
    /**
     * Starts false, so the first launch never shows an ad from here; only a drop to zero started
     * activities sets it.
     */
    public boolean wasInBackground = false;

    /**
     * Registering in the constructor means callbacks arrive from the next lifecycle event on;
     * loadNow decides whether the first load starts right away.
     */
    public AppOpenManager(MyApplication myApplication, boolean loadNow) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        if (loadNow) {
            fetchAd();
        }
    }

    public void fetchAd() {
        // While an ad is held, no second load is made.
        if (appOpenAd != null) {
            return;
        }
        // Requests a portrait ad for FileCopier.appOpenAdId, and the result arrives later through
        // the callback. A failure only logs its code and leaves appOpenAd null for the next
        // attempt.
        AppOpenAd.load(myApplication, FileCopier.appOpenAdId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("AppOpenManager", "failed---" + loadAdError.getCode());
                    }
                });
    }

    /**
     * Shows the loaded ad over the current activity, unless one is already showing or an
     * interstitial is open; with no ad loaded it starts a new load instead.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && appOpenAd != null && currentActivity != null && !FileCopier.isAdOpened) {
            // isShowingAd is set in the callback once the ad is on screen, not at this call.
            appOpenAd.show(currentActivity, new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad before fetchAd lets it pass the early return there, so a
                    // fresh ad is loaded.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }
            });
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Updated for every activity, the splash included, before the splash check.
        currentActivity = activity;
        // The splash screen is left out of the count (it stops after MainActivity has started)
        // and is never covered.
        if (activity instanceof SplashAct) {
            return;
        }
        startedActivities++;
        // The first activity to start after every activity was stopped means the app is back in
        // front.
        if (startedActivities == 1 && wasInBackground) {
            wasInBackground = false;
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof SplashAct) {
            return;
        }
        startedActivities--;
        // Only the last stop marks the app as being in the background.
        if (startedActivities == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is dropped only when it is the activity being destroyed, so a newer
        // current activity is kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
