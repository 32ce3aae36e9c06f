package app.wallpaper.handlers;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperAct;

/**
 * Switches the custom tab label between white in onTabSelected and black in onTabUnselected;
 * onTabReselected does nothing. Each tab must carry the custom_tab view, or the lookup fails.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final WallpaperAct activity;

    public TabSelectedListener(WallpaperAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView tvtab = tab.getCustomView().findViewById(R.id.custom_tab_name);
        tvtab.setTextColor(activity.getResources().getColor(R.color.black));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView tvtab = tab.getCustomView().findViewById(R.id.custom_tab_name);
        tvtab.setTextColor(activity.getResources().getColor(R.color.white));
    }
}
