/*
 * Shows saved videos from ImageScanner.videoFiles in a two-column grid through MediaAdapter, or
 * "No Video !" when there are none. The RecyclerView and adapter are stored in static FileCopier
 * fields, which DeleteVideoClickListener uses to refresh the list. onCreateView reuses an existing
 * scan when one exists. onResume always rescans and installs a new adapter, so files added or
 * removed while the fragment was paused appear. Becoming visible detaches and reattaches the
 * fragment, which rebuilds its view.
 */
package app.media;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FileCopier;
import app.util.ImageScanner;

import com.lanreren.freemusicdownloadermp3download.R;

import app.util.AppUtils;

public class DownVideoFragment extends Fragment {

    public TextView emptyView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_image_fragment, container, false);

        FileCopier.videoRecycler = (RecyclerView) view.findViewById(R.id.videoImageRecyclerView);
        this.emptyView = (TextView) view.findViewById(R.id.tv_no);
        // Span count 2 lays the videos out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        FileCopier.videoRecycler.setLayoutManager(layoutManager);
        Log.e("vvvvv...", "...............DownloadVideoFragment.................");


        // Scans here only when nothing has been scanned yet; onResume rescans anyway.
        if (ImageScanner.videoFiles.isEmpty()) {
            ImageScanner.scanSavedFiles();
        }
        if (ImageScanner.videoFiles.size() != 0) {
            this.emptyView.setVisibility(View.GONE);
            FileCopier.videoAdapter = new MediaAdapter(ImageScanner.videoFiles, getContext(), 'v');
            FileCopier.videoRecycler.setAdapter(FileCopier.videoAdapter);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyView.setText("No Video !");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("vvvvv...", AppUtils.newBuilder("...onResume............DownloadVideoFragment.......000..........")
                .append(ImageScanner.videoFiles.size()).toString());
        // onResume follows onCreateView, so this adapter replaces the one just built; the rescan
        // picks up deletions made from the player.
        ImageScanner.scanSavedFiles();
        Log.e("vvvvv...","...onResume............DownloadVideoFragment......1111..........."+ImageScanner.videoFiles.size());
        FileCopier.videoAdapter = new MediaAdapter(ImageScanner.videoFiles, getContext(), 'v');
        FileCopier.videoRecycler.setAdapter(FileCopier.videoAdapter);
        // Visibility follows the fresh scan: an empty list shows the message, and any other list
        // hides it.
        this.emptyView.setVisibility(ImageScanner.videoFiles.isEmpty() ? View.VISIBLE : View.GONE);
        this.emptyView.setText("No Video !");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Refresh tab data:
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            Log.i("IsRefresh","Yes");
        }
    }
}
