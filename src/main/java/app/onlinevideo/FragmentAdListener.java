/*
 * Hides both the ad container and the placeholder of one video-list ad row when its native ad
 * fails to load, so the row collapses.
 */
package app.onlinevideo;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class FragmentAdListener extends AdListener {

    public final VideoListFragment.VideoAdapter.AdViewHolder holder;

    public FragmentAdListener(VideoListFragment.VideoAdapter.AdViewHolder adViewHolder) {
        this.holder = adViewHolder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        holder.adContainer.setVisibility(View.GONE);
        holder.adPlaceholder.setVisibility(View.GONE);
    }
}
