/*
 * Robolectric tests of the status saver screens. status() writes files into
 * WhatsApp/Media/.Statuses on emulated external storage, with chosen modification times.
 * tapStatusTile enters WPMainActivity from the home screen's tile, and open builds that activity
 * from the captured intent. list and row reach into the fragment views of the pager's two pages:
 * page 0 holds videos and page 1 holds images. openImage taps an image row and builds ImageAct,
 * whose save, share and WhatsApp buttons the tests drive. Each helper that builds an activity
 * calls idle() right after it, before anything is asserted.
 */
package com.lanreren.freemusicdownloadermp3download;

import static com.lanreren.freemusicdownloadermp3download.LocalServerRule.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;
import com.lanreren.freemusicdownloadermp3download.WP.ImageAct;
import com.lanreren.freemusicdownloadermp3download.WP.WPMainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: the WhatsApp status saver (WPMainActivity, its two tabs and ImageAct). */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();
    File root, statuses;
    Application app;

    @Before
    public void storage() {
        root = Environment.getExternalStorageDirectory();
        statuses = new File(root, "WhatsApp/Media/.Statuses");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The content is "status " plus the file name, so the bytes identify the file; the provider
     * test reads them back. modified sets the file time, which orders the rows.
     */
    void status(String name, long modified) throws Exception {
        statuses.mkdirs();
        File f = new File(statuses, name);
        Files.write(f.toPath(), ("status " + name).getBytes());
        f.setLastModified(modified);
    }

    /**
     * The times run old.jpg 1,000,000 < clip.mp4 2,000,000 < new.png 3,000,000 < note.txt
     * 4,000,000. note.txt is the newest file but neither an image nor a video, so it must appear
     * on neither tab. The image tab lists new.png first and old.jpg second.
     */
    void putStatuses() throws Exception {
        status("old.jpg", 1000000L);
        status("new.png", 3000000L);
        status("clip.mp4", 2000000L);
        status("note.txt", 4000000L);
    }

    /** The home screen's WhatsApp tile. */
    Intent tapStatusTile() {
        // home() and idle() come from LocalServerRule.
        MainActivity home = home();
        idle();
        home.findViewById(R.id.img_whatsapp).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The tile must start WPMainActivity; the intent is returned unstarted, so callers build
        // the activity from it themselves.
        assertEquals(WPMainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static WPMainActivity open(Intent intent) {
        WPMainActivity wp = Robolectric.buildActivity(WPMainActivity.class, intent).setup().get();
        idle();
        return wp;
    }

    static RecyclerView list(WPMainActivity wp, int page) {
        // getItem(page) returns the page's fragment, whose view must already exist; page 0 is "WP
        // Videos" and page 1 is "WP Images".
        return ((Fragment) wp.pagerAdapter.getItem(page)).getView().findViewById(R.id.videoImageRecyclerView);
    }

    static View row(WPMainActivity wp, int page, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // callers only ask for positions 0 and 1.
        return list(wp, page).findViewHolderForAdapterPosition(position).itemView;
    }

    static String tabText(WPMainActivity wp, int i) {
        // The label is read from each tab's custom view, not from the tab's own text, because the
        // screen draws its labels there.
        return ((TextView) ((TabLayout) wp.findViewById(R.id.tabs)).getTabAt(i).getCustomView()
                .findViewById(R.id.custom_tab_name)).getText().toString();
    }

    static int tabColor(WPMainActivity wp, int i) {
        return ((TextView) ((TabLayout) wp.findViewById(R.id.tabs)).getTabAt(i).getCustomView()
                .findViewById(R.id.custom_tab_name)).getCurrentTextColor();
    }

    /** A tap on the image row at position, from the "WP Images" tab. */
    static ImageAct openImage(WPMainActivity wp, int position) {
        // The click goes to the row's item child rather than to the row itself, and always on page
        // 1, the image tab.
        row(wp, 1, position).findViewById(R.id.item).performClick();
        Intent next = shadowOf(wp).getNextStartedActivity();
        assertEquals(ImageAct.class.getName(), next.getComponent().getClassName());
        ImageAct viewer = Robolectric.buildActivity(ImageAct.class, next).setup().get();
        idle();
        return viewer;
    }

    @Test
    public void homeTileOpensTheTwoStatusTabs() throws Exception {
        putStatuses();
        WPMainActivity wp = open(tapStatusTile());
        // The adapter's page titles and the tab labels are different strings: "WP Videos" versus
        // "Video".
        assertEquals("WP Videos", wp.pagerAdapter.getPageTitle(0));
        assertEquals("WP Images", wp.pagerAdapter.getPageTitle(1));
        assertEquals("Video", tabText(wp, 0));
        assertEquals("Image", tabText(wp, 1));
        int white = wp.getResources().getColor(R.color.white);
        int black = wp.getResources().getColor(R.color.black);
        // The selected tab's label is white and the other labels are black.
        assertEquals(white, tabColor(wp, 0));
        // The video tab lists the .mp4, the image tab the pictures, newest first.
        assertEquals(1, list(wp, 0).getAdapter().getItemCount());
        assertEquals("clip.mp4", ((TextView) row(wp, 0, 0).findViewById(R.id.name)).getText().toString());
        assertEquals(2, list(wp, 1).getAdapter().getItemCount());
        assertEquals("new.png", ((TextView) row(wp, 1, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("old.jpg", ((TextView) row(wp, 1, 1).findViewById(R.id.name)).getText().toString());

        ((TabLayout) wp.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting a tab moves the ViewPager to the matching page, and the label colours swap
        // with it.
        assertEquals(1, ((ViewPager) wp.findViewById(R.id.container)).getCurrentItem());
        assertEquals(white, tabColor(wp, 1));
        assertEquals(black, tabColor(wp, 0));

        wp.findViewById(R.id.img_back).performClick();
        assertTrue(wp.isFinishing());
    }

    @Test
    public void noStatusesShowsEmptyTabs() {
        WPMainActivity wp = open(tapStatusTile());
        TextView videoEmpty = ((Fragment) wp.pagerAdapter.getItem(0)).getView().findViewById(R.id.tv_no);
        TextView imageEmpty = ((Fragment) wp.pagerAdapter.getItem(1)).getView().findViewById(R.id.tv_no);
        assertEquals(View.VISIBLE, videoEmpty.getVisibility());
        assertEquals("No Video !", videoEmpty.getText().toString());
        assertEquals(View.VISIBLE, imageEmpty.getVisibility());
        assertEquals("No Image !", imageEmpty.getText().toString());
        // When there is nothing to show, the image list gets no adapter at all, not just an empty
        // one.
        assertNull(list(wp, 1).getAdapter());
    }

    @Test
    public void statusVideoOpensInAPlayerThroughTheFileProvider() throws Exception {
        putStatuses();
        WPMainActivity wp = open(tapStatusTile());
        row(wp, 0, 0).findViewById(R.id.item).performClick();
        Intent view = shadowOf(wp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        Uri uri = view.getData();
        assertEquals("com.lanreren.freemusicdownloadermp3download.provider", uri.getAuthority());
        // Without the read-grant flag, the receiving player could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The provider hands out the status file itself.
        byte[] read = new byte[64];
        // The read goes through the app's own content resolver. "status clip.mp4" is 7 + 8 = 15
        // bytes, so n is 15 out of the 64-byte buffer.
        int n = app.getContentResolver().openInputStream(uri).read(read);
        assertEquals("status clip.mp4", new String(read, 0, n));
    }

    @Test
    public void statusImageOpensTheViewerAtItsPositionAndPages() throws Exception {
        putStatuses();
        WPMainActivity wp = open(tapStatusTile());
        // Position 1 on the image tab is old.jpg, the older of the two images.
        ImageAct viewer = openImage(wp, 1);
        ViewPager pager = viewer.findViewById(R.id.pager);
        TextView title = viewer.findViewById(R.id.tv_title);
        // The viewer pages only the two images, not the video or note.txt, and it opens on the
        // tapped position.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("old.jpg", title.getText().toString());
        // currentPath follows the pager, so save and share act on the picture being shown.
        assertEquals(new File(statuses, "old.jpg").getPath(), viewer.currentPath);

        pager.setCurrentItem(0);
        assertEquals("new.png", title.getText().toString());
        assertEquals(new File(statuses, "new.png").getPath(), viewer.currentPath);

        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void saveCopiesTheImageIntoDownloadsOnceAndThenSaysItExists() throws Exception {
        putStatuses();
        // Position 0 is new.png, the newest image.
        ImageAct viewer = openImage(open(tapStatusTile()), 0);
        View save = viewer.findViewById(R.id.iv_down);
        save.performClick();
        // The copy goes to Download/Music Video Downloader on external storage and keeps the
        // original file name.
        File saved = new File(root, "Download/Music Video Downloader/new.png");
        assertArrayEquals(Files.readAllBytes(new File(statuses, "new.png").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("Picture Saved Successfully.", ShadowToast.getTextOfLatestToast());
        // After a successful save the button hides itself.
        assertEquals(View.GONE, save.getVisibility());
        // The most recent broadcast is the media scan of the saved copy.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // A second save of the same picture copies nothing and reports that the picture already
        // exists.
        save.performClick();
        assertEquals("Image Already Exits.", ShadowToast.getTextOfLatestToast());

        // Paging shows the button only for images not saved yet.
        ViewPager pager = viewer.findViewById(R.id.pager);
        // old.jpg has not been saved, so the button reappears; paging back to new.png hides it
        // again.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, save.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.GONE, save.getVisibility());
    }

    @Test
    public void saveOfAStatusGoneMeanwhileSaysItFailedAndLeavesNoEmptyCopy() throws Exception {
        putStatuses();
        ImageAct viewer = openImage(open(tapStatusTile()), 0);
        // The source is deleted after the viewer has opened, so the viewer still shows it but the
        // copy cannot read it.
        new File(statuses, "new.png").delete();
        View save = viewer.findViewById(R.id.iv_down);
        save.performClick();
        assertEquals("Picture Save Failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, save.getVisibility());
        // The failed save leaves no empty file behind, so a later save of the same name is not
        // mistaken for a duplicate.
        assertFalse(new File(root, "Download/Music Video Downloader/new.png").exists());
    }

    @Test
    public void shareSendsTheImageThroughAChooser() throws Exception {
        putStatuses();
        ImageAct viewer = openImage(open(tapStatusTile()), 1);
        viewer.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        assertEquals("Share image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("Music Video Downloader", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.lanreren.freemusicdownloadermp3download"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lanreren.freemusicdownloadermp3download.provider", stream.getAuthority());
        // The stream is a provider URI that ends with the shared file's name, here old.jpg at
        // position 1.
        assertTrue(stream.getPath().endsWith("/old.jpg"));
    }

    @Test
    public void whatsappShareChecksThatWhatsappIsThere() throws Exception {
        putStatuses();
        ImageAct viewer = openImage(open(tapStatusTile()), 0);
        View share = viewer.findViewById(R.id.iv_share_wp);
        // WhatsApp is not installed at this point, so nothing is started.
        share.performClick();
        assertEquals("WhatsApp is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());

        installWhatsApp();
        share.performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // With WhatsApp installed, the share goes straight to the com.whatsapp package, with no
        // chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/*", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/new.png"));

        // Installed but without an activity that takes the share.
        shadowOf(app).checkActivities(true);
        share.performClick();
        assertEquals("whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusScreenBannerDrawsFacebookOrFallsBackToGoogle() {
        Intent intent = tapStatusTile();
        // Queues a Facebook native fill, so the banner is drawn into nativeAdLayout and the
        // ads_text placeholder hides.
        NativeAdBase.fillNextLoad("Status Advertiser", "Body", "Social", "Install", "Sponsored");
        WPMainActivity wp = open(intent);
        assertEquals("Status Advertiser", ((TextView) wp.nativeAdLayout.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.GONE, wp.findViewById(R.id.ads_text).getVisibility());

        // With no Facebook fill this time, the screen falls back to a Google native ad in
        // adViewContainer. The same tile intent is reused.
        MobileAds.fillNextLoad("Status Headline", "Body", "Open");
        wp = open(intent);
        assertEquals("Status Headline", ((TextView) wp.adViewContainer.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, wp.findViewById(R.id.ads_text).getVisibility());
    }

    @Test
    public void imageViewerBannerDrawsFacebookOrFallsBackToGoogle() throws Exception {
        putStatuses();
        WPMainActivity wp = open(tapStatusTile());
        // Same check for the image viewer: a Facebook fill first, then a Google fallback when
        // Facebook has none.
        NativeAdBase.fillNextLoad("Viewer Advertiser", "Body", "Social", "Install", "Sponsored");
        ImageAct viewer = openImage(wp, 0);
        assertEquals("Viewer Advertiser", ((TextView) viewer.nativeAdLayout.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.ads_text).getVisibility());

        MobileAds.fillNextLoad("Viewer Headline", "Body", "Open");
        // Opens the same row again, so the viewer is built anew with only the Google fill queued.
        viewer = openImage(wp, 0);
        assertEquals("Viewer Headline", ((TextView) viewer.adViewContainer.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.ads_text).getVisibility());
    }
}
