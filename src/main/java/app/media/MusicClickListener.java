package app.media;

import android.content.Intent;
import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;

public class MusicClickListener implements View.OnClickListener {
    public final String musicPath;
    public final DownMusicFragment.FileAdapter holder;
    public final String musicName;

    public MusicClickListener(DownMusicFragment.FileAdapter holder, String musicPath, String musicName) {
        this.holder = holder;
        this.musicPath = musicPath;
        this.musicName = musicName;
    }

    @Override
    public void onClick(View v) {
        // Passes the path and name as musicFile and musicName. The activity is started from the
        // fragment, not the context.
        Intent intent = new Intent(holder.context, MusicPlayAct.class);
        intent.putExtra("musicFile", musicPath);
        intent.putExtra("musicName", musicName);
        holder.fragment.startActivity(intent);
    }
}
