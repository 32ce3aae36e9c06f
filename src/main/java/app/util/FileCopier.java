/*
 * Shared static state for the app's ads and media lists, plus a routine that copies a file into
 * the saved-files folder. The ad unit ids and flags are public fields that are read and written
 * from across the app. The RecyclerView and adapter fields are filled by the list fragments, as
 * ImageListFragment does for images. copyFile writes into the saved-files folder under the source
 * file's name and then rescans the folder, so ImageScanner's lists include the new file.
 */
package app.util;

import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopier {
    public static boolean adsEnabled = true;
    public static RecyclerView.Adapter imageAdapter,audioAdapter,videoAdapter;

    public static File copiedFile;
    public static String carouselAdId = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID---";
    public static String carouselAdIdAlt = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID---";

    public static String appOpenAdId = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String nativeAdId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeAdIdAlt = "YOUR_NATIVE_AD_UNIT_ID";
    public static String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static Throwable copyError;
    public static int onlineAdsId;
    public static boolean isAdOpened;

    public static RecyclerView audioRecycler;
    public static RecyclerView imageRecycler;
    public static RecyclerView videoRecycler;

    public static RecyclerView downloadRecycler;


    public static void copyFile(File fileToCopy) throws IOException {
        // The destination keeps the source's name under SAVED_FILES_LOCATION on external storage,
        // so copying /x/a.jpg gives a.jpg in the saved folder. copiedFile is assigned before
        // copying, so it stays set even when the copy fails.
        copiedFile = new File(Environment.getExternalStorageDirectory().toString() + SplashAct.SAVED_FILES_LOCATION, fileToCopy.getName());
        if (!copiedFile.getParentFile().exists()) {
            copiedFile.getParentFile().mkdirs();
        }
        if (!copiedFile.exists()) {
            copiedFile.createNewFile();
        }
        try {
            FileChannel inChannel = new FileInputStream(fileToCopy).getChannel();
            FileChannel outChannel = null;
            try {
                outChannel = new FileOutputStream(copiedFile).getChannel();
                // transferFrom copies inChannel.size() bytes starting at position 0 of the output;
                // FileOutputStream truncates an existing file of the same name, so that file is
                // overwritten.
                outChannel.transferFrom(inChannel, 0, inChannel.size());

                if (inChannel != null) {
                    inChannel.close();

                }
                if (outChannel != null) {
                    outChannel.close();
                }
                ImageScanner.scanSavedFiles();
            } catch (Throwable th) {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
                throw th;
            }
        } catch (Throwable th2) {
            // Every failure, including a missing source file, ends here. It is stored in copyError
            // and passed on to the caller.
            copyError = th2;
            throw th2;
        }
    }




}
