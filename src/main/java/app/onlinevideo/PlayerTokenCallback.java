/*
 * Starts the player screen's video-list request in two steps. After a token reply with status 200,
 * it prefixes the token with "Bearer " and fetches the API link list. It then passes the first
 * link's video status URL and the bearer string to the player's loadVideoList. A failed token call
 * rolls back the page counter and the loading flag, and a non-200 token reply only logs its
 * message.
 */
package app.onlinevideo;

import android.util.Log;

import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.MainUrlResponse;
import com.lanreren.freemusicdownloadermp3download.Model.Tokan;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerTokenCallback implements Callback<Tokan> {

    public final OnlineVideoPlayer player;
    public final boolean autoplay;

    public PlayerTokenCallback(OnlineVideoPlayer onlineVideoPlayer, boolean autoplay) {
        this.player = onlineVideoPlayer;
        this.autoplay = autoplay;
    }

    @Override
    public void onFailure(Call<Tokan> call, Throwable throwable) {
        // The page counts as not loaded, so the next scroll asks for it again.
        player.isPageLoading = false;
        // For example, if currentPage had been raised to 4 for this request, it goes back to 3.
        player.currentPage--;
    }

    @Override
    public void onResponse(Call<Tokan> call, final Response<Tokan> resp) {
        // The chain continues only when resp.code() equals 200. Otherwise only resp.message() is logged.
        if (resp.code() == 200) {
            // The string is final so the anonymous callback below can capture it.
            final String bearerToken = AppUtils.newBuilder("Bearer ").append(resp.body().tokan).toString();
            Log.e("llll.....", ".........Load_data....Tokenstr :: " + bearerToken);
            APIClient.getClient().Main_Url().enqueue(new Callback<MainUrlResponse>() {
                @Override
                public void onFailure(Call<MainUrlResponse> call, Throwable throwable) {
                    Log.i("mmm.....", AppUtils.newBuilder("onFailure: ").append(throwable.getMessage()).toString());
                }

                @Override
                public void onResponse(Call<MainUrlResponse> call, Response<MainUrlResponse> response) {
                    // A non-200 status or null body here ends the chain with no log and no state
                    // change.
                    if (response.code() == 200 && response.body() != null) {
                        MainUrlResponse apiLink = response.body();
                        Log.e("mmm.....", AppUtils.newBuilder(".........Load_data....videoStatusAPI :: ").append(apiLink.aPIlinks.get(0).videoStatusAPI).toString());
                        // Only the first entry of aPIlinks is used, so its URL decides where the
                        // list is loaded from.
                        player.loadVideoList(apiLink.aPIlinks.get(0).videoStatusAPI, bearerToken);
                    }
                }
            });
            return;
        }
        Log.e("mmm.....", AppUtils.newBuilder("..frg..token...response :: ").append(resp.message()).toString());
    }
}
