/*
 * Handles a failed native ad request for one ad row. It shows the row's placeholder frame and
 * hides the ad container, which undoes what NativeAdLoadedListener does on success.
 */
package app.wallpaper.handlers;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdFailListener extends AdListener {

    private final WallpaperFragment.WallpaperAdapter.AdViewHolder holder;

    public AdFailListener(WallpaperFragment.WallpaperAdapter.AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        holder.placeholder.setVisibility(View.VISIBLE);
        holder.adContainer.setVisibility(View.GONE);
    }
}
