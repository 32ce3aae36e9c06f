package app.wallpaper.handlers;

import android.util.Log;

import com.lanreren.freemusicdownloadermp3download.Model.WallPaper_List;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import app.util.AppUtils;

import q.e0;

/**
 * Appends one fetched page of wallpapers to the adapter and records the paging state.
 */
public class WallpaperListResponseCallback implements q.f<WallPaper_List> {
    public final WallpaperView wallpaperView;

    public WallpaperListResponseCallback(WallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public void onResponse(q.d<WallPaper_List> call, e0<WallPaper_List> response) {
        Log.e("mmm.....", ".................2222...........response :: " + response);
        WallPaper_List body = response.b;
        // A null response.b leaves isLoading, the page counts and the list unchanged.
        if (body != null) {
            this.wallpaperView.isLoading = false;
            this.wallpaperView.unusedPage = body.totalPages;
            Log.e("mmm.....", AppUtils.newBuilder(".Load_data.......total111 :: ").append(this.wallpaperView.unusedPage).toString());
            Integer recordsPage = body.recordsPage;
            Integer totalPages = body.totalPages;
            this.wallpaperView.totalPages = totalPages;
            this.wallpaperView.pendingWallpapers = body.data;
            this.wallpaperView.pageSize = recordsPage;
            // Items are appended, so pages accumulate. An empty page leaves noMoreData as it was.
            if (!this.wallpaperView.pendingWallpapers.isEmpty()) {
                this.wallpaperView.adapter.items.addAll(this.wallpaperView.pendingWallpapers);
                boolean lastPage = false;
                // For example, currentPage 3 with totalPages 3 sets noMoreData; page 2 of 3 leaves
                // it false.
                if (this.wallpaperView.currentPage == totalPages) {
                    lastPage = true;
                }
                this.wallpaperView.noMoreData = lastPage;
            }
        }
    }

    @Override
    public void onFailure(q.d<WallPaper_List> call, Throwable t) {
        // A failure only cancels the call; isLoading is not reset here.
        call.cancel();
    }
}
