/*
 * Retrofit callback that appends one page of wallpapers to the WallpaperView's list. A non-null
 * body clears isLoading, copies totalPages and recordsPage into totalPage and pageSize, and keeps
 * the page's data in pendingWallpapers. A non-empty page is appended to the adapter and decides
 * noMoreData, while a null body or a failed call goes to wallpaperView.loadFailed instead.
 */
package app.wallpaper.handlers;

import android.util.Log;

import com.lanreren.freemusicdownloadermp3download.Model.WallPaper_List;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperListResponseCallback implements Callback<WallPaper_List> {
    public final WallpaperView wallpaperView;

    public WallpaperListResponseCallback(WallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public void onResponse(Call<WallPaper_List> call, Response<WallPaper_List> response) {
        Log.e("mmm.....", ".................2222...........response :: " + response);
        WallPaper_List body = response.body();
        // A null response.body() leaves the page counts and the list unchanged, and ends the load.
        if (body != null) {
            this.wallpaperView.isLoading = false;
            this.wallpaperView.totalPage = body.totalPages;
            Log.e("mmm.....", AppUtils.newBuilder(".Load_data.......total111 :: ").append(this.wallpaperView.totalPage).toString());
            Integer recordsPage = body.recordsPage;
            Integer totalPages = body.totalPages;
            this.wallpaperView.totalPage = totalPages;
            this.wallpaperView.pendingWallpapers = body.data;
            this.wallpaperView.pageSize = recordsPage;
            // An empty page changes neither the adapter nor noMoreData, though isLoading has
            // already been cleared.
            if (!this.wallpaperView.pendingWallpapers.isEmpty()) {
                this.wallpaperView.adapter.wallpapers.addAll(this.wallpaperView.pendingWallpapers);
                // The insert range starts at the new size minus the page size; with 20 items shown
                // and 10 added, the size is 30 and items 20 to 29 are announced.
                this.wallpaperView.adapter.notifyItemRangeInserted(this.wallpaperView.adapter.wallpapers.size() - this.wallpaperView.pendingWallpapers.size(), this.wallpaperView.pendingWallpapers.size());
                boolean lastPage = false;
                // noMoreData becomes true only when currentPage equals totalPages, as on page 5 of
                // 5; on page 4 of 5 it is set back to false.
                if (this.wallpaperView.currentPage == totalPages) {
                    lastPage = true;
                }
                this.wallpaperView.noMoreData = lastPage;
            }
        } else {
            this.wallpaperView.loadFailed();
        }
    }

    @Override
    public void onFailure(Call<WallPaper_List> call, Throwable t) {
        // A network or parse failure ends the load through loadFailed, just as a null body does.
        this.wallpaperView.loadFailed();
        call.cancel();
    }
}
