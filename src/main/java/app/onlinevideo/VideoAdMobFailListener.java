/*
 * Logs the integer error code when the AdMob fallback native ad requested by
 * VideoFacebookAdListener fails to load; the activity argument is ignored.
 */
package app.onlinevideo;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.lanreren.freemusicdownloadermp3download.Video.VideoMainAct;

public class VideoAdMobFailListener extends AdListener {

	public VideoAdMobFailListener(VideoMainAct activity) {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.e("vvvv....", "............errorCode :: " + errorCode);
	}
}
