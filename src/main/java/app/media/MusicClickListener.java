/*
 * Click handler for one entry of the downloaded-music list that opens the music player activity,
 * passing the file path as the "musicFile" extra and the display name as "musicName".
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;

public class MusicClickListener implements View.OnClickListener {
    public final String musicPath;
    public final DownMusicFragment.FileAdapter adapter;
    public final String musicName;

    public MusicClickListener(DownMusicFragment.FileAdapter adapter, String musicPath, String musicName) {
        this.adapter = adapter;
        this.musicPath = musicPath;
        this.musicName = musicName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MusicPlayAct.class);
        intent.putExtra("musicFile", musicPath);
        intent.putExtra("musicName", musicName);
        // Starting the activity from the fragment requires the fragment to be attached to an
        // activity when the click arrives.
        adapter.fragment.startActivity(intent);
    }
}
