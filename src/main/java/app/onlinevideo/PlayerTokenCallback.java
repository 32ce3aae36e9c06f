package app.onlinevideo;

import android.util.Log;

import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.MainUrlResponse;
import com.lanreren.freemusicdownloadermp3download.Model.Tokan;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import app.common.AppUtils;

import q.e0;

/**
 * Two-step chain: the token response leads to a main-URL request, whose first videoStatusAPI link
 * goes to loadVideoList with a "Bearer " token.
 */
public class PlayerTokenCallback implements q.f<Tokan> {

    public final OnlineVideoPlayer player;
    public final boolean autoplay;

    public PlayerTokenCallback(OnlineVideoPlayer onlineVideoPlayer, boolean autoplay) {
        this.player = onlineVideoPlayer;
        this.autoplay = autoplay;
    }

    @Override
    public void onFailure(q.d<Tokan> call, Throwable throwable) {

    }

    @Override
    public void onResponse(q.d<Tokan> call, final e0<Tokan> resp) {
        // The chain continues only when resp.a.e equals 200. Otherwise only resp.a.f is logged,
        // and failures do nothing.
        if (resp.a.e == 200) {
            // For example, tokan "abc" yields "Bearer abc".
            final String bearerToken = AppUtils.newBuilder("Bearer ").append(resp.b.tokan).toString();
            Log.e("llll.....", ".........Load_data....Tokenstr :: " + bearerToken);
            APIClient.getClient().Main_Url().N(new q.f<MainUrlResponse>() {
                @Override
                public void onFailure(q.d<MainUrlResponse> call, Throwable throwable) {
                    Log.i("mmm.....", AppUtils.newBuilder("onFailure: ").append(throwable.getMessage()).toString());
                }

                @Override
                public void onResponse(q.d<MainUrlResponse> call, e0<MainUrlResponse> response) {
                    if (response.a.e == 200 && response.b != null) {
                        MainUrlResponse apiLink = response.b;
                        // Only the first entry of aPIlinks is used, so the list must hold at least
                        // one entry or get(0) throws.
                        Log.e("mmm.....", AppUtils.newBuilder(".........Load_data....videoStatusAPI :: ").append(apiLink.aPIlinks.get(0).videoStatusAPI).toString());
                        player.loadVideoList(apiLink.aPIlinks.get(0).videoStatusAPI, bearerToken);
                    }
                }
            });
            return;
        }
        Log.e("mmm.....", AppUtils.newBuilder("..frg..token...response :: ").append(resp.a.f).toString());
    }
}
