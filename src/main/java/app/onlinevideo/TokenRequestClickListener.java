/*
 * On click, asks for a fresh token for the video main activity when the network is available and
 * hands the reply to TokenCallback; a click while offline does nothing.
 */
package app.onlinevideo;

import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Video.VideoMainAct;

public class TokenRequestClickListener implements View.OnClickListener {

    public final VideoMainAct activity;

    public TokenRequestClickListener(VideoMainAct videoMainAct) {
        this.activity = videoMainAct;
    }

    @Override
    public void onClick(View view) {
        if (activity.isNetworkAvailable()) {
            APIClient.getTokan().Tokan_Url().enqueue(new TokenCallback(activity));
        }
    }
}
