/*
 * Lists the saved audio files from ImageScanner.audioFiles in one column, or shows "No Music !"
 * when there are none. The RecyclerView and adapter are published through static FileCopier fields
 * so that FileMenuListener can refresh the list after a delete. Each row shows the file name and a
 * duration read from the file's metadata. A tap on a row goes to MusicClickListener with the path
 * and name, and a tap on the "more" image goes to PopupClickListener with the position. Becoming
 * visible rebuilds the view.
 */
package app.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FileCopier;
import app.util.ImageScanner;

import com.lanreren.freemusicdownloadermp3download.R;

import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DownMusicFragment extends Fragment {

    public TextView emptyView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_image_fragment, container, false);

        // Replaced on every view creation, so the static field always points at the newest list.
        FileCopier.audioRecycler = (RecyclerView) view.findViewById(R.id.videoImageRecyclerView);
        this.emptyView = (TextView) view.findViewById(R.id.tv_no);
        // Span count 1 gives a single column, unlike the two-column video grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        FileCopier.audioRecycler.setLayoutManager(layoutManager);
        // Scans only when the shared list is empty, so a list filled earlier is reused without a
        // rescan.
        if (ImageScanner.audioFiles.isEmpty()) {
            ImageScanner.scanSavedFiles();
        }
        if (ImageScanner.audioFiles.size() != 0) {
            this.emptyView.setVisibility(View.GONE);
            // The adapter keeps the list reference it is given, so if a later scan replaces
            // ImageScanner.audioFiles then adapter.files must be reassigned, as FileMenuListener
            // does.
            FileCopier.audioAdapter = new FileAdapter(ImageScanner.audioFiles, getContext());
            FileCopier.audioRecycler.setAdapter(FileCopier.audioAdapter);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyView.setText("No Music !");
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Detaching and reattaching destroys and recreates the view, so onCreateView runs again
        // and builds a fresh adapter.
        if (isVisibleToUser) {
            // Refresh tab data:
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            Log.i("IsRefresh","Yes");
        }
    }

    public class FileAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<File> files = new ArrayList<>();
        /**
         * True while a delete dialog from FileMenuListener is open, so that a second dialog cannot
         * be opened.
         */
        public boolean deleting = false;
        // owning fragment, used to start the player activity
        DownMusicFragment fragment = DownMusicFragment.this;

        public FileAdapter(ArrayList<File> files, Context context) {
            this.context = context;
            this.files = files;
        }


        /**
         * A null list gives no rows, an empty list gives one placeholder row, and any other list
         * gives one row per file.
         */
        public int getItemCount() {
            return this.files == null ? 0 : this.files.isEmpty() ? 1 : this.files.size();
        }

        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;

            if (!(this.files == null || this.files.isEmpty())) {
                String fileName = this.files.get(position).getName();
                final String path = this.files.get(position).getPath();

                fileViewHolder.nameText.setText(fileName);
                Uri fileUri = Uri.parse(this.files.get(position).getPath());
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(this.context, fileUri);
                // The duration metadata is in milliseconds and is read once; the retriever is then
                // released.
                int totalTime = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                TextView textView = fileViewHolder.durationText;
                long duration = totalTime;
                String s;
                // Zero shows "00:00" directly. Example: 65000 ms gives seconds 65, minutes 1 and
                // secs 5; both are under ten, so each goes through AppUtils.concatInt with "0",
                // and the two parts are joined around ":".
                if (duration == 0L) {
                    s = "00:00";
                } else {
                    long seconds = duration / 1000L;
                    long minutes = seconds / 60L;
                    long secs = seconds % 60L;
                    String minuteText = "" + minutes;
                    String secondText = "" + secs;
                    s = AppUtils.join(minutes < 10L ? AppUtils.concatInt("0", minutes) : minuteText, ":",
                            secs < 10L ? AppUtils.concatInt("0", secs) : secondText);
                }
                textView.setText(s);
                // The listeners capture this position, so rows must be rebound after the list
                // changes.
                fileViewHolder.thumbnail.setOnClickListener(new PopupClickListener(this, position));
                fileViewHolder.itemLayout.setOnClickListener(new MusicClickListener(this, path, fileName));
            }
        }

        /**
         * viewType is ignored; the layout depends only on whether files is empty, which matches
         * the single placeholder row from getItemCount. Both layouts must have a RelativeLayout
         * root because of the cast.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if(files!=null && !files.isEmpty()){
                view = AppUtils.inflate(parent, R.layout.donw_music_list, parent, false);
            }else{
                view = AppUtils.inflate(parent, R.layout.videempty, parent, false);
            }
            return new FileViewHolder((RelativeLayout) view);
        }

        public class FileViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView durationText, nameText;
            public RelativeLayout itemLayout;

            public FileViewHolder(RelativeLayout view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.more);
                this.itemLayout = (RelativeLayout) view.findViewById(R.id.item);
                this.nameText = (TextView) view.findViewById(R.id.name);
                this.durationText = (TextView) view.findViewById(R.id.duration);
            }
        }
    }
}
