/*
 * Hosts two tabs over a ViewPager, a WpVideoFragment page followed by a WpImageFragment page, with
 * a back button and ad slots. onCreate fills WpPagerAdapter with the fragments and their titles
 * and links the TabLayout to the pager. It then replaces each tab's view with a custom view
 * labelled from tabTitles and colours the first tab's label white. A WpTabSelectedListener
 * receives this activity for later tab changes. The native banner ad is requested only when a
 * network is connected.
 */
package com.lanreren.freemusicdownloadermp3download.WP;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.R;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.InterstitialHelper;
import app.util.FileCopier;
import app.image.callbacks.WpImageFragment;
import app.image.callbacks.WpTabSelectedListener;
import app.image.callbacks.WpAdListener;
import app.image.callbacks.WpVideoFragment;

import java.util.ArrayList;

public class WPMainActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Labels for the custom tab views, which replace the adapter's titles on screen. Each entry
     * needs a matching tab, so the list cannot be longer than the adapter's page count.
     */
    public ArrayList<String> tabTitles;
    public WpPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public RelativeLayout adsSpaceLayout;
    public LinearLayout adsLayout, adsTextLayout;
    public FrameLayout adViewContainer;
    public AdView adView;
    public UnifiedNativeAd unifiedNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_p__main);

        InterstitialHelper.showInterstitial();

        tabTitles = new ArrayList<>();
        tabTitles.add("Video");
        tabTitles.add("Image");

        tabLayout =  findViewById(R.id.tabs);
        viewPager =  findViewById(R.id.container);
        pagerAdapter = new WpPagerAdapter(getSupportFragmentManager());
        // fragments and titles are parallel lists, so each fragment must be added together with
        // its title in the same order; the order here makes page 0 the video list.
        pagerAdapter.fragments.add(new WpVideoFragment());
        pagerAdapter.titles.add("WP Videos");
        pagerAdapter.fragments.add(new WpImageFragment());
        pagerAdapter.titles.add("WP Images");
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, labelled from getPageTitle. That is
        // why the custom views can only be set after this call.
        tabLayout.setupWithViewPager(viewPager);
        backButton =  findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        for(int i=0; i<tabTitles.size(); i++) {
            TabLayout.Tab itemOne = tabLayout.getTabAt(i);
            // The TabLayout's first child is the strip holding the tab views. Requesting layout on
            // tab i makes that tab re-measure for its new content.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            vg.getChildAt(i).requestLayout();
            View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView textOne = view.findViewById(R.id.custom_tab_name);
            textOne.setText(tabTitles.get(i).toString());
            itemOne.setCustomView(view);
            // Every pass recolours tab 0, which is selected while the pager sits on page 0, so its
            // label starts white; the other tabs keep the colour from the layout.
            TextView tab = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.custom_tab_name);
            tab.setTextColor(getResources().getColor(R.color.white));
        }

        tabLayout.addOnTabSelectedListener(new WpTabSelectedListener(WPMainActivity.this));

        nativeAdLayout =  findViewById(R.id.native_banner_ad_container);
        adsTextLayout =  findViewById(R.id.ads_text);
        adViewContainer =  findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(FileCopier.nativeAdIdAlt);
        adViewContainer.addView(adView);
        nativeBannerAd = new NativeBannerAd(this, FileCopier.carouselAdIdAlt);
        adsSpaceLayout = findViewById(R.id.ads_space);
        ConnectivityManager cm =(ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only isConnected is checked here; whether the network is also available is not tested.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            nativeBannerAd.setAdListener(new WpAdListener(this));
            nativeBannerAd.loadAd();
        }

    }



    /**
     * Holds fragments created up front. FragmentPagerAdapter calls getItem only when its
     * FragmentManager has no fragment stored for a position, and reuses the stored fragment
     * otherwise.
     */
    public class WpPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();

        public WpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than a new one; position must be below
            // fragments.size().
            return fragments.get((position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
