/*
 * Robolectric tests that start SplashAct against LocalServerRule's local server and check what the
 * splash stores from apps.json and remoteconfig.json. Each test sets FileCopier.onlineAdsId to -1
 * before building the activity, so a waitFor on a different value passes only once this run's
 * remote config has been applied. The first test follows the splash's delayed start button into
 * MainActivity and its grid. The last follows the interstitial and app-open ads through being
 * shown and loaded again.
 */
package com.lanreren.freemusicdownloadermp3download;

import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.offline;
import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialHelper;
import app.util.FileCopier;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lanreren.freemusicdownloadermp3download.Ui.AppOpenManager;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void splashReachesHomeWithTheAppListInItsGrid() throws Exception {
        // The app's own entry is left out of the list.
        server.write("apps.json", "{\"DATA\":[{\"ID\":1,\"Name\":\"A\",\"PackageName\":\"com.example.a\"},"
                + "{\"ID\":2,\"Name\":\"Self\",\"PackageName\":\"com.lanreren.freemusicdownloadermp3download\"},"
                + "{\"ID\":3,\"Name\":\"B\",\"PackageName\":\"com.example.b\"}],\"MESSAGE\":\"ok\"}");
        FileCopier.onlineAdsId = -1;
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // Three entries go in and two remain, because the entry whose PackageName equals the app's
        // own is dropped. The value 1 comes from the rule's stock remoteconfig.json, which this
        // test does not overwrite.
        waitFor(() -> SplashAct.use_app_List.size() == 2 && FileCopier.onlineAdsId == 1);
        // With Online_Ads_ID 1 the splash replaces the ad ids with the remote ones.
        assertEquals("FAKE_TEST_google_native", FileCopier.nativeAdId);
        assertEquals("FAKE_TEST_fb_native_banner", FileCopier.carouselAdIdAlt);

        View start = splash.findViewById(R.id.start_btn);
        assertEquals(View.GONE, start.getVisibility());
        // idleFor runs the main looper's delayed posts; the start button becomes visible only
        // after five seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the captured intent, so MainActivity starts the way the splash asked for.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // The grid shows the two entries the splash kept in SplashAct.use_app_List, not all three
        // served.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void offlineStartAsksNothing() {
        offline(true);
        FileCopier.onlineAdsId = -1;
        Robolectric.buildActivity(SplashAct.class).setup();
        // There is no waitFor here, because nothing should arrive; the five idle seconds give any
        // delayed work time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(SplashAct.use_app_List.isEmpty());
        // The -1 set above is untouched, so no remote config was read.
        assertEquals(-1, FileCopier.onlineAdsId);
    }

    @Test
    public void appListAnswerOtherThan200LeavesTheListEmpty() throws Exception {
        server.write("remoteconfig.json", "{\"AdmobAdsShow\":\"0\",\"Online_Ads_ID\":\"2\",\"google_native\":\"other\"}");
        // With apps.json gone, the app-list request gets an answer other than 200.
        new java.io.File(server.data, "apps.json").delete();
        FileCopier.onlineAdsId = -1;
        // A sentinel that shows whether the splash overwrote the ad id.
        FileCopier.nativeAdId = "kept";
        Robolectric.buildActivity(SplashAct.class).setup();
        waitFor(() -> FileCopier.onlineAdsId == 2);
        assertTrue(SplashAct.use_app_List.isEmpty());
        // Online_Ads_ID other than 1 keeps the ad ids; AdmobAdsShow 0 is stored.
        assertEquals("kept", FileCopier.nativeAdId);
        // The preference defaults to true here, so reading false proves the splash wrote the
        // remote "0" as false.
        assertTrue(!com.lanreren.freemusicdownloadermp3download.Common.MyApplication.preferences.getBoolean("AdmobAdsShow", true));
    }

    @Test
    public void unsetRemoteAdValuesCountAsOff() throws Exception {
        // Neither Online_Ads_ID nor AdmobAdsShow is present.
        server.write("remoteconfig.json", "{\"google_native\":\"other\"}");
        FileCopier.onlineAdsId = -1;
        FileCopier.nativeAdId = "kept";
        Robolectric.buildActivity(SplashAct.class).setup();
        // A missing Online_Ads_ID is read as 0.
        waitFor(() -> FileCopier.onlineAdsId == 0);
        assertEquals("kept", FileCopier.nativeAdId);
        assertTrue(!com.lanreren.freemusicdownloadermp3download.Common.MyApplication.preferences.getBoolean("AdmobAdsShow", true));
    }

    @Test
    public void deliveredInterstitialAndAppOpenAdsShow() throws Exception {
        // AdmobAdsShow "1" turns ads on; Online_Ads_ID 2 keeps the local ad ids.
        server.write("remoteconfig.json", "{\"AdmobAdsShow\":\"1\",\"Online_Ads_ID\":\"2\"}");
        FileCopier.onlineAdsId = -1;
        // Queues a fill for the next Google ad load, so the splash's interstitial request
        // succeeds.
        MobileAds.fillNextLoad("Headline", "Body", "Install");
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        waitFor(() -> FileCopier.onlineAdsId == 2 && InterstitialHelper.interstitialAd.isLoaded());
        // Kept so the test can later see that a new interstitial object has replaced it.
        InterstitialAd shown = InterstitialHelper.interstitialAd;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Shown after the 5 seconds; its close clears the flag and loads the next one.
        assertTrue(InterstitialHelper.interstitialAd != shown);
        assertTrue(!FileCopier.isAdOpened);

        splash.findViewById(R.id.start_btn).performClick();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        // Lets the app-open ad request that MainActivity started complete.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppOpenManager.appOpenAd != null);
        // A stop followed by a start puts the app back in front, which is what triggers the
        // app-open ad.
        home.pause().stop();
        home.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Back in front: the app-open ad was shown and dismissed, and a new one is asked for.
        assertTrue(AppOpenManager.appOpenAd == null);
    }
}
