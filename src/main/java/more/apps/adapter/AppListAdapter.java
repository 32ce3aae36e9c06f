/*
 * Shows a list of app entries in a RecyclerView, each row with a name, an icon loaded by Glide, an
 * install button and a tappable container. Rows are inflated from the more_item layout and filled
 * from the shared apps list by position. A tap on the button, the row container or the title
 * reaches Show_App through one of three listener objects, each holding the adapter and that row's
 * entry. Show_App opens the store page for the entry's package through a market URI and, if no app
 * handles that, through the web store URL.
 */
package more.apps.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanreren.freemusicdownloadermp3download.More.Data.AppList;
import com.lanreren.freemusicdownloadermp3download.R;

import java.util.List;

import app.util.AppUtils;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    public Context context;
    public List<AppList.DATum> apps;

    public AppListAdapter(Context context, List<AppList.DATum> apps) {
        this.context = context;
        this.apps = apps;
        // Logs the entry count when the adapter is built; a null list throws here, before any row
        // is bound.
        Log.e("Moreapp", AppUtils.newBuilder("11111 :::: ").append(apps.size()).toString());
    }

    /**
     * Tries the market: scheme first; an ActivityNotFoundException sends the same package id to
     * the web page, and a failure of that second start reaches the caller.
     */
    public void Show_App(Context context, String app_package) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package)));
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package)));
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {

        AppList.DATum app = apps.get(position);
        // A TextView must be selected for marquee scrolling of long names; whether it scrolls
        // depends on the layout's settings.
        holder.title.setSelected(true);
        holder.title.setText(app.getName());
        // Shows the launcher background drawable until the entry's icon loads; the request is tied
        // to the adapter's context.
        Glide.with(context).load(app.getIcon())
                .placeholder(R.drawable.ic_launcher_background)
                .into(holder.icon);

        // New listeners are set on every bind, so a recycled holder always acts on the entry now
        // at this position.
        holder.installButton.setOnClickListener(new ButtonClickListener(this, app));
        holder.container.setOnClickListener(new LayoutClickListener(this, app));
        holder.title.setOnClickListener(new TitleClickListener(this, app));
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.more_item, parent, false);
        return new AppViewHolder(view);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public Button installButton;
        public TextView title;
        public RelativeLayout container;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.rv_imageView);
            installButton = itemView.findViewById(R.id.btn_ins);
            title = itemView.findViewById(R.id.rv_textView);
            container = itemView.findViewById(R.id.relativeLayout);

        }
    }
}
