/*
 * Builds the image grid for the status folder. onCreateView lists the folder under external
 * storage, sorts it with FileAgeComparator, keeps .jpg and .png files in imageFiles, and then
 * either shows the empty text or attaches WpImageAdapter. The adapter reads imageFiles directly. A
 * tap sets the static ImageAct.sourceMode and passes the path and index, and ImageAct reaches this
 * list through the static instance. The list is rebuilt each time the view is created.
 */
package app.image.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.WP.ImageAct;

import app.util.FileAgeComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * "WP Images" tab: the status images WhatsApp keeps on external storage, newest first, in a
 * two-column grid. A tap opens ImageAct over imageFiles.
 */
public class WpImageFragment extends Fragment {

	/**
	 * The folder, under external storage, where WhatsApp keeps the statuses it has shown.
	 */
	public static final String STATUS_FOLDER = "/WhatsApp/Media/.Statuses";
	/**
	 * The last created view's fragment. ImageAct reads its imageFiles when sourceMode is 1.
	 */
	public static WpImageFragment instance;
	/**
	 * Refilled on every onCreateView; both the adapter and ImageAct (through instance) index into
	 * it, so its order must match the grid.
	 */
	public ArrayList<File> imageFiles = new ArrayList<>();
	public RecyclerView recyclerView;
	public TextView emptyText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.video_image_fragment, container, false);
		// Set before the list is filled, so the static reference points at the fragment whose view
		// was created last.
		instance = this;
		recyclerView = (RecyclerView) v.findViewById(R.id.videoImageRecyclerView);
		emptyText = (TextView) v.findViewById(R.id.tv_no);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

		// Cleared first because the fragment object can keep its fields while its view is
		// recreated; without this, a second pass would add every file again.
		imageFiles.clear();
		// listFiles returns null when the folder is missing or unreadable, which leaves the list
		// empty.
		File[] listFile = new File(Environment.getExternalStorageDirectory() + STATUS_FOLDER).listFiles();
		if (listFile != null) {
			// Sorting happens before filtering, so imageFiles keeps the comparator's order.
			Arrays.sort(listFile, new FileAgeComparator());
			for (File file : listFile) {
				// The suffix test is case-sensitive. Example: a folder with a.jpg, b.mp4 and C.JPG
				// gives imageFiles [a.jpg]; b.mp4 is left to the video tab and C.JPG is skipped.
				if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
					imageFiles.add(file);
				}
			}
		}
		// With no images no adapter is set, so only the message shows.
		if (imageFiles.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("No Image !");
		} else {
			emptyText.setVisibility(View.GONE);
			recyclerView.setAdapter(new WpImageAdapter());
		}
		return v;
	}

	public class WpImageAdapter extends RecyclerView.Adapter<WpImageAdapter.StatusViewHolder> {

		@Override
		public int getItemCount() {
			return imageFiles.size();
		}

		@Override
		public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new StatusViewHolder((RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.image_adapter, parent, false));
		}

		@Override
		public void onBindViewHolder(StatusViewHolder holder, final int position) {
			// Glide loads the thumbnail from the file path off the main thread and crops it to
			// fill the cell.
			Glide.with(getContext()).load(imageFiles.get(position).getPath()).centerCrop().into(holder.thumbnail);
			holder.nameView.setText(imageFiles.get(position).getName());
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With sourceMode 1 ImageAct pages through imageFiles, so pos indexes this list.
					ImageAct.sourceMode = 1;
					Intent intent = new Intent(getContext(), ImageAct.class);
					intent.putExtra("Pic", imageFiles.get(position).getPath());
					intent.putExtra("pos", position);
					startActivity(intent);
				}
			});
		}

		/**
		 * Built once per recycled row from image_adapter: vvr holds the thumbnail, item is the tap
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
