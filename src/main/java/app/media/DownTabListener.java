/*
 * Recolors tab labels as the user switches tabs: the selected tab's label turns white and the tab
 * being left turns black, using the activity only to look up colors.
 */
package app.media;

import android.util.Log;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.Download.DownMainAct;
import com.lanreren.freemusicdownloadermp3download.R;

public class DownTabListener implements TabLayout.OnTabSelectedListener{
    public final DownMainAct activity;

    public DownTabListener(DownMainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Requires every tab to have a custom view holding a custom_tab_name TextView; a tab
        // without a custom view throws a NullPointerException here.
        TextView tv = (TextView)tab.getCustomView().findViewById(R.id.custom_tab_name);
        tv.setTextColor(activity.getResources().getColor(R.color.black));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.e("onTabSelected........", "onTabSelected....000000..");
        TextView tv = (TextView)tab.getCustomView().findViewById(R.id.custom_tab_name);
        tv.setTextColor(activity.getResources().getColor(R.color.white));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
