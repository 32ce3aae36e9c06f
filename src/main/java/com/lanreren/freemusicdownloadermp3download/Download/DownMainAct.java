/*
 * Screen with three swipeable pages (music, video and image fragments) under a tab strip, plus ad
 * views. onCreate fills TabPagerAdapter with the fragments, attaches it to the ViewPager and links
 * the TabLayout, which creates one tab per page. It then swaps each tab for a custom view labelled
 * from tabTitles and registers DownTabListener. A native banner ad loads only when a network
 * connection is active. Tab text shown to the user comes from tabTitles ("Video", "Image"), not
 * from the adapter's titles ("Videos", "Images").
 */
package com.lanreren.freemusicdownloadermp3download.Download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.InterstitialHelper;
import app.util.FileCopier;
import app.media.DownMusicFragment;
import app.media.DownVideoFragment;
import app.media.DownTabListener;
import app.media.FacebookBannerListener;
import app.media.ImageListFragment;

import java.util.ArrayList;

public class DownMainAct extends AppCompatActivity {

    public static final int defaultTab = 0;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public FrameLayout adViewContainer;
    public AdView adView;
    public NativeBannerAd nativeBannerAd;
    public RelativeLayout adsSpaceLayout;
    /**
     * Labels for the custom tab views. The loop below runs once per entry, so this list must not
     * hold more entries than the adapter has pages, or getTabAt returns null and setCustomView
     * throws.
     */
    public ArrayList<String> tabTitles;
    public TabPagerAdapter pagerAdapter;
    public LinearLayout adsTextLayout;
    public NativeAdLayout nativeAdLayout;
    public UnifiedNativeAd nativeAd;

    public LinearLayout adsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down__main);
        InterstitialHelper.showInterstitial();

        backButton = findViewById(R.id.img_back);
        tabTitles = new ArrayList<>();
        tabTitles.add("Music");
        tabTitles.add("Video");
        tabTitles.add("Image");

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        viewPager = findViewById(R.id.container);
        // Pages are added by appending to the adapter's public lists, so the order of the adds
        // sets the page index: 0 music, 1 video, 2 images.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        DownMusicFragment downMusicFragment = new DownMusicFragment();
        pagerAdapter.fragments.add(downMusicFragment);
        pagerAdapter.titles.add("Music");


        DownVideoFragment downVideoFragment = new DownVideoFragment();
        pagerAdapter.fragments.add(downVideoFragment);
        pagerAdapter.titles.add("Videos");


        ImageListFragment downImageFragment = new ImageListFragment();
        pagerAdapter.fragments.add(downImageFragment);
        pagerAdapter.titles.add("Images");

        // The adapter must be set before setupWithViewPager, because that call creates the tabs
        // from the adapter's pages; the custom-view loop below needs those tabs to exist.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        DownMainAct.this.finish();
                    }
                });


        Log.e("customtab.......", "title.size()....." + tabTitles.size());
        // Replace each tab with the custom tab layout
        for (int i = 0; i < tabTitles.size(); i++) {
            // Returns null if i is at or past the number of tabs created from the adapter.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ((ViewGroup) tabLayout.getChildAt(0))
                    .getChildAt(i).requestLayout();
            // Inflated without a parent, so layout parameters on the XML root are not applied.
            View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView tabName = (TextView) tabView.findViewById(R.id.custom_tab_name);
            tabName.setText(tabTitles.get(i));

            tab.setCustomView(tabView);

            ((TextView) tabLayout.getTabAt(0).getCustomView().
                    findViewById(R.id.custom_tab_name))
                    .setTextColor(getResources().getColor(R.color.white));
            Log.e("onTabSelected........", "onTabSelected....111111..");
        }
        DownTabListener tabListener = new DownTabListener(this);
        // addOnTabSelectedListener skips a listener already added, compared with equals(); a freshly
        // created listener only matches an existing one if DownTabListener defines that equality.
        tabLayout.addOnTabSelectedListener(tabListener);

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        adsTextLayout = findViewById(R.id.ads_text);


        // The ad unit id is set once, right after the AdView is built and before it is placed in
        // its container.
        adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(FileCopier.nativeAdIdAlt);
        adViewContainer.addView(adView);

        nativeBannerAd = new NativeBannerAd(this, FileCopier.carouselAdIdAlt);
        adsSpaceLayout = findViewById(R.id.ads_space);


        // Loading is skipped when there is no active network or it is not both connected and
        // available; in that case no listener is set either.
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Get network info
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Check is connected
        boolean isConnected = info != null && info.isConnected() && info.isAvailable();

        if (isConnected) {
            nativeBannerAd.setAdListener(new FacebookBannerListener(this));
            nativeBannerAd.loadAd();
        }
    }


    /**
     * fragments and titles are parallel lists: the page count comes from fragments, so titles
     * needs at least as many entries or getPageTitle() throws for the extra positions.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the page's fragment is not already held by the
         * FragmentManager; it returns the instance stored in the list.
         */
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Three here, one per fragment added in onCreate.
         */
        public int getCount() {
            return fragments.size();
        }

        /**
         * Used by setupWithViewPager for the tab text, which the custom tab views then cover.
         */
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
