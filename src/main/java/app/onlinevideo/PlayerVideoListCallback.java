/*
 * Applies one page of the player screen's video list. It records paging figures and the page on
 * the player, appends a non-empty page to the adapter's list and updates the last-page flag. A
 * failed call is only cancelled, and a null body changes nothing, not even the loading flag.
 */
package app.onlinevideo;

import android.util.Log;

import com.lanreren.freemusicdownloadermp3download.Model.Video_List;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerVideoListCallback implements Callback<Video_List> {

    public final OnlineVideoPlayer player;

    public PlayerVideoListCallback(OnlineVideoPlayer onlineVideoPlayer) {
        this.player = onlineVideoPlayer;
    }

    @Override
    public void onFailure(Call<Video_List> call, Throwable throwable) {
        call.cancel();
    }

    @Override
    public void onResponse(Call<Video_List> call, Response<Video_List> response) {
        Log.e("mmm.....", ".................2222...........response :: " + response);
        if (response.body() != null) {
            // isPageLoading is cleared for any non-null response.body(), even an empty page.
            player.isPageLoading = false;
            player.lastPage = response.body().totalPages;
            Log.e("mmm.....", AppUtils.newBuilder(".Load_data.......total111 :: ").append(player.lastPage).toString());
            Integer recordsPage = response.body().recordsPage;
            Integer totalPages = response.body().totalPages;
            player.totalPages = totalPages;
            // player.items is replaced on each reply, so it holds only the latest page while the
            // adapter's list keeps the running total.
            player.items = response.body().data;
            player.minItemsToLoad = recordsPage;
            // An empty page adds nothing and leaves isLastPage unchanged.
            if (!player.items.isEmpty()) {
                player.adapter.videoList.addAll(player.items);
                // isLastPage is true only when currentPage equals totalPages.
                player.isLastPage = player.currentPage == totalPages.intValue();
            }
        }
    }
}
