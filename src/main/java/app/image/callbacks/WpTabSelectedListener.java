/*
 * Recolors tab labels as the selection changes. TabLayout calls onTabSelected and onTabUnselected
 * with the tabs involved, and each one finds custom_tab_name inside the tab's custom view and sets
 * its color from the activity's resources.
 */
package app.image.callbacks;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.WP.WPMainActivity;

/**
 * Turns the selected tab's custom label white and the unselected one black; reselecting changes
 * nothing. Every tab must carry the custom_tab view.
 */
public class WpTabSelectedListener implements TabLayout.OnTabSelectedListener {

	public final WPMainActivity activity;

	public WpTabSelectedListener(WPMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// The activity is used only to resolve the color resources.
		TextView tv = (TextView) tab.getCustomView().findViewById(R.id.custom_tab_name);
		tv.setTextColor(activity.getResources().getColor(R.color.white));
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		TextView tv = (TextView) tab.getCustomView().findViewById(R.id.custom_tab_name);
		tv.setTextColor(activity.getResources().getColor(R.color.black));
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}
}
