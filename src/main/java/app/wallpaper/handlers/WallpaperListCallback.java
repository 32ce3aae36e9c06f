/*
 * Receives the list response for a request made by WallpaperFragment.loadWallpapers and writes its
 * results straight into the fragment's public fields and adapter. With a body, it records the page
 * counts, adds the page to allWallpapers for search and updates the adapter. It then clears
 * isLoading, sets isLastPage, and hides the spinner and the loading dialog.
 */
package app.wallpaper.handlers;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Model.WallDatum;
import com.lanreren.freemusicdownloadermp3download.Model.WallPaper_List;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies one page of results to the fragment. A response without a body, like a failure, ends
 * the load through loadFailed.
 */
public class WallpaperListCallback implements Callback<WallPaper_List> {
    private final boolean replace;
    private final WallpaperFragment fragment;

    public WallpaperListCallback(WallpaperFragment fragment, boolean replace) {
        this.fragment = fragment;
        this.replace = replace;
    }

    @Override
    public void onResponse(Call<WallPaper_List> call, Response<WallPaper_List> response) {
        WallPaper_List data = response.body();
        if (data != null) {
            Integer recordsPage = data.recordsPage;
            Integer totalPages = data.totalPages;
            fragment.totalPages = totalPages;
            fragment.wallpapers = data.data;
            Log.e("mmmm.....", "....data :: " + recordsPage + " Page  .....  " + totalPages +" Total Pages");
            fragment.recordsPerPage = recordsPage;
            // allWallpapers grows with every page, in both modes, and is the list the search
            // filter reads.
            fragment.allWallpapers.addAll(fragment.wallpapers);
            if (!fragment.wallpapers.isEmpty()) {
                    // Without replace, the shuffled page is added after the existing items. With
                    // replace, the shuffled page replaces the items entirely. Shuffling only
                    // reorders within the page.
                    if (!replace) {
                        Collections.shuffle(fragment.wallpapers);
                        WallpaperFragment.WallpaperAdapter adapter = fragment.adapter;
                        adapter.items.addAll(fragment.wallpapers);
                        List<WallDatum> list_models = fragment.adapter.items;
                        Log.e("mmm_list.","list_models "+list_models.size());
                        // Start of the inserted range: with 20 items before and a page of 10, size
                        // is 30 and the range starts at 20 with 10 items.
                        adapter.notifyItemRangeInserted(adapter.items.size() - fragment.wallpapers.size(), fragment.wallpapers.size());
                    } else {
                        Collections.shuffle(fragment.wallpapers);
                        WallpaperFragment.WallpaperAdapter adapter = fragment.adapter;
                        // adapter.items is now the same list object as fragment.wallpapers until
                        // the next page reassigns that field.
                        adapter.items = fragment.wallpapers;
                        int list_size = adapter.items.size();
                        Log.e("mmm_list", "list_size " + list_size);
                        adapter.notifyDataSetChanged();

                    }

            }
            // These run even for an empty page, so an empty result still ends the load.
            fragment.isLoading = false;
            // Compares against the page number already advanced by loadWallpapers: page 3 of 3
            // marks the last page.
            fragment.isLastPage = fragment.currentPage==totalPages.intValue();
            fragment.progressView.setVisibility(View.GONE);
            Dialog loadingDialog = fragment.loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
        } else {
            fragment.loadFailed();
        }

    }

    @Override
    public void onFailure(Call<WallPaper_List> call, Throwable t) {
        // Loading state is reset through loadFailed first, so currentPage drops back to the page
        // to retry.
        fragment.loadFailed();
        call.cancel();
    }
}
