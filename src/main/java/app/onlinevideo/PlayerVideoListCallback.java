package app.onlinevideo;

import android.util.Log;

import com.lanreren.freemusicdownloadermp3download.Model.Video_List;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import app.common.AppUtils;

import q.e0;

/**
 * Appends one page of videos to the player's adapter, without shuffling.
 */
public class PlayerVideoListCallback implements q.f<Video_List> {

    public final OnlineVideoPlayer player;

    public PlayerVideoListCallback(OnlineVideoPlayer onlineVideoPlayer) {
        this.player = onlineVideoPlayer;
    }

    @Override
    public void onFailure(q.d<Video_List> call, Throwable throwable) {
        call.cancel();
    }

    @Override
    public void onResponse(q.d<Video_List> call, e0<Video_List> response) {
        Log.e("mmm.....", ".................2222...........response :: " + response);
        if (response.b != null) {
            // isPageLoading is cleared for any non-null response.b, even an empty page.
            player.isPageLoading = false;
            player.lastPage = response.b.totalPages;
            Log.e("mmm.....", AppUtils.newBuilder(".Load_data.......total111 :: ").append(player.lastPage).toString());
            Integer recordsPage = response.b.recordsPage;
            Integer totalPages = response.b.totalPages;
            player.totalPages = totalPages;
            player.items = response.b.data;
            player.minItemsToLoad = recordsPage;
            // An empty page adds nothing and leaves isRefreshing unchanged.
            if (!player.items.isEmpty()) {
                player.adapter.videoList.addAll(player.items);
                // isRefreshing is true only when currentPage equals totalPages.
                player.isRefreshing = player.currentPage == totalPages.intValue();
            }
        }
    }
}
