/*
 * Feeds a RecyclerView with saved image or video files, one row per file, each showing a
 * Glide-loaded thumbnail and the file name. The mode character picks the row layout and the tap
 * action: image rows open the full-image viewer, other rows start the video player, and each row's
 * more button opens the pop-up menu. An empty list produces a single empty-state row instead. The
 * listeners created here keep the adapter and read its context, files, mode and deleting fields,
 * and the delete flow replaces files with a freshly scanned list.
 */
package app.media;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanreren.freemusicdownloadermp3download.R;

import java.io.File;

import app.util.AppUtils;

public class MediaAdapter extends RecyclerView.Adapter {
    public Context context;
    public java.util.ArrayList<File> files = new java.util.ArrayList<>();
    /**
     * 'i' means images; any other value is handled as video.
     */
    public char mode;
    /**
     * Set while a delete confirmation is open so a second one isn't started; MenuItemClickListener
     * sets and clears it.
     */
    public boolean deleting = false;

    public MediaAdapter(java.util.ArrayList<File> files, Context context, char mode) {
        this.context = context;
        this.files = files;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Null gives no rows; an empty list gives one row so the empty-state layout can appear,
        // e.g. zero files → count 1, three files → count 3.
        if (files == null)
            return 0;
        // a single row for the empty-state layout
        if (files.isEmpty())
            return 1;
        else return files.size();
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder viewHolder = (MediaViewHolder) holder;
        // The empty-state row binds nothing, since position 0 has no file behind it.
        if (files != null && !files.isEmpty()) {
            if (mode == 'i') {
                Glide.with(context).load(files.get(position).getPath()).centerCrop().into(viewHolder.thumbnail);
                viewHolder.itemLayout.setOnClickListener(new ImageItemClickListener(this, position));
            } else {
                Glide.with(context).load(files.get(position).getPath()).centerCrop().into(viewHolder.thumbnail);
                viewHolder.itemLayout.setOnClickListener(new VideoItemClickListener(this, position));
            }
            String name = files.get(position).getName();
            viewHolder.nameView.setText(name);
            viewHolder.moreButton.setOnClickListener(new ItemMenuClickListener(this, position));
        }
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout itemLayout;
        if (files != null && !files.isEmpty()) {
            if (mode == 'i') {
                itemLayout = (RelativeLayout) AppUtils.inflate(parent, R.layout.image_adapter, parent, false);
            } else {
                itemLayout = (RelativeLayout) AppUtils.inflate(parent, R.layout.video_adapter, parent, false);
            }
        } else {
            itemLayout = (RelativeLayout) AppUtils.inflate(parent, R.layout.videempty, parent, false);
        }
        return new MediaViewHolder(itemLayout);
    }

    public class MediaViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public ImageView thumbnail, moreButton;
        public RelativeLayout itemLayout;
        public TextView nameView;

        public MediaViewHolder(RelativeLayout itemLayout) {
            super(itemLayout);
            this.thumbnail = itemLayout.findViewById(R.id.vvr);
            this.moreButton = itemLayout.findViewById(R.id.more);
            // The tap listener goes on the child with id item, not on the root layout passed in.
            this.itemLayout = itemLayout.findViewById(R.id.item);
            this.nameView = itemLayout.findViewById(R.id.name);
        }
    }
}
