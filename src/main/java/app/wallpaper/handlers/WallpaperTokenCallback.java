/*
 * Fetches a token, then the wallpaper category list, and builds the activity's category tabs from
 * it. A 200 token response supplies the Bearer token for GetWallpaper_list. A 200 category
 * response gets a synthetic "All" entry at index 0, a pager adapter over the list, and tabs wired
 * to the view pager. Each tab then receives a custom_tab view with its category name, the first
 * label is coloured white, TabSelectedListener takes over colour changes, and the progress bar is
 * hidden. Non-200 responses and failures of either call do nothing, so the progress bar stays
 * visible.
 */
package app.wallpaper.handlers;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.Tokan;
import com.lanreren.freemusicdownloadermp3download.Model.Wallpaper_Cat;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperAct;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperTokenCallback implements Callback<Tokan> {
    public final WallpaperAct activity;

    public WallpaperTokenCallback(WallpaperAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Tokan> call, Response<Tokan> response) {
        // Only status 200 continues to the category request; any other code ends the chain without
        // feedback.
        if (response.code() == 200) {
            Tokan tokan = response.body();
            APIClient.getWallpaperTokan().GetWallpaper_list("Bearer " + tokan.tokan).enqueue(new Callback<Wallpaper_Cat>() {
                @Override
                public void onResponse(Call<Wallpaper_Cat> call, Response<Wallpaper_Cat> response) {
                    if (response.code() == 200) {
                        Wallpaper_Cat wallpaper_cat = response.body();
                        // Example: a server list of 5 categories becomes 6 entries, with "All" and
                        // index number "0" at position 0 and every server entry shifted up by one.
                        Wallpaper_Cat.Wallpaper allCategory = new Wallpaper_Cat.Wallpaper();
                        allCategory.setCategory("All");
                        allCategory.setIndexNumber("0");
                        wallpaper_cat.data.add(0, allCategory);
                        Log.e("llll.....", "....tot_cat :: " + wallpaper_cat.totalWallCategory);
                        ArrayList<Wallpaper_Cat.Wallpaper> arrayList = new ArrayList<>();
                        arrayList.addAll(wallpaper_cat.data);
                        if (activity.fragmentManager != null) {
                            // The adapter is built only when fragmentManager is set; the tab count
                            // passed is the TabLayout's count before any tabs are added below.
                            activity.pagerAdapter = activity.new WallpaperPagerAdapter(activity.fragmentManager, activity.tabLayout.getTabCount(), arrayList);
                        }
                        for (int i = 0; i < arrayList.size(); i++) {
                            TabLayout tabLayout = activity.tabLayout;
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText(arrayList.get(i).Wall_category);
                            tabLayout.addTab(tab);
                        }
                        activity.tabLayout.setSmoothScrollingEnabled(true);
                        // If fragmentManager was null, this sets whatever pagerAdapter already
                        // held.
                        activity.viewPager.setAdapter(activity.pagerAdapter);
                        activity.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout));
                        // setupWithViewPager rebuilds the tabs from the adapter's pages, replacing
                        // those added in the loop above.
                        activity.tabLayout.setupWithViewPager(activity.viewPager);
                        activity.tabLayout.setSmoothScrollingEnabled(true);
                        // The adapter must yield at least arrayList.size() tabs, or getTabAt(i) finds no
                        // tab for the last entries.
                        for (int i = 0; i < arrayList.size(); i++) {
                            Log.i("tabccc", "onCreate----111----: " + arrayList.get(i).toString());
                            TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
                            ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(i).requestLayout();
                            View tabView = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
                            TextView customTabName = tabView.findViewById(R.id.custom_tab_name);
                            customTabName.setText(arrayList.get(i).Wall_category);
                            tab.setCustomView(tabView);
                            // Every pass sets the first tab's label to white, the colour
                            // TabSelectedListener.onTabSelected uses; later changes come from that listener.
                            TextView tvtab = activity.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.custom_tab_name);
                            tvtab.setTextColor(activity.getResources().getColor(R.color.white));
                        }
                        // Set last, because the listener reads the custom view set on each tab
                        // above.
                        activity.tabLayout.setOnTabSelectedListener(new TabSelectedListener(activity));
                        // Hidden only on this success path.
                        activity.progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Wallpaper_Cat> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void onFailure(Call<Tokan> call, Throwable t) {

    }
}
