/*
 * Carries out the pop-up menu choices for one media row: open, delete and share. Open starts the
 * full-image viewer for images; for videos it serializes the adapter's whole file list to JSON and
 * stores it in preferences alongside the position handed to the video player. Delete asks for
 * confirmation, removes the file through ImageScanner's static lists, rescans and rebinds the
 * matching adapter held in FileCopier. Share sends the file through a FileProvider URI with a
 * store link as text.
 */
package app.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.util.FileCopier;
import app.util.ImageScanner;
import com.lanreren.freemusicdownloadermp3download.Download.DownVideoPlayer;
import com.lanreren.freemusicdownloadermp3download.Download.FullImageViewDow;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import com.google.gson.Gson;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MediaAdapter adapter;
    public final int position;

    public MenuItemClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the choice as handled; unknown ids reach default and return false.
        switch (item.getItemId()) {
            case R.id.open:
                if (adapter.mode == 'i') {
                    Intent intent = new Intent(adapter.context, FullImageViewDow.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("img", adapter.files.get(position).toString());
                    Log.e("position", "adapter" + position);
                    adapter.context.startActivity(intent);
                    return true;
                }
                // Same steps as VideoItemClickListener: the position goes into the static
                // SplashAct.mpos and the intent, and the list is saved as "MyObject" in the
                // "yourPrefsKey" preferences.
                SplashAct.mpos = position;
                Log.e("===kkk===", ".................pos:::" + position);
                Gson serializer = new Gson();
                String serializedObject = serializer.toJson(adapter.files);
                Intent playerIntent = new Intent(adapter.context, DownVideoPlayer.class);
                playerIntent.putExtra("video_position", position);
                playerIntent.putExtra("boolean_var", 1);
                playerIntent.putExtra("activity_var", 3);
                adapter.context.startActivity(playerIntent);
                SharedPreferences pref = adapter.context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("MyObject", serializedObject);
                // commit writes synchronously, so the list is saved before this handler returns.
                editor.commit();
                return true;
            case R.id.delete:
                // The flag stops a second dialog while one is showing; a tap during that time is
                // still reported as handled.
                if (!adapter.deleting) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);
                    alertDialogBuilder.setMessage("Do you want to delete this file??");
                    alertDialogBuilder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (adapter.mode == 'i') {
                                        // Deletes by row position from ImageScanner's list, so
                                        // that list must be in the same order as the adapter's
                                        // files; after the rescan the adapter takes the new list
                                        // and FileCopier's image adapter is notified and set
                                        // again.
                                        ImageScanner.imageFiles.get(position).delete();
                                        ImageScanner.scanSavedFiles();
                                        adapter.files = ImageScanner.imageFiles;
                                        FileCopier.imageAdapter.notifyDataSetChanged();
                                        FileCopier.imageRecycler.setAdapter(FileCopier.imageAdapter);
                                        Toast.makeText(adapter.context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Video counterpart of the branch above, using the video
                                        // list and FileCopier's video adapter.
                                        ImageScanner.videoFiles.get(position).delete();
                                        ImageScanner.scanSavedFiles();
                                        adapter.files = ImageScanner.videoFiles;
                                        FileCopier.videoAdapter.notifyDataSetChanged();
                                        FileCopier.videoRecycler.setAdapter(FileCopier.videoAdapter);
                                        Toast.makeText(adapter.context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                                    }
                                    // Both buttons clear the flag, so the next delete choice can
                                    // open a dialog again.
                                    adapter.deleting = false;
                                    dialog.dismiss();
                                }
                            });
                    alertDialogBuilder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    adapter.deleting = false;
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog deleteDialog = alertDialogBuilder.create();
                    deleteDialog.show();
                    // Cancelling is turned off because only the buttons clear the flag; dismissing
                    // with back or an outside tap would leave deleting true and block later
                    // deletes.
                    deleteDialog.setCancelable(false);
                    adapter.deleting = true;
                }
                return true;
            case R.id.share:
                // The authority is the package name plus ".provider", which must match a provider
                // declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", adapter.files.get(position));
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, adapter.context.getString(R.string.app_name));
                String shareMessage = "\nTry this awesome application for Song Downloader, Download Click the link to Download now :-\n\n";
                shareMessage = shareMessage + "\"https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                adapter.context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                return true;
            default:
                return false;
        }
    }
}
