/*
 * Recolors a tab's custom label when the selection changes: white for the newly selected tab and
 * black for the one left, while reselecting a tab does nothing. Every tab must carry a custom view
 * with custom_tab_name, which TokenCallback sets up before installing this listener.
 */
package app.onlinevideo;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Video.VideoMainAct;

public class VideoTabSelectListener implements TabLayout.OnTabSelectedListener {

	public final VideoMainAct activity;

	public VideoTabSelectListener(VideoMainAct activity) {
		this.activity = activity;
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		TextView txt = tab.getCustomView().findViewById(R.id.custom_tab_name);
		txt.setTextColor(activity.getResources().getColor(R.color.black));
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {

		TextView txt = tab.getCustomView().findViewById(R.id.custom_tab_name);
		txt.setTextColor(activity.getResources().getColor(R.color.white));

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}
}
