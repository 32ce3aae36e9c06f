package app.wallpaper.handlers;

import android.util.Log;

import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.MainUrlResponse;
import com.lanreren.freemusicdownloadermp3download.Model.Tokan;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenResponseCallback implements Callback<Tokan> {
    public final WallpaperView wallpaperView;
    public final boolean refreshRequested;

    public TokenResponseCallback(WallpaperView wallpaperView, boolean refreshRequested) {
        this.wallpaperView = wallpaperView;
        this.refreshRequested = refreshRequested;
    }

    @Override
    public void onResponse(Call<Tokan> call, Response<Tokan> response) {
        // Only a 200 in response.code() moves on. Any other value logs response.message() and ends
        // the load, and no wallpapers are fetched.
        if (response.code() == 200) {
            // The token from response.body() is passed on with a "Bearer " prefix; for a token "abc"
            // this gives "Bearer abc".
            String bearerToken = AppUtils.newBuilder("Bearer ").append(response.body().tokan).toString();
            Log.e("llll.....", ".........Load_data....Tokenstr :: " + bearerToken);
            // Wallpapers are fetched only after this second request also returns 200 with a
            // non-null response.body().
            APIClient.getClient().Main_Url().enqueue(new Callback<MainUrlResponse>() {
                @Override
                public void onFailure(Call<MainUrlResponse> call, Throwable t) {
                    Log.i("mmm.....", AppUtils.newBuilder("onFailure: ").append(t.getMessage()).toString());
                    TokenResponseCallback.this.wallpaperView.loadFailed();
                }

                @Override
                public void onResponse(Call<MainUrlResponse> call, Response<MainUrlResponse> response) {
                    if (response.code() == 200 && response.body() != null) {
                        // aPIlinks must hold at least one entry; an empty list throws
                        // IndexOutOfBoundsException here.
                        Log.e("mmm.....", AppUtils.newBuilder(".........Load_data....videoStatusAPI :: ").append(response.body().aPIlinks.get(0).videoStatusAPI).toString());
                        TokenResponseCallback.this.wallpaperView.fetchWallpapers(bearerToken);
                    } else {
                        TokenResponseCallback.this.wallpaperView.loadFailed();
                    }
                }
            });
        } else {
            Log.e("mmm.....", AppUtils.newBuilder("..frg..token...response :: ").append(response.message()).toString());
            this.wallpaperView.loadFailed();
        }
    }

    /**
     * A failed token request ends the load, so the next scroll asks for the page again.
     */
    @Override
    public void onFailure(Call<Tokan> call, Throwable t) {
        this.wallpaperView.loadFailed();
    }
}
