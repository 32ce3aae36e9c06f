/*
 * Robolectric tests for the settings, more-apps and thanks screens, each reached the way a user
 * reaches it: a home tile or Back is pressed, the started Intent is captured, and `open` builds
 * the target activity from that exact Intent. Clicks, Intent capture and store-page checks come
 * from HomeTest, and home, offline and text come from LocalServerRule. Ad results are queued with
 * fillNextLoad before a screen opens. The static app list and preferences singleton are reset
 * before every test because they outlive activities.
 */
package com.lanreren.freemusicdownloadermp3download;

import static com.lanreren.freemusicdownloadermp3download.HomeTest.PKG;
import static com.lanreren.freemusicdownloadermp3download.HomeTest.STORE;
import static com.lanreren.freemusicdownloadermp3download.HomeTest.assertView;
import static com.lanreren.freemusicdownloadermp3download.HomeTest.click;
import static com.lanreren.freemusicdownloadermp3download.HomeTest.next;
import static com.lanreren.freemusicdownloadermp3download.HomeTest.noStoreApp;
import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.home;
import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.offline;
import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.text;
import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.toolbarBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialHelper;
import app.util.FileCopier;
import app.util.PreferenceHolder;
import app.util.RateDialog;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;
import com.lanreren.freemusicdownloadermp3download.Ui.MoreAppAct;
import com.lanreren.freemusicdownloadermp3download.Ui.SettingActivity;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;
import com.lanreren.freemusicdownloadermp3download.Ui.ThanksAct;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, more apps and the exit screen (issue 8), each reached as a user reaches it; the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Store-app link prefix. Screens start this first, and the tests expect the web STORE page
     * instead only after noStoreApp leaves no app able to handle it.
     */
    static final String MARKET = "market://details?id=";
    @Rule
    public LocalServerRule server = new LocalServerRule();
    /**
     * Robolectric's application, used here to start the interstitial load and to read the rate
     * dialog's SharedPreferences.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Two fixed entries give every list exactly two rows, which the item-count checks expect.
     * Clearing PreferenceHolder.instance keeps a preferences object from an earlier test out of
     * this one.
     */
    @Before
    public void clean() {
        SplashAct.use_app_List = HomeTest.apps("com.example.samplered", "com.example.sampleblue");
        PreferenceHolder.instance = null;
    }

    /**
     * The component check fails a wrongly wired button here, rather than letting the test build
     * the expected screen anyway. setup() drives the activity through create, start and resume, so
     * its views and ad slots are in place when it returns.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds a fresh home screen on every call, so earlier starts cannot be mistaken for this
     * tile's Intent. It returns null if the click started nothing.
     */
    static Intent homeTile(int id) {
        Activity home = home();
        click(home, id);
        return next(home);
    }

    /**
     * Reaches settings through its home tile, so the Intent the home screen really sends is the
     * one tested.
     */
    static SettingActivity settings() {
        return open(SettingActivity.class, homeTile(R.id.img_setting));
    }

    /** Taps each given view of the first row and checks the store page it opens. */
    static void tapRow(Activity a, int... ids) {
        // The first row must already be laid out, otherwise findViewByPosition returns null and
        // the lookups below fail.
        View row = ((RecyclerView) a.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0);
        String pkg = SplashAct.use_app_List.get(0).getPackageName();
        assertEquals(pkg, text(row, R.id.rv_textView));
        // Each listed child should open the store-app link, for example MARKET plus
        // com.example.samplered for the first row. Each next() call consumes exactly one started
        // Intent.
        for (int id : ids) {
            row.findViewById(id).performClick();
            assertView(MARKET + pkg, next(a));
        }
        // From here the store-app link resolves to nothing, so a tap on the row itself must fall
        // back to the web page. checkActivities stays on for the rest of the calling test.
        noStoreApp(STORE + pkg);
        row.performClick();
        assertView(STORE + pkg, next(a));
    }

    @Test
    public void settingsShowsFolderRatesSharesOpensMoreAppsAndGoesBack() {
        SettingActivity settings = settings();
        // The expected folder is the public Downloads directory with "/Music Video Downloader"
        // appended, as the settings screen shows it.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(downloads + "/Music Video Downloader", settings.userPath.getText().toString());
        click(settings, R.id.ll_share);
        Intent chooser = next(settings);
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + PKG));
        click(settings, R.id.ll_moreApp);
        assertEquals(MoreAppAct.class.getName(), next(settings).getComponent().getClassName());
        click(settings, R.id.ll_rate);
        assertView(MARKET + PKG, next(settings));
        // The rate fallback here is the http form of the store page, not the https STORE prefix,
        // so only that URL is given a browser.
        noStoreApp("http://play.google.com/store/apps/details?id=" + PKG);
        click(settings, R.id.ll_rate);
        assertView("http://play.google.com/store/apps/details?id=" + PKG, next(settings));
        // toolbarBack finishes the test on the toolbar's back navigation.
        toolbarBack(settings);
    }

    @Test
    public void settingsShowsALoadedInterstitialAndFillsItsAdSlot() {
        // The Intent is captured before the interstitial loads, so the later opens all start from
        // the same home click.
        Intent intent = homeTile(R.id.img_setting);
        MobileAds.fillNextLoad("Google headline", "Google body", "Open");
        InterstitialHelper.loadInterstitial(app);
        // Running the main looper lets the queued load complete before isLoaded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd loaded = InterstitialHelper.interstitialAd;
        assertTrue(loaded.isLoaded());
        // Facebook answers no-fill: the Google native ad takes the slot.
        SettingActivity settings = open(SettingActivity.class, intent);
        // Opening settings used up the loaded interstitial, which is why it reports not loaded
        // right after.
        assertFalse(loaded.isLoaded());
        View google = settings.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals("Google headline", text(google, R.id.ad_headline));
        assertEquals("Google body", text(google, R.id.ad_body));
        assertEquals("Open", text(google, R.id.ad_call_to_action));
        // The frame's background resource shows which network filled the slot: bordergoogle here,
        // border_fb below.
        assertEquals(R.drawable.bordergoogle, shadowOf(settings.settingframe.getBackground()).getCreatedFromResId());

        // With a Facebook fill queued, the same Intent now puts the Facebook ad in
        // native_ad_container.
        NativeAdBase.fillNextLoad("FB advertiser", "FB body", "FB social", "Install", "Sponsored");
        settings = open(SettingActivity.class, intent);
        assertEquals("FB advertiser", text(settings.findViewById(R.id.native_ad_container), R.id.native_ad_title));
        assertEquals(R.drawable.border_fb, shadowOf(settings.settingframe.getBackground()).getCreatedFromResId());

        // Offline, neither network is asked. The spacer shows and the big template stays hidden.
        offline(true);
        settings = open(SettingActivity.class, intent);
        assertTrue(settings.settingTvSpace.isShown());
        assertEquals(View.GONE, settings.findViewById(R.id.lytTempBig).getVisibility());
    }

    /**
     * Two hops are needed, home to settings and then settings to more apps, because more apps is
     * reached only from settings.
     */
    static Intent moreAppsIntent() {
        SettingActivity settings = settings();
        click(settings, R.id.ll_moreApp);
        return next(settings);
    }

    @Test
    public void moreAppsListOpensStorePagesAndEmptyListShowsFallback() {
        MoreAppAct more = open(MoreAppAct.class, moreAppsIntent());
        assertEquals(2, ((RecyclerView) more.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tapRow(more, R.id.btn_ins, R.id.rv_textView);
        toolbarBack(more);

        // With an empty list the relOut fallback is shown and the recycler is hidden.
        SplashAct.use_app_List = new ArrayList<>();
        more = open(MoreAppAct.class, moreAppsIntent());
        assertEquals(View.VISIBLE, more.findViewById(R.id.relOut).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void moreAppsBannerSlotOfflineNothingOnlineFacebookThenGoogle() {
        Intent intent = moreAppsIntent();
        // The Facebook fill is queued while offline. The open below asks no network, so the slot
        // stays empty and the ads_text label stays visible.
        offline(true);
        NativeAdBase.fillNextLoad("FB banner", "FB body", "FB social", "Install", "Sponsored");
        MoreAppAct more = open(MoreAppAct.class, intent);
        assertEquals(View.VISIBLE, more.findViewById(R.id.ads_text).getVisibility());
        assertEquals(0, ((ViewGroup) more.findViewById(R.id.native_banner_ad_container)).getChildCount());

        // Back online, the fill queued before the offline open is still waiting and is used now.
        // This shows that the offline open did not consume it.
        offline(false);
        more = open(MoreAppAct.class, intent);
        assertEquals("FB banner", text(more.findViewById(R.id.native_banner_ad_container), R.id.native_ad_title));
        assertEquals(View.GONE, more.findViewById(R.id.ads_text).getVisibility());
        assertEquals(R.drawable.border_fb, shadowOf(more.moreAdSpace.getBackground()).getCreatedFromResId());

        // No Facebook fill is queued now, so the Google banner takes ad_view_container.
        MobileAds.fillNextLoad("Google banner", "Google body", "Open");
        more = open(MoreAppAct.class, intent);
        View google = more.findViewById(R.id.ad_view_container);
        assertEquals("Google banner", text(google, R.id.ad_headline));
        assertEquals("Google body", text(google, R.id.ad_body));
        assertEquals("Open", text(google, R.id.ad_call_to_action));
        assertEquals(View.GONE, more.findViewById(R.id.ads_text).getVisibility());
    }

    /**
     * Back on an online home screen starts ThanksAct. The captured Intent is returned so thanks
     * can be built from it.
     */
    static Intent thanksIntent() {
        Activity home = home();
        home.onBackPressed();
        return next(home);
    }

    @Test
    public void thanksScreenFromBackAnswersNoYesRateIgnoresBackAndOpensApps() {
        ThanksAct thanks = open(ThanksAct.class, thanksIntent());
        // Back is ignored on the thanks screen, and only the Yes or No buttons leave it.
        thanks.onBackPressed();
        assertFalse(thanks.isFinishing());
        // The flag is set beforehand so the test can see No clear it. Yes, below, sets it to true
        // again.
        FileCopier.isAdOpened = true;
        click(thanks, R.id.tv_no);
        assertFalse(FileCopier.isAdOpened);
        assertTrue(thanks.isFinishing());

        thanks = open(ThanksAct.class, thanksIntent());
        // Rate opens the store-app link for this app, and the screen stays open, so the list
        // checks can follow.
        click(thanks, R.id.rate);
        assertView(MARKET + PKG, next(thanks));
        assertEquals(2, ((RecyclerView) thanks.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tapRow(thanks, R.id.btn_ins, R.id.rv_textView);
        click(thanks, R.id.tv_yes);
        assertTrue(FileCopier.isAdOpened);
        assertTrue(thanks.isFinishing());

        // With an empty app list, the thanks screen hides the recycler and ll and shows the relOut
        // fallback.
        SplashAct.use_app_List = new ArrayList<>();
        thanks = open(ThanksAct.class, thanksIntent());
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.relOut).getVisibility());
        assertEquals(View.GONE, thanks.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, thanks.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void thanksAdSlotOfflineImageOnlineFacebookThenGoogle() {
        Intent intent = thanksIntent();
        // The Facebook fill is queued first, so the first open shows it with the border_fb frame.
        NativeAdBase.fillNextLoad("FB exit", "FB body", "FB social", "Install", "Sponsored");
        ThanksAct thanks = open(ThanksAct.class, intent);
        assertEquals("FB exit", text(thanks.findViewById(R.id.native_ad_container), R.id.native_ad_title));
        assertEquals(R.drawable.border_fb, shadowOf(thanks.exitframe.getBackground()).getCreatedFromResId());

        // Only a Google fill is queued for this open, so fl_adplaceholder is shown with the
        // bordergoogle frame.
        MobileAds.fillNextLoad("Google exit", "Google body", "Open");
        thanks = open(ThanksAct.class, intent);
        View google = thanks.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals("Google exit", text(google, R.id.ad_headline));
        assertEquals(R.drawable.bordergoogle, shadowOf(thanks.exitframe.getBackground()).getCreatedFromResId());

        // The network is gone by the time the exit screen opens: the static image.
        offline(true);
        thanks = open(ThanksAct.class, intent);
        assertTrue(thanks.findViewById(R.id.image).isShown());
        assertEquals(View.GONE, thanks.findViewById(R.id.tvSpace).getVisibility());
        assertEquals(View.GONE, thanks.findViewById(R.id.ads).getVisibility());
    }

    @Test
    public void rateDialogStarsSubmitAndLater() {
        MainActivity home = home();
        // The second constructor argument decides whether Later also finishes the host: false
        // leaves home open, and true (further below) finishes it.
        RateDialog dialog = new RateDialog(home, false);
        dialog.show();
        // Tapping star_2 lights stars 0 and 1 with ic_star and blurs 2 to 4. The loop checks i < 2
        // against exactly that split.
        dialog.findViewById(R.id.star_2).performClick();
        for (int i = 0; i < 5; i++) {
            int star = i < 2 ? R.drawable.ic_star : R.drawable.ic_star_blur;
            assertEquals(star, shadowOf(dialog.stars[i].getDrawable()).getCreatedFromResId());
        }
        dialog.findViewById(R.id.tv_submit).performClick();
        assertFalse(dialog.isShowing());
        assertView(STORE + PKG, next(home));
        assertEquals("Thank You!", ShadowToast.getTextOfLatestToast());
        // After submit, "rated" is true in "my_data" and "firstrun" is false in "PREFERENCE".
        assertTrue(app.getSharedPreferences("my_data", 0).getBoolean("rated", false));
        assertFalse(app.getSharedPreferences("PREFERENCE", 0).getBoolean("firstrun", true));

        // A fresh dialog submitted with no star tapped still opens the store page, but shows a
        // different toast from the two-star path.
        dialog = new RateDialog(home, false);
        dialog.show();
        dialog.findViewById(R.id.tv_submit).performClick();
        assertView(STORE + PKG, next(home));
        assertEquals("Thank You for Good Rating!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog = new RateDialog(home, false);
        dialog.show();
        dialog.findViewById(R.id.tv_later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        // Later starts nothing, so next() returns null.
        assertNull(next(home));
        dialog = new RateDialog(home, true);
        dialog.show();
        dialog.findViewById(R.id.tv_later).performClick();
        assertTrue(home.isFinishing());
    }
}
