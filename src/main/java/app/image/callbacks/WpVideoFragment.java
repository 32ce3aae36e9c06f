/*
 * Builds the video grid from the same status folder as WpImageFragment. onCreateView lists the
 * folder, sorts it with FileAgeComparator and keeps .mp4 files in videoFiles, then shows the empty
 * text or attaches WpVideoAdapter. Each tap turns the chosen file into a content URI and starts an
 * ACTION_VIEW intent with read permission, so playback happens in whichever app handles video.
 * Unlike the image tab, it sets no static state.
 */
package app.image.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanreren.freemusicdownloadermp3download.R;

import app.util.FileAgeComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * "WP Videos" tab: the status videos WhatsApp keeps on external storage, newest first, in a
 * two-column grid. A tap hands the video to a player app through the FileProvider.
 */
public class WpVideoFragment extends Fragment {

	/**
	 * Rebuilt on each onCreateView and indexed by adapter position, so row n always opens
	 * videoFiles[n].
	 */
	public ArrayList<File> videoFiles = new ArrayList<>();
	public RecyclerView recyclerView;
	public TextView emptyText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.video_image_fragment, container, false);
		recyclerView = (RecyclerView) v.findViewById(R.id.videoImageRecyclerView);
		emptyText = (TextView) v.findViewById(R.id.tv_no);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

		// Cleared first so that recreating the view does not add the same files twice.
		videoFiles.clear();
		// listFiles returns null when the folder is missing or unreadable, which leaves the list
		// empty.
		File[] listFile = new File(Environment.getExternalStorageDirectory() + WpImageFragment.STATUS_FOLDER).listFiles();
		if (listFile != null) {
			Arrays.sort(listFile, new FileAgeComparator());
			for (File file : listFile) {
				// Only a lowercase .mp4 suffix counts: a folder holding x.jpg and y.mp4 gives
				// videoFiles [y.mp4].
				if (file.getName().endsWith(".mp4")) {
					videoFiles.add(file);
				}
			}
		}
		if (videoFiles.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("No Video !");
		} else {
			emptyText.setVisibility(View.GONE);
			recyclerView.setAdapter(new WpVideoAdapter());
		}
		return v;
	}

	public class WpVideoAdapter extends RecyclerView.Adapter<WpVideoAdapter.StatusViewHolder> {

		@Override
		public int getItemCount() {
			return videoFiles.size();
		}

		@Override
		public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new StatusViewHolder((RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.video_adapter, parent, false));
		}

		@Override
		public void onBindViewHolder(StatusViewHolder holder, final int position) {
			// Glide draws a frame of the local video file as the thumbnail, cropped to fill the
			// cell.
			Glide.with(getContext()).load(videoFiles.get(position).getPath()).centerCrop().into(holder.thumbnail);
			holder.nameView.setText(videoFiles.get(position).getName());
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The authority must match the app's FileProvider, package name plus ".provider".
					Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", videoFiles.get(position));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/*");
					// The file is exposed only through the provider, so without this flag the
					// receiving app could not read the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(intent);
				}
			});
		}

		/**
		 * Built once per recycled row from video_adapter: vvr holds the thumbnail, item is the tap
		 * target and name shows the file name.
		 */
		public class StatusViewHolder extends RecyclerView.ViewHolder {
			public ImageView thumbnail;
			public RelativeLayout itemLayout;
			public TextView nameView;

			public StatusViewHolder(RelativeLayout itemLayout) {
				super(itemLayout);
				thumbnail = itemLayout.findViewById(R.id.vvr);
				// The row's menu button has no action for status files.
				itemLayout.findViewById(R.id.more).setVisibility(View.GONE);
				this.itemLayout = itemLayout.findViewById(R.id.item);
				nameView = itemLayout.findViewById(R.id.name);
			}
		}
	}
}
