package com.lanreren.freemusicdownloadermp3download;

import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.onlinevideo.VideoListFragment;
import app.util.RateDialog;
import com.facebook.ads.NativeAdBase;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.MobileAds;
import com.lanreren.freemusicdownloadermp3download.Common.MyApplication;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;
import com.lanreren.freemusicdownloadermp3download.Video.VideoMainAct;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    static final String APP = "Music Video Downloader";

    @Before
    public void setUp() throws Exception {
        SplashAct.APP_NAME = APP;
        RateDialog.notNow = false;
        OnlineVideoPlayer.handupShown = 1;
        server.write("video_categories.json", "{\"totalCategory\":3,\"data\":[{\"category_index\":\"1\",\"category_name\":\"Latest\"},"
                + "{\"category_index\":\"4\",\"category_name\":\"Cats\"},{\"category_index\":\"5\",\"category_name\":\"Empty\"}]}");
        videos(8);
    }

    /** n videos "cat1".."catn" in category 4 with their files; pages of 6. */
    void videos(int n) throws Exception {
        server.write("records_page.txt", n > 20 ? "20" : "6");
        for (int i = 1; i <= n; i++) {
            String t = String.format("cat%02d", i);
            server.write("video_list/4/" + t + ".json", "{\"title\":\"" + t + "\",\"video\":\"http://203.0.113.10/media/video/" + t
                    + ".mp4\",\"thumb\":\"http://203.0.113.10/media/thumb/sea_waves.png\",\"category\":\"Cats\"}");
            server.write("media/video/" + t + ".mp4", "video of " + t);
        }
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(off ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static File saved(String title) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), APP + "/" + title + ".mp4");
    }

    /** The home screen's video tile opens the video section. */
    static ActivityController<VideoMainAct> openVideos() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.img_video).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoMainAct.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoMainAct.class, next).setup().visible();
    }

    static VideoListFragment page(VideoMainAct act, String cat) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment && cat.equals(((VideoListFragment) f).categoryId)) return (VideoListFragment) f;
        }
        return null;
    }

    static VideoListFragment shown(VideoMainAct act, String cat, int rows) {
        waitFor(() -> page(act, cat) != null && page(act, cat).adapter.getItemCount() == rows);
        settle();
        return page(act, cat);
    }

    static View row(VideoListFragment f, int i) {
        f.recyclerView.scrollToPosition(i);
        settle();
        return f.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    static int tabColor(VideoMainAct act, int i) {
        return ((TextView) act.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.custom_tab_name)).getCurrentTextColor();
    }

    /** A grid row tap opens the player on the list the grid shows. */
    static OnlineVideoPlayer openPlayer(VideoMainAct act, VideoListFragment f, int i) {
        row(f, i).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        OnlineVideoPlayer p = Robolectric.buildActivity(OnlineVideoPlayer.class, next).setup().visible().get();
        waitFor(() -> p.player != null);
        settle();
        return p;
    }

    @Test
    public void categoriesBecomeTabsWithTheirGridsAndColours() {
        VideoMainAct act = openVideos().get();
        waitFor(() -> act.tabLayout.getTabCount() == 3);
        assertEquals(View.GONE, act.progressView.getVisibility());
        assertEquals(View.GONE, act.noDataView.getVisibility());
        assertEquals("Cats", ((TextView) act.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.custom_tab_name)).getText().toString());
        int white = act.getResources().getColor(R.color.white);
        int black = act.getResources().getColor(R.color.black);
        assertEquals(white, tabColor(act, 0));
        assertEquals(black, tabColor(act, 1));

        // "Latest" (category 1) asks for category 0: every category's videos, 6 a page, two columns.
        VideoListFragment latest = shown(act, "1", 6);
        assertEquals(2, ((GridLayoutManager) latest.recyclerView.getLayoutManager()).getSpanCount());
        boolean other = false;
        for (int i = 0; i < 6; i++) other |= latest.adapter.items.get(i).getTitle().equals("forest_walk");
        assertTrue(other);
        assertEquals(latest.adapter.items.get(0).title, ((TextView) row(latest, 0).findViewById(R.id.tv_audio_title)).getText().toString());

        // Tapping a tab shows its page and recolours the labels; an empty category shows no data.
        ((ViewGroup) act.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        settle();
        assertEquals(2, act.viewPager.getCurrentItem());
        assertEquals(white, tabColor(act, 2));
        assertEquals(black, tabColor(act, 0));
        waitFor(() -> page(act, "5") != null && page(act, "5").noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, page(act, "5").adapter.getItemCount());

        // The toolbar's Back leaves the section.
        Toolbar toolbar = act.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(act.isFinishing());
    }
}
