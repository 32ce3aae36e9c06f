/*
 * Starts the video player for the tapped row: the position goes into the static SplashAct.mpos and
 * the "video_position" extra, and the adapter's whole file list is serialized to JSON with Gson
 * and saved as "MyObject" in the "yourPrefsKey" preferences.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Download.DownVideoPlayer;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import com.google.gson.Gson;

public class VideoItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final int position;

    public VideoItemClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SplashAct.mpos = position;
        Gson serializer = new Gson();
        String serializedObject = serializer.toJson(adapter.files);
        Intent intent = new Intent(adapter.context, DownVideoPlayer.class);
        intent.putExtra("video_position", position);
        // The two flag extras are the fixed values 1 and 3 for every tap from this list.
        intent.putExtra("boolean_var", 1);
        intent.putExtra("activity_var", 3);
        adapter.context.startActivity(intent);
        SharedPreferences pref = adapter.context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("MyObject", serializedObject);
        // commit writes synchronously, so the saved list is in place when this method returns.
        editor.commit();
    }
}
