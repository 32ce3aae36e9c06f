/*
 * Click handler for a row's install button: opens the store page for the captured entry's package
 * through the adapter's Show_App, using the adapter's context.
 */
package more.apps.adapter;

import android.view.View;

import com.lanreren.freemusicdownloadermp3download.More.Data.AppList;

public class ButtonClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppList.DATum app;

    public ButtonClickListener(AppListAdapter adapter, AppList.DATum app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        adapter.Show_App(adapter.context, app.getPackageName());
    }
}
