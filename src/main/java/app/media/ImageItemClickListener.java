/*
 * Opens the full-image viewer for one row of the media list, passing the row's position as "pos"
 * and the path string of the file at that position as "img".
 */
package app.media;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Download.FullImageViewDow;

public class ImageItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final int position;

    public ImageItemClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(adapter.context,FullImageViewDow.class);
        intent.putExtra("pos",position);
        // The file is looked up in the adapter's list at tap time, not when the row was bound.
        intent.putExtra("img",adapter.files.get(position).toString());
        Log.e("position","adapter"+position);
        adapter.context.startActivity(intent);
    }
}
