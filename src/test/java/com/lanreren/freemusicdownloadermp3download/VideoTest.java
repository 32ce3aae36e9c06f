/*
 * Robolectric tests of the online video section, served by LocalServerRule. VideoMainAct turns
 * video_categories.json into one tab and one VideoListFragment per category. Each fragment loads
 * its videos page by page and opens OnlineVideoPlayer, a scrolling feed that plays one row at a
 * time. setUp serves three categories and eight videos in category 4. The helper chain runs
 * videoTile → openVideos → tapTab / shown / catsPage → row / openPlayer → scrollTo. Each helper
 * waits for the asynchronous answers with waitFor, then calls settle() so the views react.
 * Downloads land in Downloads/Music Video Downloader/<title>.mp4, and later steps read that folder
 * to decide which download icons show.
 */
package com.lanreren.freemusicdownloadermp3download;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.*;

import app.ads.InterstitialHelper;
import app.onlinevideo.VideoListFragment;
import app.util.RateDialog;
import com.facebook.ads.NativeAdBase;
import com.google.android.exoplayer2.*;
import com.google.android.gms.ads.*;
import com.lanreren.freemusicdownloadermp3download.Common.MyApplication;
import com.lanreren.freemusicdownloadermp3download.Ui.*;
import com.lanreren.freemusicdownloadermp3download.Video.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    static final String APP = "Music Video Downloader";

    @Before
    public void setUp() throws Exception {
        // These statics carry over between tests, so they are reset here. With handupShown 1 the
        // player shows no swipe-up hint unless a test sets it to 0.
        RateDialog.notNow = false;
        OnlineVideoPlayer.handupShown = 1;
        // The tab order is Latest (1), Empty (5), Cats (4), so tab index 2 is Cats, which catsPage
        // relies on. Category 5 gets no video files, so its page shows no data.
        server.write("video_categories.json", "{\"totalCategory\":3,\"data\":[" + cat("1", "Latest") + "," + cat("5", "Empty") + "," + cat("4", "Cats") + "]}");
        videos(8);
    }

    static String cat(String index, String name) {
        return "{\"category_index\":\"" + index + "\",\"category_name\":\"" + name + "\"}";
    }

    /** cat01..catNN in category 4, beside the sample categories 2 and 3; pages of 6 (20 past 20). */
    void videos(int n) throws Exception {
        // The page size is 6 unless more than 20 videos exist. For example, videos(8) gives pages
        // of 6 and 2, and videos(25) gives pages of 20 and 5.
        server.write("records_page.txt", n > 20 ? "20" : "6");
        for (int i = 1; i <= n; i++) {
            String t = String.format("cat%02d", i);
            // Every entry points at its own media file on the server and shares one thumbnail.
            server.write("video_list/4/" + t + ".json", "{\"title\":\"" + t + "\",\"video\":\"http://203.0.113.10/media/video/"
                    + t + ".mp4\",\"thumb\":\"http://203.0.113.10/media/thumb/sea_waves.png\",\"category\":\"Cats\"}");
            // The body "video of catNN" is what a download must reproduce byte for byte.
            server.write("media/video/" + t + ".mp4", "video of " + t);
        }
    }

    static void settle() {
        // Advances the main looper by 500 ms, so posted and delayed UI work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets answers that should not come have time to come. */
    static void quiet() throws InterruptedException {
        // Fifteen rounds of idling plus 20 ms of sleep give roughly 300 ms of real time for
        // background requests to answer before the final settle.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        settle();
    }

    static File saved(String title) {
        // Built the same way as the app's save path, so tests can check whether a video was saved.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), APP + "/" + title + ".mp4");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void tap(View v, int id) {
        v.findViewById(id).performClick();
    }

    /** The home screen's video tile. */
    static Intent videoTile() {
        // A fresh MainActivity is built each time, and the tile is found through the decor view.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home.getWindow().getDecorView(), R.id.img_video);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoMainAct.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static ActivityController<VideoMainAct> openVideos() {
        // visible() attaches the window, so the grids get laid out and row() can find bound rows.
        return Robolectric.buildActivity(VideoMainAct.class, videoTile()).setup().visible();
    }

    static void tapTab(VideoMainAct act, int i) {
        // Tabs exist only after the categories have loaded. The TabLayout's first child holds the
        // tab views, so the click goes through the tab's own click handling.
        waitFor(() -> act.tabLayout.getTabCount() > i);
        ((ViewGroup) act.tabLayout.getChildAt(0)).getChildAt(i).performClick();
        settle();
    }

    static TextView tab(VideoMainAct act, int i) {
        return act.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.custom_tab_name);
    }

    static VideoListFragment page(VideoMainAct act, String cat) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            // Pages are matched by categoryId rather than by tab index; the method returns null
            // while the page has not been created.
            if (f instanceof VideoListFragment && cat.equals(((VideoListFragment) f).categoryId)) return (VideoListFragment) f;
        }
        return null;
    }

    static VideoListFragment shown(VideoMainAct act, String cat, int rows) {
        // The wait requires both that the page exists and that its row count is exact, so a partly
        // loaded page does not pass.
        waitFor(() -> page(act, cat) != null && page(act, cat).adapter.getItemCount() == rows);
        settle();
        return page(act, cat);
    }

    static VideoListFragment catsPage(VideoMainAct act, int rows) {
        tapTab(act, 2);
        return shown(act, "4", rows);
    }

    static View row(VideoListFragment f, int i) {
        // Scrolling first makes sure the row is bound; otherwise findViewHolderForAdapterPosition
        // would return null.
        f.recyclerView.scrollToPosition(i);
        settle();
        return f.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    static String title(VideoListFragment f, int i) {
        // Reads from the adapter's current items, so under a search filter the index follows the
        // filtered list.
        return f.adapter.items.get(i).title;
    }

    /** A grid row tap opens the player. */
    static OnlineVideoPlayer openPlayer(VideoMainAct act, VideoListFragment f, int i) {
        row(f, i).performClick();
        // The row tap only records the start intent; the player is built from it here.
        OnlineVideoPlayer p = Robolectric.buildActivity(OnlineVideoPlayer.class, shadowOf(act).getNextStartedActivity()).setup().visible().get();
        // The player is created asynchronously after setup, so the test waits for it.
        waitFor(() -> p.player != null);
        settle();
        return p;
    }

    static View scrollTo(OnlineVideoPlayer p, int i) {
        p.recyclerView.scrollToPosition(i);
        // currentPosition updates as the feed settles on a row, so the wait confirms that the
        // scroll took effect.
        waitFor(() -> p.currentPosition == i);
        return p.layoutManager.findViewByPosition(i);
    }

    @Test
    public void categoriesBecomeTabsWithTheirGridsAndColours() {
        VideoMainAct act = openVideos().get();
        waitFor(() -> act.tabLayout.getTabCount() == 3);
        // The spinner hides once the categories have arrived.
        assertEquals(GONE, act.progressView.getVisibility());
        assertEquals("Cats", tab(act, 2).getText().toString());
        int white = act.getResources().getColor(R.color.white);
        int black = act.getResources().getColor(R.color.black);
        assertEquals(white, tab(act, 0).getCurrentTextColor());
        // Only the selected tab (index 0 at first) is white.
        assertEquals(black, tab(act, 2).getCurrentTextColor());
        // "Latest" (category 1) asks for category 0, every category's videos: two columns, pages of 6.
        VideoListFragment latest = shown(act, "1", 6);
        assertEquals(2, ((GridLayoutManager) latest.recyclerView.getLayoutManager()).getSpanCount());
        // forest_walk comes from the rule's sample categories, which proves that Latest mixes in
        // videos from other categories.
        assertTrue(latest.adapter.items.stream().anyMatch(d -> d.title.equals("forest_walk")));
        // text() is a LocalServerRule helper that reads a TextView by id.
        assertEquals(title(latest, 0), text(row(latest, 0), R.id.tv_audio_title));
        // An empty category shows no data.
        waitFor(() -> page(act, "5") != null && page(act, "5").noDataLayout.getVisibility() == VISIBLE);
        // A tab tap shows its page and recolours the labels.
        tapTab(act, 2);
        // The ViewPager follows the tab tap, and the label colours swap.
        assertEquals(2, act.viewPager.getCurrentItem());
        assertEquals(white, tab(act, 2).getCurrentTextColor());
        assertEquals(black, tab(act, 0).getCurrentTextColor());
        toolbarBack(act);
    }

    @Test
    public void offlineShowsNoDataAndRetryLoadsOnceOnline() throws Exception {
        // Removing token.json makes the token request fail; the bytes are kept in tokan so the
        // file can be restored.
        File token = new File(server.data, "token.json");
        byte[] tokan = Files.readAllBytes(token.toPath());
        token.delete();
        offline(true);
        // The token request still goes out and gets nothing.
        VideoMainAct act = openVideos().get();
        quiet();
        // Once the failed load is over, the no-data view replaces the spinner.
        assertEquals(VISIBLE, act.noDataView.getVisibility());
        assertEquals(GONE, act.progressView.getVisibility());
        Files.write(token.toPath(), tokan);
        // A retry while still offline loads nothing, even with the token back.
        tap(act.noDataView, R.id.retry);
        quiet();
        assertEquals(0, act.tabLayout.getTabCount());
        offline(false);
        // Back online, the same Retry loads all three tabs.
        tap(act.noDataView, R.id.retry);
        waitFor(() -> act.tabLayout.getTabCount() == 3);
        assertEquals(GONE, act.noDataView.getVisibility());
        // A category page opened offline shows no data; its Retry loads the list once online.
        shown(act, "1", 6);
        // Latest has loaded, but Cats has not been asked for yet, so opening it offline fails.
        offline(true);
        tapTab(act, 2);
        VideoListFragment cats = page(act, "4");
        assertEquals(VISIBLE, cats.noDataLayout.getVisibility());
        // An offline retry leaves the Cats page empty.
        cats.retryButton.performClick();
        quiet();
        assertEquals(0, cats.adapter.getItemCount());
        offline(false);
        cats.retryButton.performClick();
        shown(act, "4", 6);
        assertEquals(GONE, cats.noDataLayout.getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        // Only the first page of 6 of the 8 videos is shown.
        VideoListFragment cats = catsPage(openVideos().get(), 6);
        List<String> inserted = new ArrayList<>();
        // Records each insertion as "start+count" to check how the next page is announced.
        cats.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        // Reaching the end of the grid asks for page 2 and shows loadingDialog while it loads.
        cats.recyclerView.scrollBy(0, 10000);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertSame(cats.loadingDialog, loading);
        assertTrue(loading.isShowing());
        // 6 + 2 = 8, since page 2 holds the last two videos.
        waitFor(() -> cats.adapter.getItemCount() == 8);
        settle();
        assertFalse(loading.isShowing());
        // The new rows are announced after the old ones.
        assertEquals("[6+2]", inserted.toString());
        assertEquals(title(cats, 7), text(row(cats, 7), R.id.tv_audio_title));
        // That was the last page: the end asks for nothing more.
        cats.recyclerView.scrollBy(0, -10000);
        settle();
        cats.recyclerView.scrollBy(0, 10000);
        quiet();
        assertFalse(loading.isShowing());
        // Still 8 rows, and the dialog never reopened.
        assertEquals(8, cats.adapter.getItemCount());
    }

    @Test
    public void aPageThatFailsOrComesEmptyClosesItsSpinnerAndIsAskedAgain() throws Exception {
        // 14 videos gives pages of 6 (cat01–06), 6 (cat07–12) and 2 (cat13–14); seventh is the
        // first file of page 2.
        videos(14);
        File token = new File(server.data, "token.json"), seventh = new File(server.data, "video_list/4/cat07.json");
        byte[] tokan = Files.readAllBytes(token.toPath()), json = Files.readAllBytes(seventh.toPath());
        VideoMainAct act = openVideos().get();
        waitFor(() -> act.tabLayout.getTabCount() == 3);
        // The first page's token refused: the retry layout, whose Retry loads page 1.
        token.delete();
        tapTab(act, 2);
        VideoListFragment cats = page(act, "4");
        waitFor(() -> cats.noDataLayout.getVisibility() == VISIBLE);
        // The spinner is hidden as well, so only the retry layout shows.
        assertEquals(GONE, cats.progressView.getVisibility());
        Files.write(token.toPath(), tokan);
        cats.retryButton.performClick();
        shown(act, "4", 6);
        // The list starts at cat01, so page 1 holds the first six in order.
        assertEquals("cat01", cats.allVideos.get(0).title);
        // The next page's token refused, then a garbled page: each time the dialog closes and the next scroll asks for page 2 again.
        token.delete();
        // With no token, the dialog opens and closes and no rows are added.
        nextPage(cats);
        Files.write(token.toPath(), tokan);
        // A truncated JSON for cat07 makes page 2's answer unreadable.
        Files.write(seventh.toPath(), "{\"title\":".getBytes());
        nextPage(cats);
        Files.write(seventh.toPath(), json);
        // With cat07 restored, page 2 loads: 6 + 6 = 12.
        nextPage(cats);
        assertEquals(12, cats.adapter.getItemCount());
        // A last page emptied meanwhile: the rows stay, with no no-data layout over them.
        new File(server.data, "video_list/4/cat13.json").delete();
        new File(server.data, "video_list/4/cat14.json").delete();
        // Page 3 would have held cat13 and cat14; with both deleted it comes back empty and the
        // count stays at 12.
        nextPage(cats);
        assertEquals(12, cats.adapter.getItemCount());
        assertEquals(GONE, cats.noDataLayout.getVisibility());
    }

    /** Scrolls to the end of the grid; the loading dialog shows and closes. */
    static void nextPage(VideoListFragment f) {
        // Scrolling up first is needed so that scrolling down reaches the end again and fires the
        // next-page request.
        f.recyclerView.scrollBy(0, -10000);
        settle();
        f.recyclerView.scrollBy(0, 10000);
        // The dialog must already be showing right after the scroll, before any answer arrives.
        assertTrue(f.loadingDialog.isShowing());
        waitFor(() -> !f.loadingDialog.isShowing());
        settle();
    }

    @Test
    public void searchFiltersTheGridByTitle() {
        VideoMainAct act = openVideos().get();
        VideoListFragment latest = shown(act, "1", 6);
        MenuItem item = ((Toolbar) act.findViewById(R.id.toolbar)).getMenu().findItem(R.id.video_search);
        // The search view exists only once the menu item is expanded.
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // The grid filters on each text change, without submitting; "WALK" matches forest_walk
        // regardless of case.
        search.setQuery("WALK", false);
        assertEquals(1, latest.adapter.getItemCount());
        assertEquals("forest_walk", text(row(latest, 0), R.id.tv_audio_title));
        search.setQuery("cat", false);
        // Four of Latest's six rows contain "cat", and the empty query below restores all six.
        assertEquals(4, latest.adapter.getItemCount());
        search.setQuery("", false);
        assertEquals(6, latest.adapter.getItemCount());
    }

    @Test
    public void gridDownloadSavesTheVideoOnce() throws Exception {
        // With a page size of 20, Latest loads all 11 videos in one page.
        server.write("records_page.txt", "20");
        // The assertion after the download compares the dialog shown with RateDialog.notNow as it
        // stands after this download.
        RateDialog.notNow = true;
        SplashAct.firstrun = true;
        ActivityController<VideoMainAct> controller = openVideos();
        VideoListFragment latest = shown(controller.get(), "1", 11);
        View icon = row(latest, 0).findViewById(R.id.download);
        icon.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        // The progress text ends at "100 %" before the dialog closes.
        assertEquals("100 %", text(progress.getWindow().getDecorView(), R.id.progress_text));
        assertEquals(served(title(latest, 0)), new String(Files.readAllBytes(saved(title(latest, 0)).toPath())));
        assertEquals(GONE, icon.getVisibility());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the media scan of the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(Uri.fromFile(saved(title(latest, 0))), broadcasts.get(broadcasts.size() - 1).getData());
        // The rate prompt comes two times in three, then not again.
        assertEquals(!RateDialog.notNow, ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertEquals("Download Successfully", toast());
        // A file saved meanwhile: "already downloaded", and coming back to the screen hides the icon.
        Files.write(saved(title(latest, 1)).toPath(), "saved".getBytes());
        View icon2 = row(latest, 1).findViewById(R.id.download);
        icon2.performClick();
        assertEquals("This Video Already Downloaded", toast());
        // Pausing and resuming re-checks the saved files and hides the icon of row 1.
        controller.pause().resume();
        assertEquals(GONE, row(latest, 1).findViewById(R.id.download).getVisibility());
        // Offline: a toast.
        offline(true);
        tap(row(latest, 2), R.id.download);
        assertEquals("Please Connect Your Internet!!", toast());
        offline(false);
        // A video the server lacks: the dialog closes, no file is left.
        new File(server.data, "media/video/" + title(latest, 2) + ".mp4").delete();
        // The server has no media for this row, so the download fails.
        tap(row(latest, 2), R.id.download);
        Dialog failed = ShadowDialog.getLatestDialog();
        waitFor(() -> !failed.isShowing());
        // No partial file is left, and the row keeps its download icon.
        assertFalse(saved(title(latest, 2)).exists());
        assertEquals("Download Failed", toast());
        assertEquals(VISIBLE, row(latest, 2).findViewById(R.id.download).getVisibility());
        // Opened again, rows of saved videos show no download icon.
        VideoListFragment again = shown(openVideos().get(), "1", 11);
        for (int i = 0; i < 11; i++) {
            assertEquals(saved(title(again, i)).exists() ? GONE : VISIBLE, row(again, i).findViewById(R.id.download).getVisibility());
        }
    }

    String served(String title) throws Exception {
        // Reads the body the server holds for a title, for comparison with the saved copy.
        return new String(Files.readAllBytes(new File(server.data, "media/video/" + title + ".mp4").toPath()));
    }

    @Test
    public void rowTapOpensThePlayerFeedAtThatVideo() {
        // 0 makes the player show the swipe-up hint this time.
        OnlineVideoPlayer.handupShown = 0;
        VideoMainAct act = openVideos().get();
        VideoListFragment cats = catsPage(act, 6);
        row(cats, 2).performClick();
        ActivityController<OnlineVideoPlayer> controller = Robolectric.buildActivity(OnlineVideoPlayer.class,
                shadowOf(act).getNextStartedActivity()).setup().visible();
        OnlineVideoPlayer p = controller.get();
        waitFor(() -> p.player != null);
        settle();
        // The feed opens at the tapped row, index 2.
        View v = p.layoutManager.findViewByPosition(2);
        assertEquals(2, p.currentPosition);
        assertEquals(title(cats, 2), text(v, R.id.name));
        // The category is shown with a leading "#".
        assertEquals("#Cats", text(v, R.id.category));
        // One player, on this row, reading through the application's cache.
        assertSame(p.player, ReflectionHelpers.getField(v.findViewById(R.id.video_playerview), "player"));
        assertSame(MyApplication.videoCache, ReflectionHelpers.getField(p.cacheDataSourceFactory, "cache"));
        assertTrue(p.player.isPlaying());
        // The loading indicator is hidden once playback has started.
        assertEquals(GONE, v.findViewById(R.id.progrress).getVisibility());
        // The swipe-up hint, on the first opening.
        assertEquals(VISIBLE, p.handupImage.getVisibility());
        assertNotNull(p.handupImage.getAnimation());
        // A tap pauses and shows the thumbnail; another resumes; so do leaving and coming back.
        tap(v, R.id.relayout);
        assertFalse(p.player.getPlayWhenReady());
        assertEquals(VISIBLE, v.findViewById(R.id.video).getVisibility());
        tap(v, R.id.relayout);
        assertTrue(p.player.getPlayWhenReady());
        assertEquals(GONE, v.findViewById(R.id.video).getVisibility());
        // Leaving pauses playback, and coming back resumes it.
        controller.pause();
        assertFalse(p.player.getPlayWhenReady());
        controller.resume();
        assertTrue(p.player.getPlayWhenReady());
        // The end of a video moves on to the next one, on a new player; after the last the player closes.
        SimpleExoPlayer first = p.player;
        // endPlayback ends the current video as if it had played to the end.
        first.endPlayback();
        waitFor(() -> p.currentPosition == 3);
        assertNotSame(first, p.player);
        // The old player is released back to STATE_IDLE, and a new player serves row 3.
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertEquals(title(cats, 3), text(p.layoutManager.findViewByPosition(3), R.id.name));
        // Row 5 is the last of the 6 rows, so its end closes the player.
        scrollTo(p, 5);
        p.player.endPlayback();
        assertTrue(p.isFinishing());
        // No hint the second time; Back closes.
        OnlineVideoPlayer p2 = openPlayer(act, cats, 0);
        assertEquals(GONE, p2.handupImage.getVisibility());
        tap(p2.getWindow().getDecorView(), R.id.back11);
        assertTrue(p2.isFinishing());
    }

    @Test
    public void playerLoadsMorePagesWhileScrolling() throws Exception {
        // 25 videos gives pages of 20 and 5, so the grid shows 20.
        videos(25);
        VideoMainAct act = openVideos().get();
        VideoListFragment cats = catsPage(act, 20);
        OnlineVideoPlayer p = openPlayer(act, cats, 0);
        // Scrolling near the end of the 20 makes the player fetch the next page itself: 20 + 5 =
        // 25.
        scrollTo(p, 17);
        waitFor(() -> p.videoList.size() == 25);
        String last = text(scrollTo(p, 24), R.id.name);
        // The last row's title is not among the grid's 20, so it came from the page the player
        // loaded.
        for (int i = 0; i < 20; i++) assertNotEquals(last, title(cats, i));
    }

    @Test
    public void playerDownloadsSharesAndSendsToWhatsApp() throws Exception {
        RateDialog.notNow = true;
        SplashAct.firstrun = true;
        ActivityController<VideoMainAct> controller = openVideos();
        VideoMainAct act = controller.get();
        OnlineVideoPlayer p = openPlayer(act, catsPage(act, 6), 0);
        String title = p.videoList.get(0).title;
        View v = p.layoutManager.findViewByPosition(0);
        // Downloading pauses the video and shows the thumbnail while the progress dialog runs.
        tap(v, R.id.download_video);
        assertFalse(p.player.getPlayWhenReady());
        assertEquals(VISIBLE, v.findViewById(R.id.video).getVisibility());
        Dialog progress = p.progressDialog;
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertEquals("100 %", text(progress.getWindow().getDecorView(), R.id.progress_text));
        assertEquals(served(title), new String(Files.readAllBytes(saved(title).toPath())));
        assertEquals(GONE, v.findViewById(R.id.download_video).getVisibility());
        assertEquals(!RateDialog.notNow, ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertEquals("Video Download Successfully...! ", toast());
        tap(v, R.id.download_video);
        // A second download tap on the saved video only reports that it exists.
        assertEquals("Already Downloaded Exist...", toast());
        // Share of the saved video: the chooser with the file.
        tap(v, R.id.share_video);
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*/*", send.getType());
        assertEquals(Uri.fromFile(saved(title)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(APP, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Without WhatsApp: a toast.
        shadowOf(p).clearNextStartedActivities();
        tap(v, R.id.wp_video);
        assertEquals("Whatsapp Not Installed..!", toast());
        assertNull(shadowOf(p).getNextStartedActivity());
        installWhatsApp();
        // With WhatsApp and the file: sent to WhatsApp through the app's file provider.
        tap(v, R.id.wp_video);
        Intent wa = shadowOf(p).getNextStartedActivity();
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals("video/*", wa.getType());
        // WhatsApp gets a content URI from the app's provider, unlike the chooser's file URI.
        assertEquals(p.getPackageName() + ".provider", ((Uri) wa.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // The next videos, not saved: offline toasts; online, downloaded and then shared.
        View v1 = scrollTo(p, 1);
        offline(true);
        // Row 1 is not saved, so each button needs the network first; the toast is reset each time
        // so a stale toast cannot satisfy the check.
        for (int id : new int[]{R.id.download_video, R.id.share_video, R.id.wp_video}) {
            ShadowToast.reset();
            tap(v1, id);
            assertEquals("Please Connect Your Internet!!", toast());
        }
        offline(false);
        // A video the server lacks: a failure toast, no file, nothing shared, the button stays.
        File media = new File(server.data, "media/video/" + p.videoList.get(1).title + ".mp4");
        byte[] body = Files.readAllBytes(media.toPath());
        media.delete();
        // Sharing an unsaved video downloads it first; with the media missing the download fails
        // and nothing is shared.
        tap(v1, R.id.share_video);
        waitFor(() -> !p.progressDialog.isShowing());
        assertEquals("Video Download Failed...! ", toast());
        assertFalse(saved(p.videoList.get(1).title).exists());
        assertNull(shadowOf(p).getNextStartedActivity());
        assertEquals(VISIBLE, v1.findViewById(R.id.download_video).getVisibility());
        Files.write(media.toPath(), body);
        // With the media restored, the share downloads the file and then opens the chooser.
        tap(v1, R.id.share_video);
        waitFor(() -> saved(p.videoList.get(1).title).exists() && !p.progressDialog.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(p).getNextStartedActivity().getAction());
        // WhatsApp on unsaved row 2 also downloads first and then sends.
        tap(scrollTo(p, 2), R.id.wp_video);
        waitFor(() -> saved(p.videoList.get(2).title).exists() && !p.progressDialog.isShowing());
        assertEquals("com.whatsapp", shadowOf(p).getNextStartedActivity().getPackage());
        // Back on a saved video, its download button is hidden.
        assertEquals(GONE, scrollTo(p, 0).findViewById(R.id.download_video).getVisibility());
        // Back on the grid, each row's mark shows exactly when its own file is absent.
        controller.pause().resume();
        VideoListFragment cats = page(act, "4");
        for (int i = 0; i < 6; i++) {
            assertEquals(saved(title(cats, i)).exists() ? GONE : VISIBLE, row(cats, i).findViewById(R.id.download).getVisibility());
        }
    }

    @Test
    public void bannerSlotsFallBackToGoogleAndDrawDeliveredAds() {
        // No fill anywhere: the ad-space text stays.
        VideoMainAct plain = openVideos().get();
        settle();
        // Without any fill, the ad-space text stays and nativeAdLayout gets no children.
        assertEquals(VISIBLE, plain.adsTextLayout.getVisibility());
        assertEquals(0, plain.nativeAdLayout.getChildCount());
        // Facebook none, Google one: Google's banner is drawn; the interstitial the splash loaded shows.
        Intent tile = videoTile();
        MobileAds.fillNextLoad("Video headline", "Video body", "Open");
        // Loads an interstitial the way the splash would, so VideoMainAct has one to show.
        InterstitialHelper.loadInterstitial(RuntimeEnvironment.getApplication());
        InterstitialAd loaded = InterstitialHelper.interstitialAd;
        waitFor(loaded::isLoaded);
        VideoMainAct act = Robolectric.buildActivity(VideoMainAct.class, tile).setup().visible().get();
        settle();
        // The shown interstitial is replaced by a newly requested one.
        assertNotSame(loaded, InterstitialHelper.interstitialAd);
        assertEquals(GONE, act.adsTextLayout.getVisibility());
        assertEquals("Video headline", text(act.adViewContainer, R.id.ad_headline));
        // The player's slot: Facebook's banner, then Google's after Facebook's no-fill.
        VideoListFragment cats = catsPage(act, 6);
        // A Facebook fill for the player's banner slot.
        NativeAdBase.fillNextLoad("Advertiser", "Body", "Social", "Install", "Sponsored");
        OnlineVideoPlayer p = openPlayer(act, cats, 0);
        assertEquals(GONE, p.adsTextLayout.getVisibility());
        assertEquals("Advertiser", text(p.nativeAdLayout, R.id.native_ad_title));
        assertEquals("Install", text(p.nativeAdLayout, R.id.native_ad_call_to_action));
        // No Facebook fill is queued for this player, so its slot falls back to the Google fill.
        MobileAds.fillNextLoad("Player headline", "Player body", "Go");
        OnlineVideoPlayer p2 = openPlayer(act, cats, 1);
        assertEquals("Player headline", text(p2.adViewContainer, R.id.ad_headline));
        assertEquals("Go", text(p2.adViewContainer, R.id.ad_call_to_action));
        // The video home screen's Facebook banner.
        tile = videoTile();
        // A Facebook fill for a fresh VideoMainAct draws into its nativeAdLayout.
        NativeAdBase.fillNextLoad("Home advertiser", "Body", "Social", "Get", "Sponsored");
        VideoMainAct fb = Robolectric.buildActivity(VideoMainAct.class, tile).setup().visible().get();
        settle();
        assertEquals("Home advertiser", text(fb.nativeAdLayout, R.id.native_ad_title));
    }
}
