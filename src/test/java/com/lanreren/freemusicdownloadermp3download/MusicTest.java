/*
 * Drives MusicActivity and MusicPlayAct through Robolectric against the LocalServerRule server.
 * Tests reshape the song list by writing or deleting files in the rule's data folder, or by
 * registering a handler on the list path. Helpers open the list and wait for its adapter, lay out
 * the RecyclerView so that rows exist, find rows by their shown name, and fake already-saved files
 * in the app's Downloads folder. online(false) hides the network and also sends proxied requests
 * to a port nobody listens on. The rule gives every test a fresh copy of the data, so changes made
 * here never carry over.
 */
package com.lanreren.freemusicdownloadermp3download;

import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.offline;
import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.Music.MusicActivity;
import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Issue 9, gaps/part4.md jobs 20-27: the Music screen (song list from the local server's songs/ folder,
 * offline and Retry, search, row layouts, download and its refusals/failure, row taps) and the player
 * (MediaPlayer shadow, pause/resume, release), with the banner slots of both.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * File names that the default song list holds, in the order the list shows them.
     */
    static final String ONE = "sample_song_one.mp3", TWO = "sample_song_two.mp3";

    @Rule
    public LocalServerRule server = new LocalServerRule();
    Context ctx;
    File folder;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), SplashAct.APP_NAME);
    }

    /** Offline: no active network, and the server cannot be reached (a closed proxy port). */
    void online(boolean on) throws Exception {
        // Switches the shadow's active network first, then points the proxy either at the live
        // server or at a dead port.
        offline(!on);
        int port = server.server.port();
        // Binds a free port and closes it when the block ends, so nothing is listening there
        // afterwards.
        if (!on) try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // Going back online restores the live server's port.
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    MusicActivity open() {
        MusicActivity act = Robolectric.buildActivity(MusicActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recycle_view1);
        // A set adapter is how these tests know the list load has finished, so the looper is
        // pumped until one appears.
        waitFor(() -> list.getAdapter() != null);
        return act;
    }

    File saved(String name) throws Exception {
        // The folder may not exist yet in a fresh test's storage.
        folder.mkdirs();
        File file = new File(folder, name);
        // Exactly three bytes, so a real download can later be told apart by a length greater than
        // 3.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    static List<String> names(MusicActivity act) {
        RecyclerView list = act.findViewById(R.id.recycle_view1);
        // Measuring and laying out at an exact 480 by 2000 size makes the RecyclerView create its
        // child rows; without this, getChildCount stays zero. Only rows that fit in 2000 pixels
        // are seen, which is enough for the few songs used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        // Children come in display order, so the result follows the adapter order of the visible
        // rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    static View row(MusicActivity act, String name) {
        RecyclerView list = act.findViewById(R.id.recycle_view1);
        // A missing name gives an index of -1, and getChildAt(-1) returns null, so the caller's
        // next findViewById fails with NullPointerException.
        return list.getChildAt(names(act).indexOf(name));
    }

    static int shown(MusicActivity act, String name, int id) {
        // Returns VISIBLE, INVISIBLE or GONE for the view with that id inside the named row.
        return row(act, name).findViewById(id).getVisibility();
    }

    @Test
    public void homeTileOpensTheSongListOfTheSongService() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.img_music).performClick();
        // Robolectric records the started intent instead of opening the screen, so the test reads
        // it back and builds MusicActivity from it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), next.getComponent().getClassName());
        MusicActivity act = Robolectric.buildActivity(MusicActivity.class, next).setup().get();
        RecyclerView list = act.findViewById(R.id.recycle_view1);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList(ONE, TWO), names(act));
        assertEquals(View.GONE, act.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void offlineShowsNoDataAndRetryLoadsOnceOnline() throws Exception {
        // Set before the activity is built, so the first load in onCreate already finds no
        // network.
        online(false);
        MusicActivity act = Robolectric.buildActivity(MusicActivity.class).setup().get();
        View noData = act.findViewById(R.id.no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.progress).getVisibility());
        act.findViewById(R.id.retry).performClick();
        // Moving the looper clock a second lets any delayed retry work run; the screen must still
        // show no data while offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, noData.getVisibility());
        online(true);
        act.findViewById(R.id.retry).performClick();
        // Once online, the retry must hide the no-data view and load both sample songs.
        waitFor(() -> noData.getVisibility() == View.GONE);
        assertEquals(Arrays.asList(ONE, TWO), names(act));
    }

    @Test
    public void songListServerErrorShowsNoDataInsteadOfTheSpinner() {
        // Registers a handler on the song-list path that answers with status 500 and no body,
        // since a length of -1 means no body.
        server.server.server.createContext("/FreeLanreRen/getdata.php", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        MusicActivity act = Robolectric.buildActivity(MusicActivity.class).setup().get();
        View noData = act.findViewById(R.id.no_data);
        // The failure must end in the no-data view with the spinner hidden, not in a spinner left
        // running.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, act.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void searchFiltersByNameIgnoringCase() throws Exception {
        // A third song with an upper-case name and extension, so matching must ignore case in both
        // the query and the file name.
        server.write("songs/Blue_Moon.MP3", "x");
        MusicActivity act = open();
        // Lets pending delayed work run after the list appears and before the menu is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Toolbar toolbar = act.findViewById(R.id.toolbar);
        // The search item sits in the toolbar menu and must be expanded before its SearchView can
        // take a query.
        android.view.MenuItem item = toolbar.getMenu().findItem(R.id.video_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Passing false means no submit happens; the list has to filter as the query text changes.
        search.setQuery("mOOn", false);
        // Only Blue_Moon.MP3 contains "moon" when case is ignored. In the next check, "SONG"
        // matches both sample names as a substring.
        assertEquals(Arrays.asList("Blue_Moon.MP3"), names(act));
        search.setQuery("SONG", false);
        assertEquals(Arrays.asList(ONE, TWO), names(act));
        search.setQuery("nothing like it", false);
        assertEquals(0, names(act).size());
        // Clearing the query brings back all three songs.
        search.setQuery("", false);
        assertEquals(3, names(act).size());
    }

    @Test
    public void downloadedRowShowsPlayOthersTheDownloadButton() throws Exception {
        // Only TWO is on disk, so its row should show the play layout while ONE's row shows the
        // download button.
        saved(TWO);
        MusicActivity act = open();
        assertEquals(View.VISIBLE, shown(act, ONE, R.id.download));
        assertEquals(View.GONE, shown(act, ONE, R.id.use_layout));
        assertEquals(View.GONE, shown(act, TWO, R.id.download));
        assertEquals(View.VISIBLE, shown(act, TWO, R.id.use_layout));
    }

    @Test
    public void downloadSavesTheSongWithTheProgressDialog() throws Exception {
        // A space in the name checks that it survives both the download request and the saved file
        // path.
        String spaced = "Morning Rain.mp3";
        server.write("songs/" + spaced, "rain");
        MusicActivity act = open();
        row(act, spaced).findViewById(R.id.download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The progress dialog appears at once on click, before any bytes arrive.
        assertTrue(dialog.isShowing());
        File file = new File(folder, spaced);
        // The dialog closing marks the end of the download; after that, the file, row, toast and
        // scan broadcast are checked.
        waitFor(() -> !dialog.isShowing());
        assertArrayEquals("rain".getBytes(), Files.readAllBytes(file.toPath()));
        assertEquals(View.VISIBLE, shown(act, spaced, R.id.use_layout));
        assertEquals(View.GONE, shown(act, spaced, R.id.download));
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
        // The first broadcast is the media scan of the new file, addressed by its file URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    public void downloadRefusesAnEscapingNameToastsAnExistingFileAndOutlivesAFailure() throws Exception {
        // songList() is the server's JSON array. Inserting an object before its first element adds
        // a row whose name points one folder above the save folder.
        String list = server.server.songList().replace("[", "[{\"name\":\"../escape.mp3\"},");
        server.server.server.createContext("/FreeLanreRen/getdata.php", ex -> {
            byte[] body = list.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        MusicActivity act = open();
        row(act, "../escape.mp3").findViewById(R.id.download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No dialog at all means the name was refused before any download began, and no file
        // appeared in the parent folder.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new File(folder.getParentFile(), "escape.mp3").exists());

        // ONE is now on disk but its row was drawn earlier, so the click handler itself must
        // notice the existing file.
        saved(ONE);
        row(act, ONE).findViewById(R.id.download).performClick();
        assertEquals("This Video Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Removing TWO from the served data makes its download request fail.
        new File(server.data, "songs/" + TWO).delete();
        row(act, TWO).findViewById(R.id.download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        // The failure leaves no empty file behind and says so; the row can be downloaded again.
        assertFalse(new File(folder, TWO).exists());
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(act, TWO, R.id.download));
        // Deleting ONE shows that downloads still work after the earlier refusal and failure.
        new File(folder, ONE).delete();
        row(act, ONE).findViewById(R.id.download).performClick();
        // A length greater than the three fake bytes means the server's content was written.
        waitFor(() -> new File(folder, ONE).length() > 3);
    }

    @Test
    public void rowTapPlaysTheTappedSongOrDownloadsItOrAsksForInternet() throws Exception {
        // A third song that stays off disk, used for the offline tap at the end.
        server.write("songs/sample_song_three.mp3", "three");
        File two = saved(TWO);
        MusicActivity act = open();
        // Tapping a row that is not on disk downloads it behind the progress dialog, just as the
        // download button does.
        row(act, ONE).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> !dialog.isShowing());
        assertTrue(new File(folder, ONE).length() > 3);

        row(act, TWO).performClick();
        // Tapping a saved row starts MusicPlayAct with the file's path and name as the musicFile
        // and musicName extras.
        Intent play = shadowOf(act).getNextStartedActivity();
        assertEquals(MusicPlayAct.class.getName(), play.getComponent().getClassName());
        assertEquals(two.getPath(), play.getStringExtra("musicFile"));
        assertEquals(TWO, play.getStringExtra("musicName"));

        online(false);
        row(act, "sample_song_three.mp3").performClick();
        assertEquals("Please Connect Your Internet!!", ShadowToast.getTextOfLatestToast());
        // Still one dialog in total, the download's from earlier, so the offline tap opened no new
        // progress dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void playerPlaysPausesResumesAndReleases() throws Exception {
        File two = saved(TWO);
        // Registers media of 60000 ms with no preparation delay for that path, so the shadow
        // player can prepare and play it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(two.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicActivity list = open();
        row(list, TWO).findViewById(R.id.use_layout).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MusicPlayAct> ctl =
                Robolectric.buildActivity(MusicPlayAct.class, intent).setup();
        MusicPlayAct act = ctl.get();
        assertEquals(TWO, ((TextView) act.findViewById(R.id.tv_name)).getText().toString());
        MediaPlayer player = act.mediaPlayer;
        assertTrue(player.isPlaying());
        View button = act.findViewById(R.id.play_pause);
        button.performClick();
        assertFalse(player.isPlaying());
        // After a pause the button is disabled; one second of looper time enables it again.
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isClickable());
        button.performClick();
        assertTrue(player.isPlaying());
        // Taking the activity to destroyed must release the player, which leaves the shadow in the
        // END state.
        ctl.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** no-fill everywhere leaves the ad text; a Facebook banner is drawn; else Google's fallback ad. */
    static void checkBanner(Class<? extends android.app.Activity> type, Intent intent) {
        // Builds the same screen three times: with no ad filled, then with a Facebook native ad
        // filled, then with a Google native ad filled. Each fillNextLoad call is expected to serve
        // only the next build.
        android.app.Activity act = Robolectric.buildActivity(type, intent).setup().get();
        // Ad callbacks are posted to the main looper, so it is idled before each set of checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, act.findViewById(R.id.ads_text).getVisibility());
        assertEquals(0, ((ViewGroup) act.findViewById(R.id.native_banner_ad_container)).getChildCount());

        NativeAdBase.fillNextLoad("Fb Advertiser", "body", "social", "Install", "Sponsored");
        act = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, act.findViewById(R.id.ads_text).getVisibility());
        assertEquals("Fb Advertiser", ((TextView) act.findViewById(R.id.native_ad_title)).getText().toString());

        MobileAds.fillNextLoad("Google Headline", "Google body", "Open");
        act = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = act.findViewById(R.id.ad_view_container);
        // The Google ad is added as a single UnifiedNativeAdView inside its own container.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals("Google Headline", ((TextView) act.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.ads_text).getVisibility());
    }

    @Test
    public void musicScreenBannerSlot() {
        // The list screen needs no intent extras.
        checkBanner(MusicActivity.class, null);
    }

    @Test
    public void playerBannerSlot() throws Exception {
        // The player screen needs a saved file and registered media info for its path, or it
        // cannot start playback when built.
        File one = saved(ONE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(one.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        checkBanner(MusicPlayAct.class, new Intent(ctx, MusicPlayAct.class).putExtra("musicFile", one.getPath()).putExtra("musicName", ONE));
    }
}
