/*
 * Click handler for a song row. If the row's file exists it opens MusicPlayAct with the file's
 * path and name as extras. Otherwise it starts a download when the network is up and none is
 * running, and shows a toast when offline.
 */
package music.ads;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanreren.freemusicdownloadermp3download.Music.MusicActivity;
import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;

import java.io.File;

public class MusicItemClickListener implements View.OnClickListener {
    public final MusicActivity.SongAdapter holder;
    public final File file;
    public final int position;
    public final MusicActivity.SongAdapter.SongHolder item;

    public MusicItemClickListener(MusicActivity.SongAdapter holder, File file, int position, MusicActivity.SongAdapter.SongHolder item) {
        this.holder = holder;
        this.file = file;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (file.exists()) {
            // String.valueOf(File) returns the path the File was built with, so it is absolute
            // only if that path was.
            String absolutePath = String.valueOf(file);
            Intent intent = new Intent(holder.context, MusicPlayAct.class);
            intent.putExtra("musicFile", absolutePath);
            // The name comes from this row's file.
            intent.putExtra("musicName", file.getName());
            // Starting from the adapter's context; the player reads the two extras set above.
            holder.context.startActivity(intent);
        } else if (((MusicActivity) holder.context).isNetworkAvailable()) {
            if (!((MusicActivity) holder.context).downloading) {
                // Start the download
                MusicActivity.SongAdapter.startDownload(holder, position, item);
            }
        } else {
            Toast.makeText(holder.context, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
        }
    }
}
