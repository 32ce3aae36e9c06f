/*
 * Builds static lists of the files in the saved-files folder, split by extension and ordered
 * newest first. scanSavedFiles clears the image, audio and video lists, creates the folder if
 * needed, sorts its entries by last-modified time and puts each file in a list by its name suffix;
 * recentFiles and allFiles are not touched. ImageListFragment and FileCopier.copyFile call it, so
 * a scan replaces the contents that earlier readers saw.
 */
package app.util;

import android.os.Environment;

import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ImageScanner {
    public static ArrayList<File> imageFiles = new ArrayList<>();
    public static ArrayList<File> audioFiles = new ArrayList<>();
    public static ArrayList<File> videoFiles = new ArrayList<>();
    public static ArrayList<File> recentFiles = new ArrayList<>();
    public static ArrayList<File> allFiles = new ArrayList<>();

    public static void scanSavedFiles() {
        imageFiles.clear();
        audioFiles.clear();
        videoFiles.clear();
        File fileDir = new File(Environment.getExternalStorageDirectory().toString() + SplashAct.SAVED_FILES_LOCATION);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File[] listFile = fileDir.listFiles();
        // listFiles returns null when the folder cannot be read, and in that case all three lists
        // stay empty.
        if (listFile != null) {
            // newest files first
            Arrays.sort(listFile, new Comparator() {

                @Override
                public int compare(Object lhs, Object rhs) {
                    long lastMod1 = ((File) rhs).lastModified();
                    long lastMod2 = ((File) lhs).lastModified();
                    if (lastMod1 < lastMod2) {
                        return -1;
                    }
                    return lastMod1 == lastMod2 ? 0 : 1;
                }
            });
            for (File file : listFile) {
                // Suffix matching is case-sensitive: .jpg, .JPG, .png and .PNG count as images,
                // but a file named a.Jpg matches no list and is skipped.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".JPG") || file.getName().endsWith(".PNG")) {
                    if (!ImageScanner.imageFiles.contains(file)) {
                        ImageScanner.imageFiles.add(file);
                    }
                } else if (file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    if (!ImageScanner.videoFiles.contains(file)) {
                        ImageScanner.videoFiles.add(file);
                    }
                } else if (file.getName().endsWith(".mp3")) {
                    ImageScanner.audioFiles.add(file);
                }
            }
        }
    }
}
