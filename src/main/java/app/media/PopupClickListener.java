/*
 * Opens the item actions menu (creation_menu) anchored to the clicked view for one list row, and
 * FileMenuListener handles the chosen item.
 */
package app.media;

import android.view.View;
import android.widget.PopupMenu;

import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

public class PopupClickListener implements View.OnClickListener {
    public final DownMusicFragment.FileAdapter adapter;
    public final int position;

    public PopupClickListener(DownMusicFragment.FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row position is also written to the static SplashAct.mpos, so other code can read
        // which row's menu was opened last.
        int selected = SplashAct.mpos = position;
        PopupMenu popupMenu = new PopupMenu(adapter.context, v);
        popupMenu.setOnMenuItemClickListener(new FileMenuListener(adapter, selected));
        popupMenu.getMenuInflater().inflate(R.menu.creation_menu, popupMenu.getMenu());
        popupMenu.show();
    }
}
