/*
 * Requests the next page of wallpapers when the list is scrolled to its end, using paging state
 * held by the owning WallpaperFragment. When every condition holds, it shows the loading dialog,
 * calls loadWallpapers(false) and collapses the activity's shared toolbar action view if the
 * toolbar exists.
 */
package app.wallpaper.handlers;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperAct;

public class WallpaperScrollListener extends RecyclerView.OnScrollListener {
    public final WallpaperFragment owner;

    public WallpaperScrollListener(WallpaperFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = owner.layoutManager.getChildCount();
        int totalItemCount = owner.layoutManager.getItemCount();
        int pastVisibleItems = owner.layoutManager.findFirstVisibleItemPosition();
        boolean notBusy = !owner.isLoading && !owner.isLastPage;
        // Example: 10 children visible from position 40 with 50 items gives 50 >= 50, so the end
        // counts as reached.
        boolean endHasBeenReached = visibleItemCount + pastVisibleItems >= totalItemCount;
        boolean pastVis = pastVisibleItems >= -1;
        // A list shorter than recordsPerPage requests nothing more.
        boolean fullPage = totalItemCount >= owner.recordsPerPage;
        // Load the next page once the end of the list is reached.
        if (pastVis && endHasBeenReached && fullPage && notBusy) {
            // No further request is made once currentPage is greater than totalPages.
            if (owner.totalPages >= owner.currentPage) {
                owner.loadingDialog.show();
                owner.loadWallpapers(false);
                Toolbar toolbar = WallpaperAct.toolbar;
                if (toolbar != null) {
                    toolbar.collapseActionView();
                }
            }
        }
    }
}
