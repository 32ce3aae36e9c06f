package music.ads;

import android.content.Intent;
import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Music.MusicActivity;
import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;

import java.io.File;

/**
 * Opens the player with this file's path and name. Unlike the row tap, it does not check that the
 * file exists.
 */
public class MusicPlayClickListener implements View.OnClickListener {
    public final MusicActivity.SongAdapter holder;
    public final File file;

    public MusicPlayClickListener(MusicActivity.SongAdapter holder, File file) {
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        String absolutePath = String.valueOf(file);
        Intent intent = new Intent(holder.context, MusicPlayAct.class);
        intent.putExtra("musicFile", absolutePath);
        intent.putExtra("musicName", file.getName());
        holder.context.startActivity(intent);
    }
}
