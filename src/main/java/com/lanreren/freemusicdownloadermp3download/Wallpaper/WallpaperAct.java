/*
 * Shows wallpaper categories as tabs in a ViewPager, with a native banner and a banner view for
 * ads underneath. At creation it checks connectivity and, when online, asynchronously requests a
 * wallpaper token with a WallpaperTokenCallback that is handed this activity. Otherwise it shows a
 * no-internet panel whose reload button repeats the same check. The fields are public so that the
 * callback and FacebookAdListener, both given this activity, can reach the views, the ad objects
 * and the pager adapter.
 */
package com.lanreren.freemusicdownloadermp3download.Wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.Wallpaper_Cat;
import com.lanreren.freemusicdownloadermp3download.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.InterstitialHelper;
import app.util.FileCopier;
import app.wallpaper.handlers.FacebookAdListener;
import app.wallpaper.handlers.WallpaperFragment;
import app.wallpaper.handlers.WallpaperTokenCallback;

import java.util.List;

public class WallpaperAct extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance; each onCreate overwrites it with its own toolbar
     * view.
     */
    public static Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentManager fragmentManager;
    public WallpaperPagerAdapter pagerAdapter;
    public LottieAnimationView progressBar;
    public LinearLayout adsTextLayout,adsLayout;
    //Ads
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeBannerAdContainer;
    public FrameLayout adViewContainer;
    public com.google.android.gms.ads.AdView adView;
    public UnifiedNativeAd unifiedNativeAd;
    public RelativeLayout adsSpace;



    /**
     * Returns true only when an active network exists and is both available and connected. A
     * missing network yields null info and so false, and any exception is logged and also gives
     * false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager= (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info=connectivityManager.getActiveNetworkInfo();
            return (info != null && info.isAvailable() && info.isConnected());
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        fragmentManager = getSupportFragmentManager();
        // Called on every creation of the activity, including re-creation after a configuration
        // change.
        InterstitialHelper.showInterstitial();

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        progressBar = findViewById(R.id.progressBar);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon closes the activity rather than going up a back stack.
        toolbar.setNavigationOnClickListener(view -> finish());
        LinearLayout noInternetLayout = findViewById(R.id.no_internet);
        Button reload = findViewById(R.id.reload);
        // When online, the progress bar is left as it is while the token request runs. When
        // offline, it is hidden so that only the no-internet panel shows.
        if (isNetworkAvailable()) {
            APIClient.getWallpaperTokan().Tokan_Url().enqueue(new WallpaperTokenCallback(WallpaperAct.this));
            noInternetLayout.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }


        // Each tap while online queues a fresh request with a new callback, so repeated taps can
        // leave several requests in flight.
        reload.setOnClickListener(view -> {
            if (isNetworkAvailable()) {
                APIClient.getWallpaperTokan().Tokan_Url().enqueue(new WallpaperTokenCallback(WallpaperAct.this));
                noInternetLayout.setVisibility(View.GONE);
            } else {
                noInternetLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        adsTextLayout=findViewById(R.id.ads_text);
        adViewContainer = findViewById(R.id.ad_view_container);
        // The Google ad view is built in code with the alternate ad unit id, then placed in its
        // container.
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId(FileCopier.nativeAdIdAlt);
        adViewContainer.addView(adView);
        // Facebook
        nativeBannerAd = new NativeBannerAd(this, FileCopier.carouselAdId);
        adsSpace=findViewById(R.id.ads_space);
        // The Facebook banner is given its listener and loaded only when online; offline it is
        // created but never loaded.
        if (isNetworkAvailable()) {
            nativeBannerAd.setAdListener(new FacebookAdListener(this));
            nativeBannerAd.loadAd();
        }


    }
    /**
     * One page per entry in wallpapers. The list reference is kept as given and must be non-null,
     * since getCount() calls size() on it.
     */
    public class WallpaperPagerAdapter extends FragmentPagerAdapter {

        public List<Wallpaper_Cat.Wallpaper> wallpapers;

        /**
         * Only the FragmentManager is passed to the super constructor; the behavior argument is
         * not forwarded.
         */
        public WallpaperPagerAdapter(FragmentManager fm, int behavior, List<Wallpaper_Cat.Wallpaper> wallpapers) {
            super(fm);
            this.wallpapers = wallpapers;
        }

        @Override
        public int getCount() {
            return wallpapers.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the category name at that position, so titles follow the list
            // order.
            String catName = wallpapers.get(position).Wall_category;
            return catName;
        }

        @Override
        public Fragment getItem(int position) {

            // A new fragment is created on each call. Its only argument is the category's index
            // string under the key "catInt". A position outside the list throws
            // IndexOutOfBoundsException from get.
            String catInt = wallpapers.get(position).Wall_indexNumber;
            Fragment wallpaperFragment = new WallpaperFragment();
            Bundle bundle = new Bundle();
            bundle.putString("catInt",catInt);
            wallpaperFragment.setArguments(bundle);
            return wallpaperFragment;
        }
    }
}
