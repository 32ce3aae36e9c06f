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
import org.robolectric.shadows.ShadowEnvironment;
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

    /** The home screen's video tile asks for the video section. */
    static Intent videoTile() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.img_video).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoMainAct.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static ActivityController<VideoMainAct> openVideos() {
        return Robolectric.buildActivity(VideoMainAct.class, videoTile()).setup().visible();
    }

    static void tapTab(VideoMainAct act, int i) {
        waitFor(() -> act.tabLayout.getTabCount() > i);
        ((ViewGroup) act.tabLayout.getChildAt(0)).getChildAt(i).performClick();
        settle();
    }

    /** Runs the main looper for a while, as network answers that should not come would have come by then. */
    static void quiet() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    String served(String title) throws Exception {
        File f = new File(server.data, "media/video/" + title + ".mp4");
        return new String(Files.readAllBytes(f.toPath()));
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
        tapTab(act, 2);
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

    @Test
    public void offlineShowsNoDataAndRetryLoadsOnceOnline() throws Exception {
        server.write("video_categories.json", "{\"totalCategory\":3,\"data\":[{\"category_index\":\"1\",\"category_name\":\"Latest\"},"
                + "{\"category_index\":\"5\",\"category_name\":\"Empty\"},{\"category_index\":\"4\",\"category_name\":\"Cats\"}]}");
        File token = new File(server.data, "token.json");
        byte[] tokan = Files.readAllBytes(token.toPath());
        token.delete();
        offline(true);
        // Offline, the token request still goes out; the service gives none, and the screen shows no data.
        VideoMainAct act = openVideos().get();
        quiet();
        assertEquals(View.VISIBLE, act.noDataView.getVisibility());
        assertEquals(View.GONE, act.progressView.getVisibility());
        // Retry while still offline asks nothing, even once the service answers again.
        Files.write(token.toPath(), tokan);
        act.findViewById(R.id.retry).performClick();
        quiet();
        assertEquals(0, act.tabLayout.getTabCount());
        offline(false);
        act.findViewById(R.id.retry).performClick();
        waitFor(() -> act.tabLayout.getTabCount() == 3);
        assertEquals(View.GONE, act.noDataView.getVisibility());

        // A category page opened offline shows its no-data view; its Retry loads the list once online.
        shown(act, "1", 6);
        offline(true);
        tapTab(act, 2);
        VideoListFragment cats = page(act, "4");
        assertEquals(View.VISIBLE, cats.noDataLayout.getVisibility());
        assertEquals(View.GONE, cats.progressView.getVisibility());
        cats.retryButton.performClick();
        quiet();
        assertEquals(0, cats.adapter.getItemCount());
        offline(false);
        cats.retryButton.performClick();
        shown(act, "4", 6);
        assertEquals(View.GONE, cats.noDataLayout.getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        VideoMainAct act = openVideos().get();
        tapTab(act, 1);
        VideoListFragment cats = shown(act, "4", 6);
        java.util.List<String> inserted = new java.util.ArrayList<>();
        cats.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        cats.recyclerView.scrollBy(0, 10000);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertSame(cats.loadingDialog, loading);
        assertTrue(loading.isShowing());
        waitFor(() -> cats.adapter.getItemCount() == 8);
        settle();
        assertFalse(loading.isShowing());
        // The two new rows are announced after the six there were.
        assertEquals("[6+2]", inserted.toString());
        assertEquals(cats.adapter.items.get(7).title, text(row(cats, 7), R.id.tv_audio_title));
        // The last page is in: scrolling to the end again asks for nothing more.
        cats.recyclerView.scrollBy(0, -10000);
        settle();
        cats.recyclerView.scrollBy(0, 10000);
        quiet();
        assertFalse(loading.isShowing());
        assertEquals(2, cats.currentPage);
        assertEquals(8, cats.adapter.getItemCount());
    }

    @Test
    public void searchFiltersTheGridByTitle() {
        VideoMainAct act = openVideos().get();
        VideoListFragment latest = shown(act, "1", 6);
        Toolbar toolbar = act.findViewById(R.id.toolbar);
        android.view.MenuItem item = toolbar.getMenu().findItem(R.id.video_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        search.setQuery("WALK", false);
        settle();
        assertEquals(1, latest.recyclerView.getAdapter().getItemCount());
        assertEquals("forest_walk", text(row(latest, 0), R.id.tv_audio_title));
        search.setQuery("cat", false);
        assertEquals(4, latest.adapter.getItemCount());
        search.setQuery("", false);
        assertEquals(6, latest.adapter.getItemCount());
    }

    @Test
    public void gridDownloadSavesTheVideoOnceWithItsToasts() throws Exception {
        server.write("records_page.txt", "20");
        RateDialog.notNow = true;
        SplashAct.firstrun = true;
        ActivityController<VideoMainAct> controller = openVideos();
        VideoMainAct act = controller.get();
        VideoListFragment latest = shown(act, "1", 11);
        String title = latest.adapter.items.get(0).getTitle();
        View icon = row(latest, 0).findViewById(R.id.download);
        icon.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertEquals("100 %", text(progress.findViewById(R.id.progress_text).getRootView(), R.id.progress_text));
        assertEquals(served(title), new String(Files.readAllBytes(saved(title).toPath())));
        assertEquals(View.GONE, icon.getVisibility());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved(title)), scan.getData());
        // The rate prompt comes two times in three, and once shown is not offered again.
        boolean rated = !RateDialog.notNow;
        assertEquals(rated, ShadowDialog.getLatestDialog() instanceof RateDialog);
        if (rated) ShadowDialog.getLatestDialog().dismiss();
        else assertEquals("Download Successfully", toast());

        // A file saved meanwhile (from the player): the row's icon answers "already downloaded",
        // and coming back to the screen hides it.
        String second = latest.adapter.items.get(1).getTitle();
        Files.write(saved(second).toPath(), "saved".getBytes());
        View icon2 = row(latest, 1).findViewById(R.id.download);
        icon2.performClick();
        assertEquals("This Video Already Downloaded", toast());
        assertEquals(View.VISIBLE, icon2.getVisibility());
        controller.pause().resume();
        assertEquals(View.GONE, icon2.getVisibility());

        // Offline: a toast and nothing saved.
        String third = latest.adapter.items.get(2).getTitle();
        offline(true);
        row(latest, 2).findViewById(R.id.download).performClick();
        assertEquals("Please Connect Your Internet!!", toast());
        offline(false);
        // A video the server does not have: the dialog closes and no file is left.
        new File(server.data, "media/video/" + third + ".mp4").delete();
        row(latest, 2).findViewById(R.id.download).performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotSame(progress, failed);
        waitFor(() -> !failed.isShowing());
        assertFalse(saved(third).exists());

        // Opening the section again: rows of saved videos show no download icon.
        VideoListFragment again = shown(openVideos().get(), "1", 11);
        for (int i = 0; i < 11; i++) {
            String t = again.adapter.items.get(i).getTitle();
            assertEquals(t, saved(t).exists() ? View.GONE : View.VISIBLE, row(again, i).findViewById(R.id.download).getVisibility());
        }
    }

    @Test
    public void rowTapOpensThePlayerFeedAtThatVideo() {
        OnlineVideoPlayer.handupShown = 0;
        VideoMainAct act = openVideos().get();
        tapTab(act, 1);
        VideoListFragment cats = shown(act, "4", 6);
        row(cats, 2).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("pos", -1));
        assertEquals("4", next.getStringExtra("c_id"));
        assertEquals(1, next.getIntExtra("currentpage", -1));
        assertEquals(2, next.getIntExtra("totalpage", -1));
        ActivityController<OnlineVideoPlayer> controller = Robolectric.buildActivity(OnlineVideoPlayer.class, next).setup().visible();
        OnlineVideoPlayer p = controller.get();
        waitFor(() -> p.player != null);
        settle();
        assertEquals(2, p.currentPosition);
        View v = p.layoutManager.findViewByPosition(2);
        assertEquals(cats.adapter.items.get(2).title, text(v, R.id.name));
        assertEquals("#Cats", text(v, R.id.category));
        // One player, on this row's view, reading the video through the application's cache.
        assertSame(p.player, ReflectionHelpers.getField(v.findViewById(R.id.video_playerview), "player"));
        assertSame(MyApplication.dataSourceFactory, ReflectionHelpers.getField(p.cacheDataSourceFactory, "cache"));
        assertTrue(p.player.isPlaying());
        assertEquals(View.GONE, v.findViewById(R.id.progrress).getVisibility());
        // The swipe-up hint on the first opening.
        assertEquals(View.VISIBLE, p.handupImage.getVisibility());
        assertTrue(p.handupImage.getAnimation() != null);

        // A tap pauses and shows the thumbnail; another resumes.
        v.findViewById(R.id.relayout).performClick();
        assertFalse(p.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, v.findViewById(R.id.video).getVisibility());
        v.findViewById(R.id.relayout).performClick();
        assertTrue(p.player.getPlayWhenReady());
        assertEquals(View.GONE, v.findViewById(R.id.video).getVisibility());
        // Leaving and coming back to the screen pauses and resumes.
        controller.pause();
        assertFalse(p.player.getPlayWhenReady());
        controller.resume();
        assertTrue(p.player.getPlayWhenReady());

        // The end of a video moves on to the next, on a new player.
        SimpleExoPlayer first = p.player;
        first.endPlayback();
        waitFor(() -> p.currentPosition == 3);
        assertNotSame(first, p.player);
        assertEquals(com.google.android.exoplayer2.Player.STATE_IDLE, first.getPlaybackState());
        assertEquals(cats.adapter.items.get(3).title, text(p.layoutManager.findViewByPosition(3), R.id.name));
        // After the last of the list the player closes.
        p.recyclerView.scrollToPosition(5);
        waitFor(() -> p.currentPosition == 5);
        p.player.endPlayback();
        assertTrue(p.isFinishing());

        // A second opening shows no hint; Back closes the player.
        OnlineVideoPlayer p2 = openPlayer(act, cats, 0);
        assertEquals(View.GONE, p2.handupImage.getVisibility());
        p2.findViewById(R.id.back11).performClick();
        assertTrue(p2.isFinishing());
    }

    @Test
    public void playerLoadsMorePagesWhileScrolling() throws Exception {
        videos(25);
        VideoMainAct act = openVideos().get();
        tapTab(act, 1);
        VideoListFragment cats = shown(act, "4", 20);
        OnlineVideoPlayer p = openPlayer(act, cats, 0);
        p.recyclerView.scrollToPosition(17);
        waitFor(() -> p.currentPosition == 17 && p.videoList.size() == 25);
        assertEquals(2, p.currentPage);
        p.recyclerView.scrollToPosition(24);
        waitFor(() -> p.currentPosition == 24);
        String last = text(p.layoutManager.findViewByPosition(24), R.id.name);
        boolean onFirstPage = false;
        for (int i = 0; i < 20; i++) onFirstPage |= cats.adapter.items.get(i).title.equals(last);
        assertFalse(onFirstPage);
    }

    @Test
    public void playerDownloadSavesTheVideoOnce() throws Exception {
        RateDialog.notNow = true;
        SplashAct.firstrun = true;
        VideoMainAct act = openVideos().get();
        tapTab(act, 1);
        VideoListFragment cats = shown(act, "4", 6);
        OnlineVideoPlayer p = openPlayer(act, cats, 0);
        String title = p.videoList.get(0).getTitle();
        View v = p.layoutManager.findViewByPosition(0);
        v.findViewById(R.id.download_video).performClick();
        assertFalse(p.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, v.findViewById(R.id.video).getVisibility());
        Dialog progress = p.progressDialog;
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertEquals("100 %", text(progress.getWindow().getDecorView(), R.id.progress_text));
        assertEquals(served(title), new String(Files.readAllBytes(saved(title).toPath())));
        assertEquals(View.GONE, v.findViewById(R.id.download_video).getVisibility());
        boolean rated = !RateDialog.notNow;
        assertEquals(rated, ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertEquals("Video Download Successfully...! ", toast());
        v.findViewById(R.id.download_video).performClick();
        assertEquals("Already Downloaded Exist...", toast());

        // The next video while offline: a toast, nothing saved.
        p.recyclerView.scrollToPosition(1);
        waitFor(() -> p.currentPosition == 1);
        offline(true);
        p.layoutManager.findViewByPosition(1).findViewById(R.id.download_video).performClick();
        assertEquals("Please Connect Your Internet!!", toast());
        assertFalse(saved(p.videoList.get(1).getTitle()).exists());
        offline(false);
    }

    @Test
    public void playerSharesTheVideoAndSendsItToWhatsApp() throws Exception {
        VideoMainAct act = openVideos().get();
        tapTab(act, 1);
        VideoListFragment cats = shown(act, "4", 6);
        OnlineVideoPlayer p = openPlayer(act, cats, 0);
        String title = p.videoList.get(0).getTitle();
        View v = p.layoutManager.findViewByPosition(0);
        // Share of a video not saved yet: it is downloaded, then the chooser opens with the file.
        v.findViewById(R.id.share_video).performClick();
        assertFalse(p.player.getPlayWhenReady());
        waitFor(() -> saved(title).exists() && !p.progressDialog.isShowing());
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*/*", send.getType());
        assertEquals(Uri.fromFile(saved(title)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(APP, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Saved already: the chooser opens at once.
        v.findViewById(R.id.share_video).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(p).getNextStartedActivity().getAction());

        // Without WhatsApp: a toast.
        shadowOf(p).clearNextStartedActivities();
        v.findViewById(R.id.wp_video).performClick();
        assertEquals("Whatsapp Not Installed..!", toast());
        assertTrue(shadowOf(p).getNextStartedActivity() == null);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(p.getPackageManager()).installPackage(whatsapp);
        // Robolectric keeps public folders apart from its external storage root and FileProvider
        // keeps its roots in a static: join them as on a device, for this test's folders.
        ShadowEnvironment.setExternalStorageDirectory(saved(title).getParentFile().getParentFile().getParentFile().toPath());
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // With WhatsApp and the file: sent to WhatsApp through the app's file provider.
        v.findViewById(R.id.wp_video).performClick();
        Intent wa = shadowOf(p).getNextStartedActivity();
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals("video/*", wa.getType());
        Uri stream = wa.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(p.getPackageName() + ".provider", stream.getAuthority());

        // The next video, not saved: offline gives toasts; online it is downloaded, then sent.
        p.recyclerView.scrollToPosition(1);
        waitFor(() -> p.currentPosition == 1);
        View v1 = p.layoutManager.findViewByPosition(1);
        String second = p.videoList.get(1).getTitle();
        offline(true);
        v1.findViewById(R.id.share_video).performClick();
        assertEquals("Please Connect Your Internet!!", toast());
        ShadowToast.reset();
        v1.findViewById(R.id.wp_video).performClick();
        assertEquals("Please Connect Your Internet!!", toast());
        offline(false);
        v1.findViewById(R.id.wp_video).performClick();
        waitFor(() -> saved(second).exists() && !p.progressDialog.isShowing());
        assertEquals("com.whatsapp", shadowOf(p).getNextStartedActivity().getPackage());
    }

    @Test
    public void bannerSlotsFallBackToGoogleAndDrawDeliveredAds() {
        // No fill at all: the Facebook banner falls back to Google, which fails too; the ad-space text stays.
        VideoMainAct plain = openVideos().get();
        settle();
        assertEquals(View.VISIBLE, plain.adsTextLayout.getVisibility());
        assertEquals(0, plain.nativeAdLayout.getChildCount());

        // Facebook gives none, Google does: the Google native banner is drawn.
        Intent tile = videoTile();
        MobileAds.fillNextLoad("Video headline", "Video body", "Open");
        VideoMainAct act = Robolectric.buildActivity(VideoMainAct.class, tile).setup().visible().get();
        settle();
        assertEquals(View.GONE, act.adsTextLayout.getVisibility());
        assertEquals("Video headline", text(act.adViewContainer, R.id.ad_headline));
        assertEquals(1, act.adViewContainer.getChildCount());

        // The player's slot: a delivered Facebook banner is drawn.
        tapTab(act, 1);
        VideoListFragment cats = shown(act, "4", 6);
        NativeAdBase.fillNextLoad("Advertiser", "Body", "Social", "Install", "Sponsored");
        OnlineVideoPlayer p = openPlayer(act, cats, 0);
        assertEquals(View.GONE, p.adsTextLayout.getVisibility());
        assertEquals("Advertiser", text(p.nativeAdLayout, R.id.native_ad_title));
        assertEquals("Install", text(p.nativeAdLayout, R.id.native_ad_call_to_action));
        assertEquals("Sponsored", text(p.nativeAdLayout, R.id.native_ad_sponsored_label));
        // ... and Google's after Facebook's no-fill.
        MobileAds.fillNextLoad("Player headline", "Player body", "Go");
        OnlineVideoPlayer p2 = openPlayer(act, cats, 1);
        assertEquals("Player headline", text(p2.adViewContainer, R.id.ad_headline));
        assertEquals("Player body", text(p2.adViewContainer, R.id.ad_body));
        assertEquals("Go", text(p2.adViewContainer, R.id.ad_call_to_action));
        // The home screen's Facebook banner, delivered.
        tile = videoTile();
        NativeAdBase.fillNextLoad("Home advertiser", "Body", "Social", "Get", "Sponsored");
        VideoMainAct fb = Robolectric.buildActivity(VideoMainAct.class, tile).setup().visible().get();
        settle();
        assertEquals("Home advertiser", text(fb.nativeAdLayout, R.id.native_ad_title));
        assertEquals(View.GONE, fb.adsTextLayout.getVisibility());
        // The other Google formats' arms are not this test's: use them up.
        MobileAds.takeAppOpenFill();
        ReflectionHelpers.callStaticMethod(MobileAds.class, "takeInterstitialFill");
    }
}
