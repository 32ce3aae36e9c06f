/*
 * Shows a vertical list of other apps taken from the shared SplashAct.use_app_List, with one ad
 * slot under the list, and each row opens that app's store page. onCreate fills the list or shows
 * the empty-state layout, then sets up both ad containers and, only when a network is connected,
 * starts the Facebook native banner load. A Google native ad is requested only from the Facebook
 * listener's onError, so the two networks are tried in that fixed order. Whichever ad loads hides
 * the ads_text placeholder and restyles the ads_space background.
 */
package com.lanreren.freemusicdownloadermp3download.Ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.More.Data.AppList;
import com.lanreren.freemusicdownloadermp3download.R;

import app.util.AppUtils;
import app.util.FileCopier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreAppAct extends AppCompatActivity {

    /**
     * Created once in onCreate; onAdLoaded compares against this reference to accept only this
     * activity's own ad.
     */
    private NativeBannerAd moreBannerAd;
    private NativeAdLayout moreNativeLayout;
    private LinearLayout moreAdView;

    /**
     * Added to moreFramelauyout in onCreate, but a loaded Google native ad clears that frame with
     * removeAllViews, so this view is then detached.
     */
    private AdView moreGoogleAdView;
    private FrameLayout moreFramelauyout;
    public RecyclerView more_recycler;
    public RelativeLayout relOut;
    public LinearLayout morelayoutText;

    /**
     * Its background marks which network filled the slot: border_fb for Facebook, black for
     * Google.
     */
    public RelativeLayout moreAdSpace;


    /**
     * Non-static inner class, so calls such as startActivity run on the enclosing MoreAppAct
     * rather than on the context field.
     */
    public class More_Data_Adapter extends RecyclerView.Adapter<More_Data_Adapter.ViewHolder> {

        /**
         * Held by reference, not copied; it is the same static list that onCreate shuffles.
         */
        public List<AppList.DATum> rv_listData;
        public Context context;

        public class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView imageView;
            public Button btn_ins;
            public TextView textView;
            public RelativeLayout relativeLayout;

            public ViewHolder(View v)
            {
                super(v);
                imageView = (ImageView) v.findViewById(R.id.rv_imageView);
                btn_ins=(Button)v.findViewById(R.id.btn_ins);
                textView=(TextView)v.findViewById(R.id.rv_textView);
                relativeLayout=(RelativeLayout)v.findViewById(R.id.relativeLayout);
            }
        }

        /**
         * Logs the size at once, so a null list fails here; onCreate only passes a non-null,
         * non-empty list.
         */
        public More_Data_Adapter(Context  context, List<AppList.DATum> rv_itemList) {
            this.context = context;
            this.rv_listData = rv_itemList;
            Log.e("Moreapp", AppUtils.newBuilder("11111 :::: ").append(rv_listData.size()).toString());
        }

        public void Show_App(Context context, String app) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + app)));
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id="
                                + app)));
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated against parent without attaching, since RecyclerView adds item views
            // itself.
            View v = AppUtils.inflate(parent, R.layout.moreapp_act_list, parent, false);

            return  new ViewHolder(v);
        }



        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Final so the three click listeners below can capture this row's item.
            final AppList.DATum listData = rv_listData.get(position);
            // A marquee-ellipsized TextView only scrolls while selected, so long names can scroll.
            holder.textView.setSelected(true);
            holder.textView.setText(listData.getName());
            // Shows the launcher background drawable until the icon URL finishes loading or if it
            // fails.
            Glide.with(context).load(listData.getIcon())
                    .placeholder(R.drawable.ic_launcher_background).into(holder.imageView);


            // Button, name and whole row all lead to the same store page for this package.
            holder.btn_ins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Show_App(context, listData.getPackageName());
                }
            });

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Show_App(context, listData.getPackageName());
                }
            });

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Show_App(context, listData.getPackageName());

                }
            });

        }

        @Override
        public int getItemCount() {
            // Matches the list the constructor logged; the list must not change size without
            // notifying the adapter.
            return rv_listData.size();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's back arrow just closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        relOut = findViewById(R.id.relOut);
        more_recycler = findViewById(R.id.recycler_view);

        // Null or empty list falls to the else branch, which shows relOut and hides the recycler
        // instead of an empty list.
        if (SplashAct.use_app_List != null && !SplashAct.use_app_List.isEmpty()) {

            // Shuffles the shared static list in place, so each opening shows a new order and any
            // other reader of use_app_List sees it too.
            Collections.shuffle(SplashAct.use_app_List);
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(MoreAppAct.this, LinearLayoutManager.VERTICAL, false);
            more_recycler.setLayoutManager(horizontalLayoutManagaer);
            more_recycler.setAdapter(new More_Data_Adapter(MoreAppAct.this, SplashAct.use_app_List));

        } else {
            relOut.setVisibility(View.VISIBLE);
            more_recycler.setVisibility(View.GONE);
        }

        moreNativeLayout = findViewById(R.id.native_banner_ad_container);
        morelayoutText = findViewById(R.id.ads_text);

        // This frame later receives the Google native ad view if the Facebook load fails.
        moreFramelauyout = findViewById(R.id.ad_view_container);
        moreGoogleAdView = new AdView(this);
        moreGoogleAdView.setAdUnitId(FileCopier.nativeAdIdAlt);
        moreFramelauyout.addView(moreGoogleAdView);
        // Only created here; loading waits for the connectivity check below.
        moreBannerAd = new NativeBannerAd(this, FileCopier.carouselAdIdAlt);


        moreAdSpace = findViewById(R.id.ads_space);

        // Offline means neither ad network is asked, leaving the text placeholder visible.
        if (moreScreenOnline()) {
            more_fb_native();
        }
    }

    /**
     * Reached only from the Facebook onError callback, as the fallback ad.
     */
    private void more_LoadGoogleSmallAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, FileCopier.nativeAdIdAlt);

        builder.forUnifiedNativeAd(

                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // A second load destroys the earlier native ad before replacing the
                        // reference, so only one is held at a time.
                        if (unifiedNativeAds != null) {
                            unifiedNativeAds.destroy();
                        }
                        unifiedNativeAds = unifiedNativeAd;
                        morelayoutText.setVisibility(View.GONE);
                        moreFramelauyout.setVisibility(View.VISIBLE);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.google_native_banner, null);
                        more_populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Clearing the frame first keeps exactly one ad view in it, replacing the
                        // AdView added in onCreate.
                        moreFramelauyout.removeAllViews();
                        moreFramelauyout.addView(adView);

                        // Black background marks the slot as filled by the Google ad.
                        moreAdSpace.setBackgroundDrawable(ContextCompat.getDrawable(MoreAppAct.this, R.color.black));
                    }

                });

        // A failed Google load is only logged, so the ads_text placeholder stays visible.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
                                                       @Override
                                                       public void onAdFailedToLoad(int errorCode) {
                                                           AppUtils.logError("............errorCode :: ", errorCode, "vvvv....");
                                                       }
                                                   }
        ).build();

        AppUtils.loadAd(adLoader);
    }

    /**
     * Current Google native ad, kept so the next load can destroy it.
     */
    private UnifiedNativeAd unifiedNativeAds;

    /**
     * Asset views must be registered on adView before the getters below can return them.
     */
    private void more_populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        String headline = AppUtils.setHeadlineGetBody(nativeAd, (TextView) adView.getHeadlineView());
        // A null result hides the body but keeps its space with INVISIBLE.
        if (headline == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            TextView bodyView = (TextView) AppUtils.setBodyViewVisibility(adView, View.VISIBLE);
            bodyView.setText(nativeAd.getBody());
        }

        // Missing icon uses GONE, so the icon's space collapses, unlike the body and button.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ImageView iconView = (ImageView) adView.getIconView();
            AppUtils.bindIcon(nativeAd, iconView, adView, View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            Button button = (Button) AppUtils.setCallToActionViewVisibility(adView, View.VISIBLE);
            button.setText(nativeAd.getCallToAction());
        }

        // Attached last, after every asset view is bound, so the SDK sees the filled layout.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds the Facebook banner layout inside moreNativeLayout and registers it for clicks and
     * impressions.
     */
    private void more_inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        moreNativeLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        moreAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_fb, moreNativeLayout, false);
        moreNativeLayout.addView(moreAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = moreAdView.findViewById(R.id.ad_choices_container);
        // AdChoices control is inserted at index 0 after emptying its container, so repeated
        // inflation does not stack copies.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, moreNativeLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = moreAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = moreAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = moreAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = moreAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = moreAdView.findViewById(R.id.native_ad_call_to_action);

        // The call-to-action button is shown only when the ad has one, else kept INVISIBLE so the
        // layout does not shift.
        int visibility = AppUtils.setCallToActionTextGetHasCallToAction(nativeBannerAd, nativeAdCallToAction) ? View.VISIBLE : View.INVISIBLE;


        // The title and call-to-action, plus the sponsored label result, are gathered as the views
        // that count as ad clicks.
        ArrayList<View> clickableViewsList = AppUtils.setSponsoredLabelGetClickableViews(sponsoredLabel,
                AppUtils.bindBannerTextsGetSponsored(nativeAdCallToAction, visibility, nativeBannerAd, nativeAdTitle, nativeAdSocialContext),
                nativeAdTitle, nativeAdCallToAction);
        // The MediaView is passed as the icon view; only views in clickableViewsList trigger the
        // ad click.
        nativeBannerAd.registerViewForInteraction(moreAdView, nativeAdIconView, clickableViewsList);
    }

    /**
     * Returns false when no default network exists, since getActiveNetworkInfo then gives null.
     */
    public boolean moreScreenOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Sets the listener before loadAd so no callback is missed.
     */
    public void more_fb_native() {

        moreBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("lb........", "More App facebook onMediaDownloaded");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("lb........", "More App facebook onError");
                // Facebook failure is the only path that requests the Google ad.
                more_LoadGoogleSmallAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is shown before the identity check, so it becomes visible even if
                // the ad is not inflated.
                moreNativeLayout.setVisibility(View.VISIBLE);
                morelayoutText.setVisibility(View.GONE);
                Log.e("lb........", "More App facebook onAdLoaded");
                // Inflates only when the callback's ad is this activity's moreBannerAd; any other
                // ad is just logged.
                if (moreBannerAd == null || moreBannerAd != ad) {
                    Log.e("Tag", "Load");

                } else {
                    more_inflateAd(moreBannerAd);
                    moreAdSpace.setBackgroundDrawable(ContextCompat.getDrawable(MoreAppAct.this, R.drawable.border_fb));
                    Log.e("Tag", "Inflated");

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("lb........", "More App facebook onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("lb........", "More App facebook onLoggingImpression");
            }
        });

        // Runs asynchronously; results arrive through the listener above.
        moreBannerAd.loadAd();
    }
}
