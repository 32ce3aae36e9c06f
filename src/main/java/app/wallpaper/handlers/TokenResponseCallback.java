package app.wallpaper.handlers;

import android.util.Log;

import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.MainUrlResponse;
import com.lanreren.freemusicdownloadermp3download.Model.Tokan;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import app.util.AppUtils;

import q.e0;

// --- Callback for token response ---
public class TokenResponseCallback implements q.f<Tokan> {
    public final WallpaperView wallpaperView;
    public final boolean refreshRequested;

    public TokenResponseCallback(WallpaperView wallpaperView, boolean refreshRequested) {
        this.wallpaperView = wallpaperView;
        this.refreshRequested = refreshRequested;
    }

    @Override
    public void onResponse(q.d<Tokan> call, e0<Tokan> response) {
        // Only a 200 in response.a.e moves on. Any other value just logs response.a.f, and no
        // wallpapers are fetched.
        if (response.a.e == 200) {
            // The token from response.b is passed on with a "Bearer " prefix; for a token "abc"
            // this gives "Bearer abc".
            String bearerToken = AppUtils.newBuilder("Bearer ").append(response.b.tokan).toString();
            Log.e("llll.....", ".........Load_data....Tokenstr :: " + bearerToken);
            // Wallpapers are fetched only after this second request also returns 200 with a
            // non-null response.b.
            APIClient.getClient().Main_Url().N(new q.f<MainUrlResponse>() {
                @Override
                public void onFailure(q.d<MainUrlResponse> call, Throwable t) {
                    Log.i("mmm.....", AppUtils.newBuilder("onFailure: ").append(t.getMessage()).toString());
                }

                @Override
                public void onResponse(q.d<MainUrlResponse> call, e0<MainUrlResponse> response) {
                    if (response.a.e == 200 && response.b != null) {
                        // aPIlinks must hold at least one entry; an empty list throws
                        // IndexOutOfBoundsException here.
                        Log.e("mmm.....", AppUtils.newBuilder(".........Load_data....videoStatusAPI :: ").append(response.b.aPIlinks.get(0).videoStatusAPI).toString());
                        WallpaperView wallpaperView = TokenResponseCallback.this.wallpaperView;
                        String videoStatusAPI = response.b.aPIlinks.get(0).videoStatusAPI;
                        String token = bearerToken;
                        boolean refresh = TokenResponseCallback.this.refreshRequested;
                        wallpaperView.fetchWallpapers(token);
                    }
                }
            });
        } else {
            Log.e("mmm.....", AppUtils.newBuilder("..frg..token...response :: ").append(response.a.f).toString());
        }
    }

    /**
     * A failed token request is dropped without logging, so nothing further loads.
     */
    @Override
    public void onFailure(q.d<Tokan> call, Throwable t) {
    }
}
