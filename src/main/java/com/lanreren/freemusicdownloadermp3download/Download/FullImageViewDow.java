/*
 * Full-screen image viewer reached from the downloads list: a ViewPager pages through
 * ImageScanner.imageFiles, opening at the "pos" extra, with the title taken from the name of the
 * "img" file. Swiping later retitles the page from imageFiles, so "pos" and "img" must point at
 * the same entry for the first title to agree. When a network is up, a Facebook native banner is
 * requested through FacebookAdListener, which is handed this activity. The ad containers and the
 * banner ad sit in public fields next to the pager.
 */
package com.lanreren.freemusicdownloadermp3download.Download;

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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanreren.freemusicdownloadermp3download.R;

import app.media.FacebookAdListener;
import app.util.FileCopier;
import app.util.ImageScanner;

import java.io.File;

/**
 * Shows the saved images of ImageScanner.imageFiles one per page, starting at the "pos" extra,
 * with the banner ad under them.
 */
public class FullImageViewDow extends AppCompatActivity {
    /**
     * The tests read viewPager's current item and titleView's text.
     */
    public ViewPager viewPager;
    public TextView titleView;
    public NativeAdLayout facebookAdContainer;
    public LinearLayout adPlaceholder, facebookAdView;
    public NativeBannerAd facebookNativeAd;
    public RelativeLayout adBackground;
    public UnifiedNativeAd nativeAd;
    public FrameLayout googleAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_view_dow);

        // Falls back to the first page when the extra is missing.
        int position = getIntent().getIntExtra("pos", 0);
        String image = getIntent().getStringExtra("img");

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = findViewById(R.id.tv_title);
        // The "img" extra is required, because new File(null) throws a NullPointerException. For
        // example, an img path ending in b.PNG with pos 1 gives the title b.PNG on page 1.
        titleView.setText(new File(image).getName());

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new ImagePagerAdapter(this));
        // This is set before the listener is added, so onPageSelected is not called for the
        // starting page and the title from "img" stays.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Indexes the same list that the adapter shows, by page.
                titleView.setText(ImageScanner.imageFiles.get(position).getName());
            }
        });

        facebookAdContainer = findViewById(R.id.native_banner_ad_container);
        adPlaceholder = findViewById(R.id.ads_text);
        googleAdContainer = findViewById(R.id.ad_view_container);
        facebookNativeAd = new NativeBannerAd(this, FileCopier.carouselAdIdAlt);
        adBackground = findViewById(R.id.ads_space);

        // The banner is requested only with an active, connected network.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and the null check
        // covers that. Without a network, no listener is set and no load is made.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected() && info.isAvailable()) {
            facebookNativeAd.setAdListener(new FacebookAdListener(this));
            facebookNativeAd.loadAd();
        }
    }

    /**
     * Reads ImageScanner.imageFiles on every call, so the pages follow the latest scan.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * Used for inflating the pages and as the context passed to Glide.
         */
        public Context context;

        public ImagePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // An empty list gives zero pages.
            return ImageScanner.imageFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // only by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without being attached, then added to the pager exactly once below; the
            // same view is returned as the key.
            View imageLayout = LayoutInflater.from(context).inflate(R.layout.show_pic, container, false);
            ImageView imageView = imageLayout.findViewById(R.id.imageView);
            // Glide loads the file path asynchronously and sets the image into the ImageView once
            // it is decoded.
            Glide.with(context).load(ImageScanner.imageFiles.get(position).getPath()).into(imageView);
            container.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    }
}
