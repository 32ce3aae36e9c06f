/*
 * Runnable that makes the player screen's play/pause button clickable again when run; like any
 * view change, it must run on the UI thread.
 */
package music.ads;

import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;

public class PlayerEnableClickTask implements Runnable {
    public final MusicPlayAct activity;

    public PlayerEnableClickTask(MusicPlayAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playPauseButton.setClickable(true);
    }
}
