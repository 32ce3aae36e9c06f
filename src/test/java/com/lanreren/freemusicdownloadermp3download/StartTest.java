package com.lanreren.freemusicdownloadermp3download;

import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.util.FileCopier;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void splashReachesHomeWithTheAppListInItsGrid() {
        FileCopier.counter = -1;
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        waitFor(() -> SplashAct.use_app_List.size() == 2 && FileCopier.counter == 1);
        assertEquals("FAKE_TEST_google_native", FileCopier.nativeAdId);
        assertEquals("FAKE_TEST_fb_native_banner", FileCopier.carouselAdIdAlt);

        View start = splash.findViewById(R.id.start_btn);
        assertEquals(View.GONE, start.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void offlineStartAsksNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FileCopier.counter = -1;
        Robolectric.buildActivity(SplashAct.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(SplashAct.use_app_List.isEmpty());
        assertEquals(-1, FileCopier.counter);
    }

    @Test
    public void appListAnswerOtherThan200LeavesTheListEmpty() throws Exception {
        server.write("remoteconfig.json", "{\"AdmobAdsShow\":\"0\",\"Online_Ads_ID\":\"2\",\"google_native\":\"other\"}");
        new java.io.File(server.data, "apps.json").delete();
        FileCopier.counter = -1;
        FileCopier.nativeAdId = "kept";
        Robolectric.buildActivity(SplashAct.class).setup();
        waitFor(() -> FileCopier.counter == 2);
        assertTrue(SplashAct.use_app_List.isEmpty());
        // Online_Ads_ID other than 1 keeps the ad ids; AdmobAdsShow 0 is stored.
        assertEquals("kept", FileCopier.nativeAdId);
        assertTrue(!com.lanreren.freemusicdownloadermp3download.Common.MyApplication.preferences.getBoolean("AdmobAdsShow", true));
    }
}
