/*
 * Logs the integer error code when the AdMob fallback native ad requested by
 * ImageFacebookAdListener fails to load.
 */
package app.image.callbacks;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.lanreren.freemusicdownloadermp3download.WP.ImageAct;

public class ImageAdMobFailListener extends AdListener {

	public ImageAdMobFailListener(ImageAct activity) {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.e("vvvv....", "............errorCode :: " + errorCode);
	}
}
