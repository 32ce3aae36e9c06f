/*
 * Handles the reply for one page of the fragment's video list. On success it copies paging figures
 * from the body into the fragment and appends the page to the fragment's running list. It then
 * shuffles the page and either replaces the adapter's rows on the first page or appends them with
 * a range insert. Finally it clears the loading flag, progress view and loading dialog. A failed
 * call or a null body goes to the fragment's loadFailed, along with the firstPage flag given at
 * construction.
 */
package app.onlinevideo;

import android.util.Log;
import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Model.Video_List;

import app.util.AppUtils;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentVideoListCallback implements Callback<Video_List> {

    public final VideoListFragment fragment;
    public final boolean firstPage;

    public FragmentVideoListCallback(VideoListFragment videoListFragment, boolean firstPage) {
        this.fragment = videoListFragment;
        this.firstPage = firstPage;
    }

    @Override
    public void onFailure(Call<Video_List> call, Throwable throwable) {
        call.cancel();
        fragment.loadFailed(firstPage);
    }

    @Override
    public void onResponse(Call<Video_List> call, Response<Video_List> response) {
        Log.e("mmm.....", ".................2222...........response :: " + response);
        // When response.body() is null the page counts as not loaded.
        if (response.body() != null) {
            // lastPage and totalPages both take the body's totalPages, while preloadThreshold
            // takes recordsPage.
            fragment.lastPage = response.body().totalPages;
            Log.e("mmm.....", AppUtils.newBuilder(".Load_data.......total111 :: ").append(fragment.lastPage).toString());
            Integer recordsPage = response.body().recordsPage;
            Integer totalPages = response.body().totalPages;
            fragment.totalPages = totalPages;
            fragment.videos = response.body().data;
            fragment.preloadThreshold = recordsPage;
            Log.e("mmm.....", AppUtils.newBuilder(".Load_data.......datumList :: ").append(fragment.videos.size()).toString());
            Log.e("mmm.....", ".Load_data.......isFirstPage :: " + firstPage);
            // allVideos is filled before either shuffle, so it keeps this page's items in the
            // order they were received.
            fragment.allVideos.addAll(fragment.videos);
            Log.e("mmm.....", ".Load_data.......datumList_new :: " + fragment.allVideos.size());
            // An empty page returns early; only an empty first page shows the no-data layout.
            if (fragment.videos.isEmpty()) {
                fragment.loading = false;
                if (firstPage) {
                    fragment.noDataLayout.setVisibility(View.VISIBLE);
                }
                fragment.progressView.setVisibility(View.GONE);
                if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
                return;
            }
            if (!firstPage) {
                Collections.shuffle(fragment.videos);
                VideoListFragment.VideoAdapter adapter = fragment.adapter;
                adapter.items.addAll(fragment.videos);
                // The start position is the old size. For example, 10 old rows plus 5
                // new ones gives start 10 and count 5.
                adapter.notifyItemRangeInserted(adapter.items.size() - fragment.videos.size(), fragment.videos.size());
                Log.e("mmmm....", ".........models :: " + adapter.items.size());
            } else {
                Collections.shuffle(fragment.videos);
                VideoListFragment.VideoAdapter adapter = fragment.adapter;
                // The adapter takes the page list object itself rather than a copy. Every row
                // changes, so the whole data set is announced.
                adapter.items = fragment.videos;
                Log.e("mmmm....", AppUtils.newBuilder(".........list :: ").append(adapter.items.size()).toString());
                adapter.notifyDataSetChanged();
            }
            fragment.loading = false;
            // For example, currentPage 3 with totalPages 3 ends paging, while page 2 of 3 leaves
            // it open.
            fragment.exhausted = fragment.currentPage == totalPages;
            fragment.noDataLayout.setVisibility(View.GONE);
            fragment.progressView.setVisibility(View.GONE);
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
        } else {
            // A response with a null body is treated the same as a network failure.
            fragment.loadFailed(firstPage);
        }
    }
}
