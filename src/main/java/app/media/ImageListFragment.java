/*
 * Shows saved images in a two-column grid, using the list that ImageScanner fills from the
 * saved-files folder. The recycler and adapter are stored in static FileCopier fields, so other
 * code can reach the current list. Each time the fragment becomes visible to the user it is
 * detached and re-attached, which rebuilds its view and runs the lookup below again.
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

import com.lanreren.freemusicdownloadermp3download.R;

import app.util.FileCopier;
import app.util.ImageScanner;

public class ImageListFragment extends Fragment {
    public TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.video_image_fragment,container,false);
        FileCopier.imageRecycler = (RecyclerView) v.findViewById(R.id.videoImageRecyclerView);
        emptyText = (TextView) v.findViewById(R.id.tv_no);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        FileCopier.imageRecycler.setLayoutManager(gridLayoutManager);

        // The folder is scanned only when the list is empty; a non-empty list from an earlier scan
        // is reused as it is.
        if (ImageScanner.imageFiles.isEmpty()) {
            ImageScanner.scanSavedFiles();

        }

            // If the scan found nothing, the placeholder text is shown and no adapter is set.
            if (ImageScanner.imageFiles.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("No Image !");

            } else {
                emptyText.setVisibility(View.GONE);
                FileCopier.imageAdapter = new MediaAdapter(ImageScanner.imageFiles,getContext(),'i');
                FileCopier.imageRecycler.setAdapter(FileCopier.imageAdapter);
            }




        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // detach and re-attach to rebuild the list
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            Log.i("IsRefresh","Yes");
        }
    }
}
