/*
 * Shows a row's pop-up menu, whose choices are handled by a MenuItemClickListener built with the
 * same adapter and position.
 */
package app.media;

import android.view.View;
import android.widget.PopupMenu;

import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

public class ItemMenuClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final int position;

    public ItemMenuClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is also written to the static SplashAct.mpos, so it stays set after this
        // listener and its menu are gone.
        SplashAct.mpos = position;
        PopupMenu popup = new PopupMenu(adapter.context, v);
        popup.setOnMenuItemClickListener(new MenuItemClickListener(adapter, position));
        popup.getMenuInflater().inflate(R.menu.creation_menu, popup.getMenu());
        popup.show();
    }
}
