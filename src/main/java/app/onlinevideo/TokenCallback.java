/*
 * Requests a token, then uses it to fetch the video category list, and builds VideoMainAct's tabs
 * from the result. onResponse continues only on HTTP 200 and chains doGetCategory with the token
 * sent as a Bearer header. The nested callback builds a VideoPagerAdapter from the categories,
 * links viewPager and tabLayout, and gives each tab a custom label view. It then installs
 * VideoTabSelectListener. Failures are only logged and other status codes skip all work, so
 * progressView and noDataView stay as they were.
 */
package app.onlinevideo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.CategoryList;
import com.lanreren.freemusicdownloadermp3download.Model.Tokan;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Video.VideoMainAct;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenCallback implements Callback<Tokan> {

	public final VideoMainAct activity;

	public TokenCallback(VideoMainAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<Tokan> call, Throwable t) {
		Log.e("VideoActivity", "onFailure:t.getMessage().................    " + t.getMessage());
	}

	@Override
	public void onResponse(Call<Tokan> call, Response<Tokan> response) {
		Log.e("VideoActivity", "onResponse:  response.........    " + response);

		// Any other status, including other 2xx codes, skips the category request entirely.
		if (response.code() == 200) {

			Tokan token = response.body();
			Log.e("VideoActivity", "onResponse:  tokan11.tokan.............     <hidden>");

			// The category call starts only inside this response, so it always runs after a token
			// has arrived; token.tokan is prefixed with Bearer for the header.
			APIClient.getTokan().doGetCategory("Bearer " + token.tokan).enqueue(new Callback<CategoryList>() {
				@Override
				public void onFailure(Call<CategoryList> call, Throwable t) {
					Log.e("VideoActivity", "onFailure:t.getMessage().................    " + t.getMessage());
				}

				@Override
				public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
					Log.e("VideoActivity", "onResponse:  response......... 1111111111111   " + response);
					// A non-200 category response leaves the tabs, adapter and progress view
					// untouched.
					if (response.code() == 200) {

						CategoryList categoryList = response.body();
						Log.e("llll.....", "....tot_cat :: " + categoryList.totalCategory);

						List<CategoryList.Datum> catgaryList = categoryList.data;
						catgaryList.isEmpty();

						Log.e("catgaryList......", "catgaryList........." + catgaryList);
						// The adapter is an inner class of the activity. Its count argument is
						// read from tabLayout before setupWithViewPager repopulates the tabs.
						VideoMainAct.VideoPagerAdapter adapter = activity.new VideoPagerAdapter(
								activity.getSupportFragmentManager(), activity.tabLayout.getTabCount(), catgaryList);
						activity.tabLayout.setSmoothScrollingEnabled(true);
						activity.viewPager.setAdapter(adapter);
						activity.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout));
						// setupWithViewPager rebuilds the tabs from the adapter, so the custom
						// views below must be applied after this call.
						activity.tabLayout.setupWithViewPager(activity.viewPager);
						activity.tabLayout.setSmoothScrollingEnabled(true);

						// Give every tab a custom view showing its category name
						for (int i = 0; i < catgaryList.size(); i++) {
							Log.i("tabccc", "onCreate----111----: " + catgaryList.get(i).toString());
							// Tabs are matched to categories by index, so tab i shows the
							// category_name of category i.
							TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
							((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(i).requestLayout();
							View tabView = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
							((TextView) tabView.findViewById(R.id.custom_tab_name)).setText(catgaryList.get(i).category_name);
							// After each view is set, tab 0's label is colored white again, the
							// same color VideoTabSelectListener uses for a selected tab.
							tab.setCustomView(tabView);
							((TextView) activity.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.custom_tab_name))
									.setTextColor(activity.getResources().getColor(R.color.white));
						}

						// Installed only after every tab has a custom view, because the listener
						// reads custom_tab_name from it.
						activity.tabLayout.setOnTabSelectedListener(new VideoTabSelectListener(activity));
						// The no-data and progress views are hidden only on this success path.
						activity.noDataView.setVisibility(View.GONE);
						activity.progressView.setVisibility(View.GONE);
						Log.e("VideoActivity", "....CategoryList.....catgaryList :: " + catgaryList);

					}
				}
			});
		}
	}
}
