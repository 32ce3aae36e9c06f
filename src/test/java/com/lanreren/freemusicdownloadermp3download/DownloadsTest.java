/*
 * Robolectric tests for the downloads part of the app. Each test writes empty files into the
 * saved-files folder, opens the home screen, taps its downloads tile, and then drives the music,
 * video and image tabs, the video player, the image viewer and the music player through taps,
 * popup menus and dialogs. Started activities are read back from the shadow application as intents
 * and built by hand, so every hop between screens is checked as an intent first. Ads are armed
 * through fill stubs before a screen opens and then checked in its banner containers.
 */
package com.lanreren.freemusicdownloadermp3download;

import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.installWhatsApp;
import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdBase;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lanreren.freemusicdownloadermp3download.Download.DownMainAct;
import com.lanreren.freemusicdownloadermp3download.Download.DownVideoPlayer;
import com.lanreren.freemusicdownloadermp3download.Download.FullImageViewDow;
import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import app.ads.InterstitialHelper;
import app.media.SaveVideoClickListener;
import app.media.ShareWhatsappClickListener;
import app.util.FileCopier;
import app.util.ImageScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Downloads (issue 13): the saved music, videos and images, their player, viewer, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Also supplies the static text() reader and the package-install helper imported above.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();
    /**
     * button1 and button2 are the platform ids of a dialog's positive and negative buttons.
     */
    private static final int YES = android.R.id.button1, NO = android.R.id.button2;
    /**
     * The exact message asserted for every delete from a list menu; the player's own delete uses a
     * different message.
     */
    private static final String ASK = "Do you want to delete this file??";
    private File dir;
    /**
     * Kept so the tests can drive the lifecycles of the player and the downloads screen after
     * opening them.
     */
    private ActivityController<DownVideoPlayer> player;
    private ActivityController<DownMainAct> downloads;

    @Before
    public void setUp() {
        // ImageScanner's lists are static, so they are emptied before every test to keep files
        // from earlier tests out of the screens.
        ImageScanner.audioFiles.clear();
        ImageScanner.videoFiles.clear();
        ImageScanner.imageFiles.clear();
        dir = new File(Environment.getExternalStorageDirectory(), SplashAct.SAVED_FILES_LOCATION);
        // A test that needs the folder missing deletes it itself.
        dir.mkdirs();
    }

    /** A saved file, age seconds old (lists are newest first); an mp3 gets durationMs as its duration. */
    private File put(String name, int age, int durationMs) throws IOException {
        File f = new File(dir, name);
        new FileOutputStream(f).close();
        // Ages count back from a fixed time: age 10 sits 10000 ms before age 0, so the age-0 file
        // comes first in the lists.
        f.setLastModified(1600000000000L - age * 1000L);
        // Registers the duration the shadow retriever reports for this path, as a string of
        // milliseconds such as 125000.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        return f;
    }

    private static void idle() {
        // Advances the main looper by two fake seconds, running queued and delayed tasks such as
        // the 500 ms click re-enables.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Intent nextStarted() {
        // Pops the next started intent, or null when none is left, so each call uses up one start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Home screen, then its Downloads tile; armAds runs just before the tap. */
    private DownMainAct openDownloads(Runnable armAds) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The idle and the discarded intent clear whatever the home screen started on its own, so
        // the next intent is the tile's.
        idle();
        nextStarted();
        if (armAds != null) armAds.run();
        home.findViewById(R.id.img_download).performClick();
        Intent next = nextStarted();
        assertEquals(DownMainAct.class.getName(), next.getComponent().getClassName());
        // setup() runs the screen through create, start and resume with the tapped intent.
        downloads = Robolectric.buildActivity(DownMainAct.class, next).setup();
        idle();
        return downloads.get();
    }

    private DownVideoPlayer openPlayer(DownMainAct act, int pos) {
        // Tab 1 is the video tab, and a tap on a row's item view starts the player.
        row(page(act, 1), pos).findViewById(R.id.item).performClick();
        player = Robolectric.buildActivity(DownVideoPlayer.class, nextStarted()).setup();
        idle();
        return player.get();
    }

    private static View page(DownMainAct act, int tab) {
        // Idling after the selection lets the pager settle before its fragment view is read.
        act.tabLayout.getTabAt(tab).select();
        idle();
        return act.pagerAdapter.fragments.get(tab).getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.videoImageRecyclerView);
    }

    private static View row(View page, int pos) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the tests
        // only use rows near the top.
        return list(page).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void menu(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener with the item directly, without showing the popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** Answers the latest dialog (platform or AppCompat). */
    private static void answer(String message, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is checked first, so a wrong dialog fails before any button is pressed.
        assertEquals(message, text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.findViewById(button).performClick();
        idle();
    }

    private static Intent shared(String title, String type) {
        Intent chooser = nextStarted();
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real share intent in EXTRA_INTENT, which is unwrapped and checked
        // here.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send;
    }

    private static int tabColor(DownMainAct act, int i) {
        // Each tab's custom view is a TextView whose colour marks whether it is selected.
        return ((TextView) act.tabLayout.getTabAt(i).getCustomView()).getCurrentTextColor();
    }

    @Test
    public void emptyTabsSayNothingIsSavedTabsRecolourAndBackCloses() throws IOException {
        // Removes the empty folder from setUp, so the test can check that opening the screen
        // creates it again.
        dir.delete();
        DownMainAct act = openDownloads(null);
        assertTrue(dir.isDirectory());
        assertEquals(3, act.tabLayout.getTabCount());
        assertEquals("Video", ((TextView) act.tabLayout.getTabAt(1).getCustomView()).getText().toString());
        // The selected tab is white and the others are black.
        int white = act.getColor(R.color.white), black = act.getColor(R.color.black);
        assertEquals(white, tabColor(act, 0));
        // Tab 0 is shown first, so its fragment view exists without being selected.
        assertEquals("No Music !", text(act.pagerAdapter.fragments.get(0).getView(), R.id.tv_no));
        assertEquals("No Image !", text(page(act, 2), R.id.tv_no));
        // A tab coming into view rebuilds its list: a video saved meanwhile shows.
        put("clip.mp4", 0, 0);
        View videos = page(act, 1);
        assertEquals(View.GONE, videos.findViewById(R.id.tv_no).getVisibility());
        assertEquals("clip.mp4", text(row(videos, 0), R.id.name));
        assertEquals(white, tabColor(act, 1));
        assertEquals(black, tabColor(act, 0));
        assertEquals(black, tabColor(act, 2));
        act.findViewById(R.id.img_back).performClick();
        // The back arrow finishes the screen.
        assertTrue(act.isFinishing());
    }

    @Test
    public void videoTabEmptyTextFollowsItsListWhenTheScreenComesBack() throws IOException {
        File clip = put("clip.mp4", 0, 0);
        // Tab 1's view is kept and read again after each lifecycle cycle, which shows the rebuilt
        // list in that same view.
        View videos = openDownloads(null).pagerAdapter.fragments.get(1).getView();
        assertEquals(View.GONE, videos.findViewById(R.id.tv_no).getVisibility());
        clip.delete();
        // A full pause, stop, restart and resume cycle makes the list read the folder again.
        downloads.pause().stop().restart().resume();
        idle();
        assertEquals(View.VISIBLE, videos.findViewById(R.id.tv_no).getVisibility());
        assertEquals("No Video !", text(videos, R.id.tv_no));
        put("new.mp4", 0, 0);
        downloads.pause().stop().restart().resume();
        idle();
        assertEquals(View.GONE, videos.findViewById(R.id.tv_no).getVisibility());
        assertEquals("new.mp4", text(row(videos, 0), R.id.name));
    }

    @Test
    public void musicRowsShowNameAndDurationAndATapPlaysIt() throws IOException {
        // song.mp3 is the newest (age 0), so it is row 0; long.mp3 is 10 s older and is row 1.
        File song = put("song.mp3", 0, 125000);
        put("long.mp3", 10, 3725000);
        View music = openDownloads(null).pagerAdapter.fragments.get(0).getView();
        assertEquals(2, list(music).getAdapter().getItemCount());
        assertEquals("song.mp3", text(row(music, 0), R.id.name));
        // 125000 ms is 125 s, shown as 02:05.
        assertEquals("02:05", text(row(music, 0), R.id.duration));
        // 3725000 ms is 3725 s, or 62 min 5 s; the minutes keep counting past 60 with no hour
        // field.
        assertEquals("62:05", text(row(music, 1), R.id.duration));

        row(music, 0).performClick();
        Intent play = nextStarted();
        assertEquals(song.getPath(), play.getStringExtra("musicFile"));
        // Gives the shadow player media info for the song's path, 125000 ms long, so MusicPlayAct
        // can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
        MusicPlayAct musicPlayer = Robolectric.buildActivity(MusicPlayAct.class, play).setup().get();
        assertEquals("song.mp3", musicPlayer.nameText.getText().toString());
        // Playback starts in onCreate, without a tap.
        assertTrue(musicPlayer.mediaPlayer.isPlaying());
    }

    @Test
    public void musicRowMenuOpensSharesAndDeletesOnlyWhenConfirmed() throws IOException {
        File song = put("song.mp3", 0, 0);
        File other = put("other.mp3", 10, 0);
        DownMainAct act = openDownloads(null);
        View music = act.pagerAdapter.fragments.get(0).getView();
        // A zero duration shows as 00:00.
        assertEquals("00:00", text(row(music, 0), R.id.duration));
        row(music, 0).findViewById(R.id.more).performClick();
        menu(R.id.open);
        Intent open = nextStarted();
        assertEquals(MusicPlayAct.class.getName(), open.getComponent().getClassName());
        assertEquals("song.mp3", open.getStringExtra("musicName"));
        menu(R.id.share);
        Intent send = shared("Share using", "audio/*");
        // The stream URI's authority is the package name plus .provider, so the file is shared as
        // a content URI.
        assertEquals(act.getPackageName() + ".provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertEquals("Music Video Downloader", send.getStringExtra(Intent.EXTRA_SUBJECT));

        menu(R.id.delete);
        // The delete dialog can only be closed through its buttons.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        answer(ASK, NO);
        assertTrue(song.exists());
        menu(R.id.delete);
        answer(ASK, YES);
        assertFalse(song.exists());
        // Only the chosen row's file is deleted.
        assertTrue(other.exists());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // The list drops the deleted row at once, without the screen being reopened.
        assertEquals(1, list(music).getAdapter().getItemCount());
        assertEquals("other.mp3", text(row(music, 0), R.id.name));
    }

    @Test
    public void imageGridOpensTheViewerAndItsMenuOpensSharesAndDeletes() throws IOException {
        File a = put("a.jpg", 0, 0);
        // The upper-case .PNG extension still counts as an image, and being older it becomes row
        // 1.
        File b = put("b.PNG", 10, 0);
        View images = page(openDownloads(null), 2);
        assertEquals(2, list(images).getAdapter().getItemCount());
        row(images, 1).findViewById(R.id.item).performClick();
        Intent view = nextStarted();
        assertEquals(b.getPath(), view.getStringExtra("img"));
        FullImageViewDow viewer = Robolectric.buildActivity(FullImageViewDow.class, view).setup().get();
        // The viewer opens on the tapped row's position, titled with that file's name.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("b.PNG", viewer.titleView.getText().toString());

        row(images, 0).findViewById(R.id.more).performClick();
        menu(R.id.open);
        view = nextStarted();
        assertEquals(FullImageViewDow.class.getName(), view.getComponent().getClassName());
        // The menu's open passes the row position as pos.
        assertEquals(0, view.getIntExtra("pos", -1));
        menu(R.id.share);
        // Images are shared as content URIs.
        assertEquals("content", ((Uri) shared("Share using", "image/*").getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        menu(R.id.delete);
        answer(ASK, NO);
        assertTrue(a.exists());
        menu(R.id.delete);
        answer(ASK, YES);
        assertFalse(a.exists());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(images).getAdapter().getItemCount());
        assertEquals("b.PNG", text(row(images, 0), R.id.name));
    }

    @Test
    public void videoGridAndItsMenuOpenThePlayerAndTheMenuDeletes() throws IOException {
        File one = put("one.mp4", 0, 0);
        // A .gif is listed on the video tab.
        put("two.gif", 10, 0);
        DownMainAct act = openDownloads(null);
        View videos = page(act, 1);
        assertEquals(2, list(videos).getAdapter().getItemCount());
        row(videos, 1).findViewById(R.id.item).performClick();
        Intent play = nextStarted();
        assertEquals(DownVideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("video_position", -1));
        // The tap also passes activity_var 3.
        assertEquals(3, play.getIntExtra("activity_var", -1));
        // The tap saves the video list to the yourPrefsKey preferences (mode 0, private) under
        // MyObject, and both names must be in it.
        String saved = act.getSharedPreferences("yourPrefsKey", 0).getString("MyObject", "");
        assertTrue(saved.contains("one.mp4") && saved.contains("two.gif"));

        row(videos, 0).findViewById(R.id.more).performClick();
        menu(R.id.open);
        // The menu's open starts the player at that row.
        assertEquals(0, nextStarted().getIntExtra("video_position", -1));
        menu(R.id.delete);
        answer(ASK, YES);
        assertFalse(one.exists());
        assertEquals(1, list(videos).getAdapter().getItemCount());
        assertEquals("two.gif", text(row(videos, 0), R.id.name));
    }

    @Test
    public void playerTogglesOnTapFollowsTheScreenAndAnEndMovesOnOrClosesAfterTheLast() throws IOException {
        put("one.mp4", 0, 0);
        put("two.mp4", 10, 0);
        // handUpPlayed is static, so it is reset to make the swipe hint show on this opening.
        DownVideoPlayer.handUpPlayed = 0;
        DownMainAct act = openDownloads(null);
        DownVideoPlayer p = openPlayer(act, 0);
        assertEquals(View.VISIBLE, p.findViewById(R.id.handup_image).getVisibility());
        View page = ((RecyclerView) p.findViewById(R.id.recylerview)).getChildAt(0), thumb = page.findViewById(R.id.video);
        assertEquals("one.mp4", text(page, R.id.name));
        // The first video plays as soon as the player opens, with its thumbnail hidden.
        assertTrue(p.player.getPlayWhenReady());
        assertEquals(View.GONE, thumb.getVisibility());
        // Each tap on the page toggles playback and shows the thumbnail while paused.
        page.performClick();
        assertFalse(p.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, thumb.getVisibility());
        page.performClick();
        assertTrue(p.player.getPlayWhenReady());
        assertEquals(View.GONE, thumb.getVisibility());
        // Stopping the screen pauses playback, and restarting it resumes.
        player.pause().stop();
        assertFalse(p.player.getPlayWhenReady());
        player.restart().resume();
        assertTrue(p.player.getPlayWhenReady());

        SimpleExoPlayer first = p.player;
        // When a video ends, the player moves to the next position with a new player that plays.
        first.endPlayback();
        idle();
        assertEquals(1, p.currentPosition);
        assertTrue(p.player != first && p.player.getPlayWhenReady());
        assertFalse(p.isFinishing());
        // Ending the last video finishes the screen.
        p.player.endPlayback();
        assertTrue(p.isFinishing());
        player.pause().stop().destroy();
        // Destroying the screen releases and clears the player.
        assertNull(p.player);

        p = openPlayer(act, 1);
        // The swipe hint shows once a process.
        assertEquals(View.GONE, p.findViewById(R.id.handup_image).getVisibility());
        // back11 is the player's back button.
        p.findViewById(R.id.back11).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void playerSharesChecksForWhatsappAndDeletesOnlyWhenConfirmed() throws IOException {
        File one = put("one.mp4", 0, 0);
        put("two.mp4", 10, 0);
        DownMainAct act = openDownloads(null);
        DownVideoPlayer p = openPlayer(act, 0);
        View page = ((RecyclerView) p.findViewById(R.id.recylerview)).getChildAt(0);

        // Share pauses playback and makes the page unclickable until the delayed re-enable, which
        // the idle below runs.
        page.findViewById(R.id.share_video).performClick();
        assertFalse(p.player.getPlayWhenReady());
        assertFalse(page.isClickable());
        // The video is shared as a file URI with any type, unlike the content URIs used by the
        // list menus.
        assertEquals(Uri.fromFile(one), shared("Share via", "*/*").getParcelableExtra(Intent.EXTRA_STREAM));
        idle();
        assertTrue(page.isClickable());

        // Without the package installed, the button only shows a toast and starts nothing.
        page.findViewById(R.id.wp_video).performClick();
        assertEquals("Whatsapp Not Installed..!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        installWhatsApp();
        page.findViewById(R.id.wp_video).performClick();
        Intent wa = nextStarted();
        // Once the package is installed, the intent targets it directly, with a video type and a
        // content URI.
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals("video/*", wa.getType());
        assertEquals("content", ((Uri) wa.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        page.findViewById(R.id.delete).performClick();
        // Answering No keeps both the file and the player open.
        answer("Are you sure to delete this Video?", NO);
        assertTrue(one.exists());
        assertFalse(p.isFinishing());
        // The tap resumes playback, so the following delete can be seen pausing it.
        page.performClick();
        page.findViewById(R.id.delete).performClick();
        assertFalse(p.player.getPlayWhenReady());
        answer("Are you sure to delete this Video?", YES);
        assertFalse(one.exists());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // A confirmed delete finishes the player and leaves one video in the downloads list.
        assertTrue(p.isFinishing());
        assertEquals(1, list(act.pagerAdapter.fragments.get(1).getView()).getAdapter().getItemCount());
    }

    @Test
    public void aSaveWhoseCopyFailsSaysSoAndLeavesNoEmptyCopy() throws IOException {
        put("one.mp4", 0, 0);
        DownVideoPlayer p = openPlayer(openDownloads(null), 0);
        // gone.mp4 is never created in the storage root, and copy is where a save would put it.
        File gone = new File(Environment.getExternalStorageDirectory(), "gone.mp4"), copy = new File(dir, "gone.mp4");
        new SaveVideoClickListener(p, gone).onClick(p.videoLayout);
        answer("Save this Video File ?", YES);
        assertEquals("Video save failed...!", ShadowToast.getTextOfLatestToast());
        // A failed copy leaves no partial file behind in the folder.
        assertFalse(copy.exists());
        installWhatsApp();
        new ShareWhatsappClickListener(p, gone).onClick(p.videoLayout);
        answer("Save this Video File ?", YES);
        assertEquals("Video save failed...!", ShadowToast.getTextOfLatestToast());
        assertFalse(copy.exists());
        // copyFile itself throws an IOException for a missing source.
        assertThrows(IOException.class, () -> FileCopier.copyFile(gone));
    }

    /**
     * Exactly one source is expected: a Facebook title in its banner container, or otherwise the
     * Google headline in the Google container. In both cases the ads_text view is hidden.
     */
    private static void assertDrawn(Activity act, String facebookTitle, String googleHeadline) {
        idle();
        if (facebookTitle != null) {
            assertEquals(facebookTitle, text(act.findViewById(R.id.native_banner_ad_container), R.id.native_ad_title));
        } else {
            assertEquals(googleHeadline, text(act.findViewById(R.id.ad_view_container), R.id.ad_headline));
        }
        assertEquals(View.GONE, act.findViewById(R.id.ads_text).getVisibility());
    }

    private static void fillFacebook(String title) {
        // Arms the next Facebook native load with these texts; the title is the one assertDrawn
        // checks.
        NativeAdBase.fillNextLoad(title, "body", "social", "Install", "Sponsored");
    }

    /** Arms the next Google loads and preloads an interstitial, as the splash does. */
    private static InterstitialAd fillGoogle(String headline) {
        // Arms the next Google loads with this headline.
        MobileAds.fillNextLoad(headline, "body", "Open");
        InterstitialHelper.loadInterstitial(RuntimeEnvironment.getApplication());
        idle();
        // The interstitial must be loaded before the screen opens, so the test can later see that
        // it was shown.
        assertTrue(InterstitialHelper.interstitialAd.isLoaded());
        return InterstitialHelper.interstitialAd;
    }

    @Test
    public void bannersDrawAFacebookAdOrAfterItsNoFillAGoogleOneAndThePreloadedInterstitialShows() throws IOException {
        put("one.mp4", 0, 0);
        put("a.jpg", 0, 0);
        // Armed with a Facebook fill, the downloads screen draws the Facebook banner.
        DownMainAct act = openDownloads(() -> fillFacebook("FB one"));
        assertDrawn(act, "FB one", null);
        // A one-slot array, because the lambda can only assign through an effectively final local.
        InterstitialAd[] ad = new InterstitialAd[1];
        // With no Facebook fill, the Google fallback draws its headline instead.
        assertDrawn(openDownloads(() -> ad[0] = fillGoogle("Google one")), null, "Google one");
        // Shown (no longer loaded), and its closing asked for the next one.
        assertFalse(ad[0].isLoaded());
        // Closing the shown interstitial replaced the helper's ad with a new one.
        assertNotSame(ad[0], InterstitialHelper.interstitialAd);

        fillFacebook("FB two");
        // The video player draws its banner the same way.
        assertDrawn(openPlayer(act, 0), "FB two", null);
        ad[0] = fillGoogle("Google two");
        assertDrawn(openPlayer(act, 0), null, "Google two");
        assertFalse(ad[0].isLoaded());

        // The image row is fetched once and tapped twice, once for each ad source.
        View image = row(page(act, 2), 0).findViewById(R.id.item);
        fillFacebook("FB three");
        image.performClick();
        // The image viewer is built from the started intent and checked the same way.
        assertDrawn(Robolectric.buildActivity(FullImageViewDow.class, nextStarted()).setup().get(), "FB three", null);
        fillGoogle("Google three");
        image.performClick();
        assertDrawn(Robolectric.buildActivity(FullImageViewDow.class, nextStarted()).setup().get(), null, "Google three");
    }
}
