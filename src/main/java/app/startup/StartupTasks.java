/*
 * Initializes the AdMob and Audience Network SDKs with the application instance, so
 * MyApplication.instance must already be set when run is called.
 */
package app.startup;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.lanreren.freemusicdownloadermp3download.Common.MyApplication;

/**
 * Starts the two ad SDKs with the application context. MainActivity calls it on every create.
 */
public class StartupTasks {

    public static void run() {
        MobileAds.initialize(MyApplication.instance);
        AudienceNetworkAds.initialize(MyApplication.instance);
    }
}
