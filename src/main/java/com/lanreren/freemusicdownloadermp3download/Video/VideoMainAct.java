/*
 * Hosts a toolbar screen with category tabs over a ViewPager, a progress animation, a no-data
 * panel with a retry button, and ad slots. onCreate looks up the views and gives this activity to
 * the page-change, retry and token-callback listeners. It queues an asynchronous token request
 * before it checks connectivity, so the request goes out even when offline. One connectivity check
 * at creation decides whether the progress animation or the no-data panel is visible.
 * VideoPagerAdapter turns a list of categories into one VideoListFragment page per category,
 * titled by the category name.
 */
package com.lanreren.freemusicdownloadermp3download.Video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.CategoryList;
import com.lanreren.freemusicdownloadermp3download.R;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.InterstitialHelper;
import app.util.FileCopier;
import app.onlinevideo.PageChangeListener;
import app.onlinevideo.TokenRequestClickListener;
import app.onlinevideo.TokenCallback;
import app.onlinevideo.VideoFacebookAdListener;
import app.onlinevideo.VideoListFragment;

import java.util.List;

public class VideoMainAct extends AppCompatActivity {

    /**
     * Set in onCreate to the most recently created screen and held statically, so code outside
     * this class can reach that screen's views.
     */
    public static VideoMainAct instance;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LottieAnimationView progressView;
    public LinearLayout noDataView;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public RelativeLayout adsSpaceLayout;
    public LinearLayout adsTextLayout, bannerLayout;
    public FrameLayout adViewContainer;
    public AdView adView;
    public UnifiedNativeAd unifiedNativeAd;

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available. When no connection is up the active network is null, which yields false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        InterstitialHelper.showInterstitial();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        instance = this;
        tabLayout = findViewById(R.id.cat_tablayout);
        progressView = findViewById(R.id.progress_circular);
        viewPager = findViewById(R.id.viewpager);
        noDataView = findViewById(R.id.no_data);
        Button button = findViewById(R.id.retry);
        button.setOnClickListener(new TokenRequestClickListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // The request is enqueued asynchronously and its result goes to a TokenCallback holding
        // this activity. It is sent before the connectivity check below, so it is issued even when
        // there is no network.
        APIClient.getTokan().Tokan_Url().enqueue(new TokenCallback(this));

        // With no network the no-data panel, which holds the retry button, is shown and the
        // progress animation hidden. With a network the progress animation is shown instead.
        if (!isNetworkAvailable()) {
            noDataView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nativeAdLayout =  findViewById(R.id.native_banner_ad_container);
        adsTextLayout =  findViewById(R.id.ads_text);
        adViewContainer =  findViewById(R.id.ad_view_container);
        // The banner view is built in code and placed into its container; only its unit id is set
        // here.
        adView = new AdView(this);
        adView.setAdUnitId(FileCopier.nativeAdIdAlt);
        adViewContainer.addView(adView);
        nativeBannerAd = new NativeBannerAd(this, FileCopier.carouselAdIdAlt);
        adsSpaceLayout = findViewById(R.id.ads_space);

        // The native banner ad is requested only when a network is up, so a start without a
        // connection never attaches its listener.
        if (isNetworkAvailable()) {
            nativeBannerAd.setAdListener(new VideoFacebookAdListener(this));
            nativeBannerAd.loadAd();
        }
    }

    /**
     * Maps each category to one page in list order. categories must be non-null, and its size
     * fixes the page count.
     */
    public class VideoPagerAdapter extends FragmentPagerAdapter {

        public List<CategoryList.Datum> categories;

        public VideoPagerAdapter(FragmentManager fm, int behavior, List<CategoryList.Datum> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int position) {
            // position indexes categories directly, so it must be below getCount(). The category's
            // index string reaches the fragment under the key catInt; for example page 0 of a list
            // whose first entry has index "5" gets catInt "5".
            String catInt = categories.get(position).category_index;

            Fragment fragment = new VideoListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("catInt", catInt);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).category_name;
        }
    }
}
