/*
 * Click handler for a song row's download control: with a network connection and no download
 * running on the activity, it starts a download for the captured position and holder; offline, it
 * shows a short toast instead.
 */
package music.ads;

import android.view.View;
import android.widget.Toast;

import com.lanreren.freemusicdownloadermp3download.Music.MusicActivity;

public class MusicDownloadClickListener implements View.OnClickListener {
    public final MusicActivity.SongAdapter holder;
    public final int position;
    public final MusicActivity.SongAdapter.SongHolder item;

    public MusicDownloadClickListener(MusicActivity.SongAdapter holder, int position, MusicActivity.SongAdapter.SongHolder item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // holder.context is cast to MusicActivity, so the adapter must be built with that activity
        // as its context, or this throws ClassCastException.
        if (((MusicActivity) holder.context).isNetworkAvailable()) {
            // While the activity's downloading flag is set, taps are ignored with no message.
            if (!((MusicActivity) holder.context).downloading) {
                // Start the download
                MusicActivity.SongAdapter.startDownload(holder, position, item);
            }
        } else {
            Toast.makeText(holder.context, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
        }
    }
}
