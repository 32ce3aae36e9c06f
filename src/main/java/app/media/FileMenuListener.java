/*
 * Handles the popup menu of one music row, with open, share and delete actions for the file at the
 * stored position. Open starts MusicPlayAct with the file's path and name. Share sends the file as
 * a FileProvider content URI through a chooser. Delete asks for confirmation, then removes the
 * file and refreshes the shared audio list.
 */
package app.media;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.util.FileCopier;
import app.util.ImageScanner;

import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;
import com.lanreren.freemusicdownloadermp3download.R;

public class FileMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final DownMusicFragment.FileAdapter adapter;
    /**
     * An index into adapter.files taken when the menu was built; every action reads it when an
     * item is picked, so it must still be valid then.
     */
    public final int position;

    public FileMenuListener(DownMusicFragment.FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for the three handled ids, marking the click as consumed, and false for any
        // other id.
        switch (item.getItemId()) {
            case R.id.open:
                openFile();
                return true;

            case R.id.share:
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared in the manifest; a file outside that provider's paths
                // makes getUriForFile throw IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(this.adapter.context, this.adapter
                        .context.getApplicationContext().getPackageName() + ".provider", this.adapter.files.get(this.position));
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("audio/*");
                shareintent.putExtra(Intent.EXTRA_SUBJECT,
                        this.adapter.context.getString(R.string.app_name) + "");
                shareintent.putExtra(Intent.EXTRA_TEXT,
                        "\nTry this awesome application for Song Downloader, Download Click the link to Download now :-\n\n"
                                +
                                "\"https://play.google.com/store/apps/details?id="
                                + this.adapter.context.getPackageName());
                shareintent.putExtra(Intent.EXTRA_STREAM, fileUri);
                this.adapter.context.startActivity(Intent.createChooser(shareintent, "Share using"));
                return true;

            case R.id.delete:
                deleteFile();
                return true;

            default:
                return false;
        }
    }

    private void openFile() {
        String path,name;
        path = this.adapter.files.get(this.position).getPath();
        name = this.adapter.files.get(this.position).getName();
        Intent intent = new Intent(this.adapter.context, MusicPlayAct.class);
        intent.putExtra("musicFile", path);
        intent.putExtra("musicName", name);
        this.adapter.fragment.startActivity(intent);
    }

    private void deleteFile() {
        AlertDialog.Builder builder;
        final AlertDialog alertDialog;
        // While a dialog is open, this does nothing. The flag is set just before show and cleared
        // by both buttons. setCancelable(false) keeps the dialog from closing any other way, which
        // would leave the flag set.
        if (!this.adapter.deleting) {
            builder = new AlertDialog.Builder(this.adapter.context);
            builder.setMessage("Do you want to delete this file??");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Deletes through ImageScanner.audioFiles, so position must point to the same
                    // file there as in adapter.files. The rescan is followed by rebinding
                    // adapter.files and reattaching the shared adapter so that rows get fresh
                    // positions.
                    ImageScanner.audioFiles.get(position).delete();
                    ImageScanner.scanSavedFiles();
                    adapter.files = ImageScanner.audioFiles;
                    FileCopier.audioAdapter.notifyDataSetChanged();
                    FileCopier.audioRecycler.setAdapter(FileCopier.audioAdapter);
                    Toast.makeText(adapter.context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                    adapter.deleting = false;
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    adapter.deleting = false;
                }
            });
            alertDialog = builder.create();
            alertDialog.setCancelable(false);
            adapter.deleting = true;
            alertDialog.show();
        }
    }
}
