/*
 * Gives each test a fresh copy of the stubs/data tree, served by LocalServer on a free port, with
 * the JVM HTTP proxy aimed at it, and resets the device state the app reads. before() must run
 * first: it fills data and server, takes the network snapshot that offline(false) restores, and
 * sets the SplashAct static names that other screens read. The static helpers build activities,
 * tap views and drive the Robolectric main looper, and waitFor keeps pumping that looper while
 * background threads finish. after() stops the server and clears ad state held in static fields so
 * it cannot reach the next test.
 */
package com.lanreren.freemusicdownloadermp3download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.ads.InterstitialHelper;
import com.google.android.gms.ads.MobileAds;
import com.lanreren.freemusicdownloadermp3download.Ui.AppOpenManager;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import localserver.LocalServer;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the local replacement server on a copy of stubs/data and points the JVM proxy setting at it,
 * so the app's own URLs reach it; tests add or remove files in {@link #data}. It also sets up what every
 * test needs of the device (storage, the splash's names) and, after the test, takes back the Google ad
 * arms and ads it left.
 */
public class LocalServerRule extends ExternalResource {
    /**
     * Storage permissions that home() grants, so MainActivity starts as if the user had already
     * allowed access.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE", READ = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * Active network taken in before(). It is static so that the static offline() can put it back,
     * and each test's before() overwrites it.
     */
    private static NetworkInfo network;
    /**
     * Per-test temp folder that the server serves; write() adds files relative to it.
     */
    public File data;
    public LocalServer server;

    @Override
    protected void before() throws Throwable {
        // A new temp folder for each test, so files a test adds or deletes never touch stubs/data
        // or another test's copy.
        data = Files.createTempDirectory("server-data").toFile();
        // This is a relative path, so the test JVM must run with the project folder that holds
        // stubs/data as its working directory.
        Path from = Paths.get("stubs/data");
        try (Stream<Path> paths = Files.walk(from)) {
            // Files.walk gives a directory before the entries under it, so each folder exists
            // before its files are copied. The cast lets for-each iterate the stream, and
            // try-with-resources closes the walk.
            for (Path p : (Iterable<Path>) paths::iterator) {
                // Mirrors each walked path under data, using its path relative to stubs/data.
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Port 0 lets the system pick a free port, which is read back through server.port() for
        // the proxy setting.
        server = LocalServer.start(data, 0);
        // Plain-HTTP requests made through java.net then go to the local server whatever host
        // their URL names; the https proxy properties are not set here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // As on a device: the public Download folder lies in external storage (the app uses both ways to it).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps the storage roots of its first use; each test has its own storage folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // What the splash sets, for screens opened without it.
        SplashAct.APP_NAME = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // Must follow the APP_NAME line. Example: an app_name of X gives "/Download/X", because
        // DIRECTORY_DOWNLOADS is "Download".
        SplashAct.SAVED_FILES_LOCATION = "/" + Environment.DIRECTORY_DOWNLOADS + "/" + SplashAct.APP_NAME;
        // Taken after the environment is set up; offline(false) restores exactly this object.
        network = connectivity().getActiveNetworkInfo();
    }

    @Override
    protected void after() {
        // Only stops the server; the temp data folder is not deleted here.
        server.stop();
        // The proxy setting stays on the stopped server, so a late request of this test goes nowhere off this machine.
        // The app-open and interstitial arms a test's loads did not use, and the ads loaded, reach no later test.
        MobileAds.takeAppOpenFill();
        ReflectionHelpers.callStaticMethod(MobileAds.class, "takeInterstitialFill");
        // These static fields outlive the activities that set them, so they are nulled here as
        // well.
        AppOpenManager.appOpenAd = null;
        InterstitialHelper.interstitialAd = null;
    }

    /**
     * Looked up on every call from the current test's application, never cached across tests.
     */
    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Takes the network away, or gives back the one the test started with. */
    public static void offline(boolean off) {
        // A null active network is what the app reads as offline. The server stays up, so
        // MusicTest.online also moves the proxy port.
        shadowOf(connectivity()).setActiveNetworkInfo(off ? null : network);
    }

    /** Home as a user sees it once storage access was granted. */
    public static MainActivity home() {
        // Permissions are granted before the activity is built, so its start-up already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        // setup() runs create, start, resume and makes the window visible before returning the
        // activity.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void installWhatsApp() {
        // A bare PackageInfo carrying only this package name is enough for the package manager
        // shadow to report the package as installed.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
    }

    /** The toolbar's Back closes the screen. */
    public static void toolbarBack(Activity a) {
        Toolbar bar = a.findViewById(R.id.toolbar);
        // Clicks every ImageButton child, since the navigation button is expected to be one of
        // them. The assert fails if none of the clicks closed the screen.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());
    }

    /**
     * Throws NullPointerException if the id is missing under root, and ClassCastException if the
     * view is not a TextView.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void idle() {
        // Runs only the tasks already due on the paused main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a file of the data folder. */
    public File write(String path, String text) throws IOException {
        // path is relative to data and may name subfolders, such as "songs/Blue_Moon.MP3".
        File file = new File(data, path);
        // Creates missing parent folders first. The boolean result of mkdirs is ignored, so a
        // failure here only shows up at the write.
        file.getParentFile().mkdirs();
        // Replaces the whole content of any existing file with the UTF-8 bytes of text.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Runs the main looper until the condition holds, while the app's network threads answer. */
    public static void waitFor(BooleanSupplier condition) {
        // The 15-second deadline uses the wall clock, because the network threads run in real time
        // while the looper runs on its own clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Each pass delivers whatever the network threads posted, and the 20 ms sleep gives
            // those threads real time to run between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs work posted in the same step that made the condition true, so the
        // caller sees settled views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
