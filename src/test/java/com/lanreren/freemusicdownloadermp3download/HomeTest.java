/*
 * Robolectric tests of the home screen, MainActivity: its tiles, share and rate, the more-apps
 * grid, the storage-permission flow, Back online and offline, and the ad slot. The class also
 * holds static helpers that HomeScreensTest reuses: an app-list builder, noStoreApp, assertView,
 * next and click. Permission tests call onRequestPermissionsResult directly, with -1 for denied
 * and 0 for granted. They then read the activity's last permission request, or its dialog field,
 * to see how it answered. Static state on SplashAct and MainActivity is reset before each test.
 */
package com.lanreren.freemusicdownloadermp3download;

import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.FileCopier;
import com.lanreren.freemusicdownloadermp3download.More.Data.AppList;
import com.lanreren.freemusicdownloadermp3download.Ui.AppOpenManager;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;
import com.lanreren.freemusicdownloadermp3download.Ui.ThanksAct;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Home screen (issue 8): tiles, share/rate, storage permission, more-apps grid, Back, ad slot. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * This app's package is used in share and store links and as the prefix of every tile's target
     * class name.
     */
    static final String PKG = "com.lanreren.freemusicdownloadermp3download";
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    @Rule
    public LocalServerRule server = new LocalServerRule();
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clean() {
        // MainActivity.per is static and one test sets it to 1, so it is reset to 0 here to keep
        // tests independent.
        SplashAct.use_app_List = apps("com.example.samplered", "com.example.sampleblue");
        MainActivity.per = 0;
    }

    /**
     * Each entry gets the same string as both name and package. With no arguments the list is
     * empty, which is the case the fallback tests use.
     */
    static ArrayList<AppList.DATum> apps(String... pkgs) {
        ArrayList<AppList.DATum> list = new ArrayList<>();
        for (String p : pkgs) {
            AppList.DATum d = new AppList.DATum();
            d.setName(p);
            d.setPackageName(p);
            list.add(d);
        }
        return list;
    }

    /** No store app answers market: links; only the given web page has a browser. */
    static void noStoreApp(String webUrl) {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, Robolectric fails a start whose Intent no activity resolves, so
        // store-app links fail. Only the exact VIEW Intent for webUrl is registered to resolve.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)), browser);
    }

    static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * This removes and returns the oldest started Intent not yet read, or null when there is none.
     * Calls must follow the order of the clicks.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void sixTilesOpenTheirScreens() {
        MainActivity home = home();
        // The two arrays pair by index. For example, img_music must start PKG +
        // ".Music.MusicActivity".
        int[] tiles = {R.id.img_video, R.id.img_wallpaper, R.id.img_whatsapp, R.id.img_music, R.id.img_download, R.id.img_setting};
        String[] screens = {"Video.VideoMainAct", "Wallpaper.WallpaperAct", "WP.WPMainActivity", "Music.MusicActivity",
                "Download.DownMainAct", "Ui.SettingActivity"};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            assertEquals(PKG + "." + screens[i], next(home).getComponent().getClassName());
        }
    }

    @Test
    public void shareUsesChooserAndRateOpensStorePageOrToasts() {
        MainActivity home = home();
        click(home, R.id.img_share);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Music Video Downloader", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text must contain the store link followed by a newline, not just the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + PKG + "\n"));

        click(home, R.id.img_rate);
        assertView(STORE + PKG, next(home));
        // Nothing is registered to resolve, so the https store page cannot start and the rate tap
        // shows the toast instead.
        shadowOf(app).checkActivities(true);
        click(home, R.id.img_rate);
        assertEquals("You don't have Google Play Store installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsGridOpensMarketLinkWithWebFallbackAndEmptyListShowsFallback() {
        MainActivity home = home();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        View first = grid.getLayoutManager().findViewByPosition(0);
        String pkg = SplashAct.use_app_List.get(0).getPackageName();
        assertEquals(pkg, text(first, R.id.rv_textView));
        // On the home grid the install button is hidden. Both the row and its image open the
        // store-app link.
        assertEquals(View.GONE, first.findViewById(R.id.btn_ins).getVisibility());
        first.performClick();
        assertView("market://details?id=" + pkg, next(home));
        first.findViewById(R.id.rv_imageView).performClick();
        assertView("market://details?id=" + pkg, next(home));
        // Once store-app links are unresolvable, the row click falls back to the registered web
        // page.
        noStoreApp(STORE + pkg);
        first.performClick();
        assertView(STORE + pkg, next(home));

        // A fresh home with an empty list shows relOut and hides both the grid and ll.
        SplashAct.use_app_List = new ArrayList<>();
        home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.relOut).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll).getVisibility());
    }

    /**
     * This returns the permissions from the activity's most recent request, to check what it asked
     * after each result.
     */
    static String[] requested(Activity a) {
        return shadowOf(a).getLastRequestedPermission().requestedPermissions;
    }

    /**
     * Idling after the click lets posted dialog work run. The latest alert may be a new dialog
     * opened by the click, so callers compare it with the one they pressed.
     */
    static AlertDialog press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void storageRequestGrantedToastAndApi30DenialDialogs() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = c.get();
        // setup() alone triggers the first request, code 1, asking for WRITE then READ.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE, READ}, requested(home));
        // First plain denial (no rationale): asked again for write.
        home.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{-1});
        assertArrayEquals(new String[]{WRITE}, requested(home));
        // Denial with rationale from API 30: the Settings/Cancel alert; Cancel, then Yes, brings it back.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        home.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{-1});
        AlertDialog alert = home.dialog;
        assertTrue(alert.isShowing());
        AlertDialog prompt = press(alert, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prompt != alert && prompt.isShowing());
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        // Yes on the prompt brings back a new Settings/Cancel alert, not the first alert object.
        assertTrue(home.dialog != alert && home.dialog.isShowing());
        // Settings opens the app details page; back from it still without access, asked again.
        press(home.dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = next(home);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + PKG, settings.getDataString());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        assertEquals(flags, settings.getFlags() & flags);
        // Pausing and resuming while still without access asks for both permissions again.
        c.pause().resume();
        assertArrayEquals(new String[]{WRITE, READ}, requested(home));

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        // Granted in the shadow and reported as 0,0, this result only shows the success toast.
        shadowOf(app).grantPermissions(WRITE, READ);
        home.onRequestPermissionsResult(1, new String[]{WRITE, READ}, new int[]{0, 0});
        assertEquals("Permission granted successfully", ShadowToast.getTextOfLatestToast());

        // Cancel, then No, closes home.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        home.onRequestPermissionsResult(1, new String[]{READ}, new int[]{-1});
        press(press(home.dialog, DialogInterface.BUTTON_NEGATIVE), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void deniedReadAfterGrantedWriteIsReadByItsOwnIndex() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // per is set to 1 so the result for index 1, READ, is the one examined. That result is
        // denied while WRITE at index 0 is granted, so the toast and alert appear.
        MainActivity.per = 1;
        shadowOf(app).grantPermissions(WRITE);
        home.onRequestPermissionsResult(1, new String[]{WRITE, READ}, new int[]{0, -1});
        assertEquals("Read and write storage is not allowed！", ShadowToast.getTextOfLatestToast());
        assertTrue(home.dialog.isShowing());
    }

    @Test
    public void belowApi30ADenialAsksAgainOnTheSecondAndTheAlertWithoutRationale() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is patched to 29 through reflection and restored in finally. Without the
        // restore, later tests would run as API 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
            home.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{-1});
            // Below 30, a first denial asks for both permissions again even with rationale. A
            // second denial asks for WRITE alone and still shows no alert.
            assertArrayEquals(new String[]{WRITE, READ}, requested(home));
            home.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{-1});
            assertArrayEquals(new String[]{WRITE}, requested(home));
            assertNull(home.dialog);
            // Only the READ denial brings up the alert on this level.
            home.onRequestPermissionsResult(1, new String[]{READ}, new int[]{-1});
            assertTrue(home.dialog.isShowing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backOnlineOpensThanksAndOfflineShowsExitDialog() {
        MainActivity home = home();
        home.onBackPressed();
        assertEquals(ThanksAct.class.getName(), next(home).getComponent().getClassName());

        offline(true);
        home = home();
        home.onBackPressed();
        assertTrue(home.exit_dialog.isShowing());
        // Idling lets the dialog lay out its text before the line counts are read.
        idle();
        for (int id : new int[]{R.id.tv_yes, R.id.tv_no, R.id.rate}) {
            // Each of Yes, No and Rate must fit on one line.
            assertEquals(1, ((TextView) home.exit_dialog.findViewById(id)).getLineCount());
        }
        // The flag is set true so No can be seen clearing it. Yes, at the end, sets it back and
        // finishes home.
        FileCopier.isAdOpened = true;
        home.exit_dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(home.exit_dialog.isShowing());
        assertFalse(FileCopier.isAdOpened);
        home.onBackPressed();
        home.exit_dialog.findViewById(R.id.rate).performClick();
        assertFalse(home.exit_dialog.isShowing());
        // Rate closes the dialog and opens the store-app link for this app.
        assertView("market://details?id=" + PKG, next(home));
        home.onBackPressed();
        home.exit_dialog.findViewById(R.id.tv_yes).performClick();
        assertTrue(FileCopier.isAdOpened);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeAdSlotOfflineImageOnlineFacebookThenGoogle() {
        // The Facebook fill is queued before home opens, so Facebook wins the slot, the border is
        // border_fb and the logo is hidden.
        NativeAdBase.fillNextLoad("FB advertiser", "FB body", "FB social", "Install", "Sponsored");
        MainActivity home = home();
        View fb = home.findViewById(R.id.native_ad_container);
        assertEquals("FB advertiser", text(fb, R.id.native_ad_title));
        assertEquals("Install", text(fb, R.id.native_ad_call_to_action));
        assertEquals(R.drawable.border_fb, shadowOf(home.homeFrame.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, home.findViewById(R.id.logo).getVisibility());

        MobileAds.fillNextLoad("Google headline", "Google body", "Open");
        home = home();
        assertTrue(AppOpenManager.appOpenAd != null); // home also starts the app-open ad
        View google = home.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("Google headline", text(google, R.id.ad_headline));
        assertEquals("Google body", text(google, R.id.ad_body));
        assertEquals("Open", text(google, R.id.ad_call_to_action));
        assertEquals(R.drawable.bordergoogle, shadowOf(home.homeFrame.getBackground()).getCreatedFromResId());

        // Neither network fills: the logo stays, the slot stays empty.
        home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.logo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fl_adplaceholder).getVisibility());

        // Offline, the static image shows and both tvSpace and ads stay hidden.
        offline(true);
        home = home();
        assertTrue(home.findViewById(R.id.image).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.tvSpace).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ads).getVisibility());
    }
}
