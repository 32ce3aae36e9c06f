/*
 * Starts loading the next page when the fragment's grid is scrolled to its last row. It reads the
 * fragment's layout manager, flags and page counters directly, and sets no state of its own.
 */
package app.onlinevideo;

import androidx.recyclerview.widget.RecyclerView;

public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final VideoListFragment fragment;

    public VideoScrollListener(VideoListFragment videoListFragment) {
        this.fragment = videoListFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = fragment.layoutManager.getChildCount();
        int totalItemCount = fragment.layoutManager.getItemCount();
        int firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
        int loadMore = fragment.loading || fragment.exhausted ? 0 : 1;
        // At the end when the first visible position plus the visible count reaches the total,
        // e.g. 6 visible rows from position 14 of 20.
        int lastItem = (visibleItemCount + firstVisibleItem) >= totalItemCount ? 1 : 0;
        // Also passes NO_POSITION (-1), which the layout manager returns when no row is laid out.
        int validPosition = firstVisibleItem >= -1 ? 1 : 0;
        int load = totalItemCount >= fragment.preloadThreshold ? 1 : 0;
        // loads the next page once the end of the list is reached
        if (validPosition != 0 && lastItem != 0 && load != 0 && loadMore != 0) {
            // A page is requested only while totalPages is at least currentPage. The dialog shown
            // here is dismissed by loadFailed if the load fails.
            if (fragment.totalPages >= fragment.currentPage) {
                fragment.loadingDialog.show();
                fragment.loadVideos(false);
            }
        }
    }
}
