package app.wallpaper.handlers;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperAct;

/**
 * Switches the custom tab label between white in c and black in b; a does nothing. Each tab must
 * carry the custom_tab view in e, or the lookup fails.
 */
public class TabSelectedListener implements TabLayout.d {
    public final WallpaperAct activity;

    public TabSelectedListener(WallpaperAct activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
        TextView tvtab = tab.e.findViewById(R.id.custom_tab_name);
        tvtab.setTextColor(activity.getResources().getColor(R.color.black));
    }

    @Override
    public void c(TabLayout.Tab tab) {
        TextView tvtab = tab.e.findViewById(R.id.custom_tab_name);
        tvtab.setTextColor(activity.getResources().getColor(R.color.white));
    }
}
