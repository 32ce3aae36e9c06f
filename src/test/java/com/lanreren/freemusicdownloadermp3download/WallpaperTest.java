/*
 * Drives the wallpaper screens under Robolectric against the rule's local server, whose files each
 * test rewrites to change what is served. setUp clears every category and serves two Nature and
 * two City wallpapers, all pointing at one image. categories() must run first: it starts the
 * category screen and waits for its grids, and open() then taps a Nature tile and builds the
 * viewer from the recorded intent. The tests check grids, tabs, toasts, files saved under the
 * Download folder and the share intents sent. The shadow's static list of set-wallpaper calls is
 * shared and is cleared before each test.
 */
package com.lanreren.freemusicdownloadermp3download;

import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RateDialog;
import app.wallpaper.handlers.WallpaperFragment;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.MobileAds;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperAct;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 11: wallpaper categories, grid, viewer, save, share and set-as-wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.ShadowWallpaperSetter.class)
public class WallpaperTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Supplies the colours and package name that the assertions compare against.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Path relative to server.data. Every small image uses it, so saved() can compare a downloaded
     * file's length with it.
     */
    private static final String IMAGE = "media/wallpaper/large/green_hills.png";
    /**
     * External-storage folder where every save is expected to land. It is set in setUp because the
     * storage root is per test.
     */
    private File folder;

    /** WallpaperManager (Robolectric's shadow needs an API 36 class): records "which:width"; a null bitmap fails. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaperSetter {
        /**
         * Static because Robolectric creates the shadow instances. Each entry is "which:width",
         * and setUp clears the list so a test sees only its own calls.
         */
        static final List<String> set = new ArrayList<>();

        @Implementation
        protected int setBitmap(Bitmap image, Rect visibleCropHint, boolean allowBackup, int which) {
            // Reading the width dereferences the bitmap, which is how a null bitmap makes the call
            // fail.
            set.add(which + ":" + image.getWidth());
            // Returns the running call count, which is always positive after the add.
            return set.size();
        }
    }

    @Before
    public void setUp() throws Exception {
        folder = new File(Environment.getExternalStorageDirectory(), "Download/" + SplashAct.APP_NAME);
        // Resets the static flag so one test's choice on the rate dialog cannot carry into the
        // next.
        RateDialog.notNow = false;
        ShadowWallpaperSetter.set.clear();
        // Categories Nature (2) and City (3) as served; the wallpapers are these.
        for (File dir : new File(server.data, "wallpaper_list").listFiles()) {
            // Empties each category directory but keeps it. Every entry under wallpaper_list must
            // be a directory, or listFiles returns null.
            for (File w : dir.listFiles()) w.delete();
        }
        // Page size the served data reports. With 2, each category here fits on one page.
        server.write("records_page.txt", "2");
        wall("2", IMAGE, "lake", "hills");
        wall("3", IMAGE, "lights", "roofs");
    }

    /**
     * Writes one JSON per title at wallpaper_list/<cat>/<title>.json, naming the category Nature
     * for "2" and City otherwise. Only "large" varies, so a test can point the full download at
     * another file. For example, wall("2", IMAGE, "lake") serves lake in Nature.
     */
    private void wall(String cat, String large, String... titles) throws Exception {
        for (String t : titles) {
            server.write("wallpaper_list/" + cat + "/" + t + ".json", "{\"title\":\"" + t + "\",\"category\":\"" + (cat.equals("2")
                    ? "Nature" : "City") + "\",\"small\":\"http://203.0.113.10/" + IMAGE + "\",\"large\":\"http://203.0.113.10/" + large + "\"}");
        }
    }

    private static String text(Object in, int id) {
        // Takes an Activity, searched from its decor view, or a View. A missing id ends in a
        // NullPointerException rather than a failed assertion.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView grid(WallpaperAct act, int page) {
        // Page fragments are looked up by the "android:switcher:<pager id>:<position>" tag used by
        // fragment pager adapters. The method returns null until that page's fragment and view
        // exist, which lets waitFor poll it.
        Fragment f = act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recyclerview);
    }

    private static int count(WallpaperAct act, int page) {
        // Uses -1 for a grid that does not exist yet, so it differs from an empty grid's 0.
        return grid(act, page) == null ? -1 : grid(act, page).getAdapter().getItemCount();
    }

    /** The inserts the list's adapter announces from now on, as "start+count". */
    private static List<String> inserts(RecyclerView list) {
        // Fills in later, from the observer. Only insertions are recorded, not changes or
        // removals.
        List<String> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        return inserted;
    }

    /** Answers each request with a header promising more than the few bytes sent; closing a returned socket resets it. */
    private static List<Socket> breaking(ServerSocket proxy) {
        // Copy-on-write, because the accept thread adds sockets while the test thread iterates
        // over them to close them.
        List<Socket> open = new CopyOnWriteArrayList<>();
        // Loops until accept throws, which happens once try-with-resources closes the proxy. The
        // exception is the stop signal and is ignored.
        new Thread(() -> {
            try {
                while (true) {
                    Socket s = proxy.accept();
                    // Linger on with a zero timeout makes close send a reset instead of a normal
                    // end of stream, so the client sees a broken transfer.
                    s.setSoLinger(true, 0);
                    // Sends 7 body bytes against a 100000-byte length, so the client keeps waiting
                    // until the test closes the socket.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\npartial".getBytes());
                    open.add(s);
                }
            } catch (IOException closed) {
            }
        }).start();
        return open;
    }

    private static TextView tab(WallpaperAct act, int i) {
        // Assumes each tab has a custom view holding custom_tab_name. Its text colour shows which
        // tab is selected.
        return act.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.custom_tab_name);
    }

    private static View row(RecyclerView grid, String title) {
        // Searches only the laid-out children, not the whole adapter, so callers run idle() first.
        // A missing title throws AssertionError.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(text(grid.getChildAt(i), R.id.tv_audio_title))) return grid.getChildAt(i);
        }
        throw new AssertionError(title + " not in the grid");
    }

    private ActivityController<WallpaperAct> categories(int onNature) {
        ActivityController<WallpaperAct> c = Robolectric.buildActivity(WallpaperAct.class).setup();
        // Three tabs means All plus the two served categories. onNature is the item count the
        // Nature page must reach, for example 2 after a plain setUp.
        waitFor(() -> c.get().tabLayout.getTabCount() == 3 && count(c.get(), 1) == onNature);
        return c;
    }

    /** The Nature tab, a tap on the wallpaper of that title: the viewer it opens. */
    private WallpaperView open(WallpaperAct act, String title) {
        // Selecting the tab and idling creates and lays out page 1's fragment before row() reads
        // its children.
        act.tabLayout.getTabAt(1).select();
        idle();
        row(grid(act, 1), title).performClick();
        // Robolectric only records the started intent, so the viewer has to be built from it here.
        WallpaperView viewer = Robolectric.buildActivity(WallpaperView.class, shadowOf(act).getNextStartedActivity()).setup().get();
        waitFor(() -> title.equals(text(viewer, R.id.imagename)));
        return viewer;
    }

    private Intent shared(Activity act, String title) {
        // getNextStartedActivity consumes the intent, so each call checks one share. The started
        // intent is a chooser that wraps the send intent in EXTRA_INTENT.
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Joins the action, type, subject and authority into one string, so a mismatch shows all
        // four at once.
        assertEquals(Intent.ACTION_SEND + " image/* " + SplashAct.APP_NAME + " " + app.getPackageName() + ".provider", send.getAction()
                + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_SUBJECT) + " " + stream.getAuthority());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // The shared file must be the one saved in the app's download folder, named after the
        // title.
        assertTrue(stream.getPath().endsWith("/Download/" + SplashAct.APP_NAME + "/" + title + ".jpg"));
        return send;
    }

    private static Dialog setDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is showing and holds the home, lock and both
        // buttons. waitFor uses this to poll for the choice dialog.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.setwall_home) != null ? dialog : null;
    }

    private File saved(String title) {
        File file = new File(folder, title + ".jpg");
        // Equal length to the served image means a complete download, not a partial one.
        assertEquals(new File(server.data, IMAGE).length(), file.length());
        return file;
    }

    @Test
    public void homeTileOpensCategoriesWithAllFirstColouredTabsGridsAndBack() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Queued before the click so the ad the wallpaper screen loads gets this content.
        NativeAdBase.fillNextLoad("Wall advertiser", "body", "social", "Install", "Sponsored");
        home.findViewById(R.id.img_wallpaper).performClick();
        WallpaperAct act = Robolectric.buildActivity(WallpaperAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> act.tabLayout.getTabCount() == 3 && count(act, 0) > 0 && count(act, 1) == 2);

        assertEquals("All Nature City", tab(act, 0).getText() + " " + tab(act, 1).getText() + " " + tab(act, 2).getText());
        // The selected tab's text is white and the others are black, as checked after switching to
        // City.
        assertEquals(app.getColor(R.color.white), tab(act, 0).getCurrentTextColor());
        assertEquals(View.GONE, act.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.no_internet).getVisibility());
        // The Nature grid: its two wallpapers, with their download icons.
        idle();
        row(grid(act, 1), "hills");
        assertEquals(View.VISIBLE, row(grid(act, 1), "lake").findViewById(R.id.download).getVisibility());
        // The delivered Facebook banner is drawn.
        assertEquals("Wall advertiser", text(act, R.id.native_ad_title));

        act.tabLayout.getTabAt(2).select();
        idle();
        assertEquals(2, act.viewPager.getCurrentItem());
        assertEquals(app.getColor(R.color.white), tab(act, 2).getCurrentTextColor());
        assertEquals(app.getColor(R.color.black), tab(act, 0).getCurrentTextColor());

        // The toolbar's back button must leave the screen.
        toolbarBack(act);
    }

    @Test
    public void offlineShowsNoInternetAndReloadLoadsOnceOnline() {
        offline(true);
        WallpaperAct act = Robolectric.buildActivity(WallpaperAct.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, act.findViewById(R.id.no_internet).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.progressBar).getVisibility());
        act.findViewById(R.id.reload).performClick();
        // A reload while still offline keeps the message and creates no tabs.
        assertEquals(View.VISIBLE, act.findViewById(R.id.no_internet).getVisibility());
        assertEquals(0, act.tabLayout.getTabCount());

        offline(false);
        act.findViewById(R.id.reload).performClick();
        // Online, the message hides at once, before the tabs finish loading.
        assertEquals(View.GONE, act.findViewById(R.id.no_internet).getVisibility());
        waitFor(() -> act.tabLayout.getTabCount() == 3 && count(act, 1) == 2);
    }

    @Test
    public void gridPagesAtTheEndUntilTheLastPageAndSearchesTitles() throws Exception {
        // Page size 6. With four more City wallpapers the All tab holds 8: a first page of 6 and a
        // last page of 2.
        server.write("records_page.txt", "6");
        for (int i = 0; i < 4; i++) wall("3", IMAGE, "street" + i);
        WallpaperAct act = categories(2).get();
        waitFor(() -> count(act, 0) == 6);
        RecyclerView all = grid(act, 0);
        // Registered after page 1 is shown, so only later pages are recorded.
        List<String> inserted = inserts(all);
        // Page 2 fails (the list breaks off, the list is refused, the token service is missing): each
        // time the loading dialog closes, and the next scroll asks for page 2 again.
        Dialog loading = ((WallpaperFragment) act.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0")).loadingDialog;
        File token = new File(server.data, "token.json");
        String tokan = Files.readString(token.toPath());
        for (int fail = 0; fail < 3; fail++) {
            // Each pass breaks one input: a page size that isn't a number, a token with an extra
            // leading field, and a deleted token.
            server.write("records_page.txt", fail == 0 ? "six" : "6");
            server.write("token.json", fail == 1 ? tokan.replace("{", "{\"tokan\":\"refused\",") : tokan);
            if (fail == 2) token.delete();
            // Scrolling back one pixel first lets the 5000-pixel scroll actually move and reach
            // the end again. At the end, a further scroll does nothing.
            all.scrollBy(0, -1);
            all.scrollBy(0, 5000);
            // The loading dialog is already showing when the scroll returns, and each failure must
            // close it again.
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
        }
        server.write("token.json", tokan);
        all.scrollBy(0, -1);
        all.scrollBy(0, 5000);
        // Page 2 joins page 1, told to the grid as rows 6 and 7, and is the last one: a third page
        // that appears later is not asked for.
        waitFor(() -> count(act, 0) == 8);
        // Two rows inserted at position 6, after page 1's rows 0 to 5.
        assertEquals(List.of("6+2"), inserted);
        for (int i = 0; i < 5; i++) wall("3", IMAGE, "tower" + i);
        all.scrollBy(0, 5000);
        // Gives background work about half a second to ask for a third page, which must not
        // happen.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(8, count(act, 0));

        MenuItem search = WallpaperAct.toolbar.getMenu().findItem(R.id.video_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        // "LIG" matches only "lights" among the eight loaded titles, so matching ignores case. The
        // tower wallpapers were never loaded.
        searchView.setQuery("LIG", false);
        idle();
        assertEquals(1, count(act, 0));
        assertEquals("lights", text(all.getChildAt(0), R.id.tv_audio_title));
        searchView.setQuery("", false);
        // Clearing the query restores all eight without an idle.
        assertEquals(8, count(act, 0));
    }

    @Test
    public void gridDownloadSavesTheFullImageOnce() {
        ActivityController<WallpaperAct> c = categories(2);
        View icon = row(grid(c.get(), 1), "hills").findViewById(R.id.download);
        icon.performClick();
        // A full download ends with this toast. The check then reads the closed progress dialog's
        // last text.
        waitFor(() -> ShadowToast.showedToast("Download Successfully"));
        File file = saved("hills");
        assertEquals("100 %", text(ShadowDialog.getLatestDialog().findViewById(R.id.progress_text), R.id.progress_text));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, icon.getVisibility());

        // Once the file exists, the click is refused with a toast and nothing downloads.
        icon.performClick();
        assertEquals("This Image Already Downloaded", ShadowToast.getTextOfLatestToast());
        // Back on the screen after the file went away, the icon shows again.
        assertTrue(file.delete());
        // After the file is deleted, pausing and resuming makes the grid check the file again and
        // show the icon.
        c.pause().resume();
        idle();
        assertEquals(View.VISIBLE, row(grid(c.get(), 1), "hills").findViewById(R.id.download).getVisibility());

        // Offline, the click shows a toast and writes nothing.
        offline(true);
        icon.performClick();
        assertEquals("Please Connect Your Internet!!", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
    }

    @Test
    public void tapOpensTheViewerAtTheWallpaperAndSwipingLoadsMorePages() throws Exception {
        // 25 on Nature, 20 a page: hills, lake, na..nr on page 1; ns..nw on page 2.
        server.write("records_page.txt", "20");
        // hills, lake and na..nw make 25 Nature wallpapers. Page 1 holds 20 and page 2 the last 5.
        for (char n = 'a'; n <= 'w'; n++) wall("2", IMAGE, "n" + n);
        WallpaperAct act = categories(20).get();
        act.tabLayout.getTabAt(1).select();
        idle();
        RecyclerView grid = grid(act, 1);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(WallpaperView.class.getName(), open.getComponent().getClassName());
        // pos 1 is the tapped position and c_id "2" is Nature. currentpage 1 and totalpage 2 come
        // from 25 items at 20 a page, rounded up.
        assertEquals("1 2 1 2", open.getIntExtra("pos", -1) + " " + open.getStringExtra("c_id") + " "
                + open.getIntExtra("currentpage", -1) + " " + open.getIntExtra("totalpage", -1));

        WallpaperView viewer = Robolectric.buildActivity(WallpaperView.class, open).setup().get();
        String tapped = text(grid.findViewHolderForAdapterPosition(1).itemView, R.id.tv_audio_title);
        waitFor(() -> tapped.equals(text(viewer, R.id.imagename)));
        assertEquals("#Nature", text(viewer, R.id.category));
        assertTrue(viewer.findViewById(R.id.category).getWidth() > 0);
        RecyclerView pager = viewer.findViewById(R.id.recylerview);
        // One pager width moves the viewer to the next item, which matches grid position 2.
        pager.scrollBy(pager.getWidth(), 0);
        assertEquals(text(grid.findViewHolderForAdapterPosition(2).itemView, R.id.tv_audio_title), text(viewer, R.id.imagename));

        // Near the end of the 20 the next page is fetched and appended; swiping on reaches it. A
        // fetch that fails (the token, the service list or the page) ends, and the next swipe retries.
        List<String> inserted = inserts(pager);
        for (String broken : new String[]{"token.json", "main_url.json", "records_page.txt"}) {
            byte[] kept = Files.readAllBytes(new File(server.data, broken).toPath());
            server.write(broken, "x");
            // The first failure jumps 14 widths, from item 2 to 16, near the end of the 20. The
            // next two failures each move one more item, so the fetch is asked for again every
            // time.
            pager.scrollBy(pager.getWidth() * (broken.startsWith("token") ? 14 : 1), 0);
            // Loading starts during the scroll, and the fetch must end after its failure so a
            // later swipe can retry.
            assertTrue(viewer.isLoading);
            waitFor(() -> !viewer.isLoading);
            Files.write(new File(server.data, broken).toPath(), kept);
        }
        pager.scrollBy(pager.getWidth(), 0);
        waitFor(() -> pager.getAdapter().getItemCount() == 25);
        // The five items of page 2 arrive as one insert after the 20.
        assertEquals(List.of("20+5"), inserted);
        pager.scrollBy(pager.getWidth(), 0);
        pager.scrollBy(pager.getWidth() * 7, 0);
        // Page 2's items ns..nw are the only titles that sort at or after "ns". Order within the
        // page isn't fixed, so a comparison is used.
        assertTrue(text(viewer, R.id.imagename).compareTo("ns") >= 0);

        viewer.findViewById(R.id.img_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerSavesAndSharesDownloadingFirstWhenNeeded() {
        ActivityController<WallpaperAct> c = categories(2);
        WallpaperView viewer = open(c.get(), "hills");
        View save = viewer.findViewById(R.id.iv_down);
        // Offline, save shows a toast and no file appears.
        offline(true);
        save.performClick();
        assertEquals("Please Connect Your Internet!!", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "hills.jpg").exists());
        offline(false);
        save.performClick();
        // A rebind while the download runs (a page arrives) leaves the task its own dialog to close.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Rebinds every page while the download runs. The dialog captured before the rebind must
        // still close when the download ends.
        RecyclerView pager = viewer.findViewById(R.id.recylerview);
        pager.getAdapter().notifyDataSetChanged();
        pager.scrollBy(0, 0);
        waitFor(() -> ShadowToast.showedToast("Download Successfully"));
        assertFalse(progress.isShowing());
        saved("hills");
        // The viewer shows "100%" with no space, unlike the grid's "100 %".
        assertEquals("100%", text(progress.findViewById(R.id.progress_text), R.id.progress_text));
        assertEquals(View.GONE, save.getVisibility());
        save.performClick();
        assertEquals("This Image Already Downloaded", ShadowToast.getTextOfLatestToast());

        // hills is already saved, so sharing opens the chooser at once.
        viewer.findViewById(R.id.iv_share).performClick();
        shared(viewer, "hills");

        // The other wallpaper is not saved yet: it downloads, then the chooser opens.
        pager.scrollBy(pager.getWidth(), 0);
        // The neighbour may lie on either side of hills, so the swipe is reversed if the title
        // didn't change.
        if (text(viewer, R.id.imagename).equals("hills")) pager.scrollBy(-pager.getWidth(), 0);
        assertEquals("lake", text(viewer, R.id.imagename));
        viewer.findViewById(R.id.iv_share).performClick();
        // Peeking doesn't consume the intent, which shared() then reads.
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        shared(viewer, "lake");
        saved("lake");
        // Back on the grid, neither saved wallpaper shows its download icon.
        c.pause().resume();
        idle();
        for (String title : new String[]{"hills", "lake"}) {
            assertEquals(View.GONE, row(grid(c.get(), 1), title).findViewById(R.id.download).getVisibility());
        }
    }

    @Test
    public void whatsAppShareNeedsWhatsAppAndDownloadsFirst() {
        WallpaperView viewer = open(categories(2).get(), "hills");
        View whatsApp = viewer.findViewById(R.id.iv_wp_share);
        // Without WhatsApp installed, nothing downloads.
        whatsApp.performClick();
        assertEquals("WhatsApp is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "hills.jpg").exists());

        installWhatsApp();
        whatsApp.performClick();
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        // The wrapped send intent targets the WhatsApp package. The first share downloads, and the
        // second reuses the saved file.
        assertEquals("com.whatsapp", shared(viewer, "hills").getPackage());
        saved("hills");
        whatsApp.performClick();
        assertEquals("com.whatsapp", shared(viewer, "hills").getPackage());
    }

    @Test
    public void setWallpaperOffersHomeLockOrBoth() {
        WallpaperView viewer = open(categories(2).get(), "hills");
        View set = viewer.findViewById(R.id.iv_set_Wallpaper);
        set.performClick();
        // The image is downloaded before the choice dialog appears.
        waitFor(() -> setDialog() != null);
        saved("hills");
        Dialog dialog = setDialog();
        dialog.findViewById(R.id.setwall_both).performClick();
        assertEquals("Wallpaper set successfully!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Already saved: the dialog opens at once.
        set.performClick();
        setDialog().findViewById(R.id.setwall_home).performClick();
        assertEquals("Home screen wallpaper set", ShadowToast.getTextOfLatestToast());
        set.performClick();
        setDialog().findViewById(R.id.setwall_lock).performClick();
        assertEquals("Lock screen wallpaper set", ShadowToast.getTextOfLatestToast());
        // Both sets the two flags together, home sets only FLAG_SYSTEM and lock only FLAG_LOCK.
        // The width after the colon is the decoded bitmap's, the same for every call.
        assertEquals(List.of((WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM) + ":16",
                WallpaperManager.FLAG_SYSTEM + ":16", WallpaperManager.FLAG_LOCK + ":16"), ShadowWallpaperSetter.set);

        int sdk = Build.VERSION.SDK_INT;
        // Makes the app see API level 23. The finally block restores the real value for later
        // code.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            set.performClick();
            setDialog().findViewById(R.id.setwall_lock).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Lock screen wallpaper not supported", ShadowToast.getTextOfLatestToast());
        // On that level the lock choice only shows a toast and makes no setBitmap call.
        assertEquals(3, ShadowWallpaperSetter.set.size());
    }

    @Test
    public void aDownloadThatBreaksOffLeavesNoFileAndSaysSo() throws Exception {
        installWhatsApp();
        ActivityController<WallpaperAct> c = categories(2);
        View icon = row(grid(c.get(), 1), "hills").findViewById(R.id.download);
        WallpaperView viewer = open(c.get(), "hills");
        File file = new File(folder, "hills.jpg");
        // The grid's download, then save, set, share and WhatsApp in the viewer: each breaks off
        // after the first bytes, and the part written goes again.
        try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            List<Socket> open = breaking(proxy);
            // Sends the app's HTTP traffic through the breaking proxy until the finally block
            // restores the rule's server port.
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            for (View button : new View[]{icon, viewer.findViewById(R.id.iv_down), viewer.findViewById(R.id.iv_set_Wallpaper),
                    viewer.findViewById(R.id.iv_share), viewer.findViewById(R.id.iv_wp_share)}) {
                ShadowToast.reset();
                button.performClick();
                // Waits until part of the file is written, so the failure happens mid-download.
                waitFor(() -> file.length() > 0);
                for (Socket s : open) s.close();
                waitFor(() -> ShadowToast.showedToast("Download Failed"));
                // Exactly one toast per failed download, and the partial file must be removed.
                assertEquals(1, ShadowToast.shownToastCount());
                assertFalse(file.exists());
            }
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.server.port()));
        }
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_down).getVisibility());
        // No set dialog and no share intent follow a failed download.
        assertEquals(null, setDialog());
        assertEquals(null, shadowOf(viewer).peekNextStartedActivity());
    }

    @Test
    public void aFileThatDoesNotDecodeFailsToSet() throws Exception {
        // Makes Robolectric's decoding fail on bytes that are not an image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        server.write("media/broken.jpg", "not an image");
        wall("2", "media/broken.jpg", "broken");
        // broken is a third Nature wallpaper, hence categories(3).
        WallpaperView viewer = open(categories(3).get(), "broken");
        viewer.findViewById(R.id.iv_set_Wallpaper).performClick();
        waitFor(() -> setDialog() != null);
        setDialog().findViewById(R.id.setwall_home).performClick();
        assertEquals("failed to set wallpaper", ShadowToast.getTextOfLatestToast());
        // A bitmap that fails to decode never reaches setBitmap.
        assertTrue(ShadowWallpaperSetter.set.isEmpty());
    }

    @Test
    public void bannerSlotsFallBackToGoogleAndDrawDeliveredAds() {
        // Only a Google ad is queued for the category screen. It is drawn, and ads_text stays
        // hidden.
        MobileAds.fillNextLoad("Google headline", "Google body", "Open");
        WallpaperAct act = categories(2).get();
        waitFor(() -> act.findViewById(R.id.ad_headline) != null);
        assertEquals("Google headline", text(act, R.id.ad_headline));
        assertEquals(View.GONE, act.findViewById(R.id.ads_text).getVisibility());

        NativeAdBase.fillNextLoad("Viewer advertiser", "body", "social", "Install", "Sponsored");
        WallpaperView viewer = open(act, "lake");
        waitFor(() -> viewer.findViewById(R.id.native_ad_title) != null);
        assertEquals("Viewer advertiser", text(viewer, R.id.native_ad_title));

        MobileAds.fillNextLoad("Viewer headline", "Google body", "Open");
        // The second viewer gets only a Google fill and shows its headline in the banner slot.
        WallpaperView fallback = open(act, "lake");
        waitFor(() -> fallback.findViewById(R.id.ad_headline) != null);
        assertEquals("Viewer headline", text(fallback, R.id.ad_headline));
    }
}
