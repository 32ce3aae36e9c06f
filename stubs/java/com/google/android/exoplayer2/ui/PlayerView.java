/*
 * Stand-in for ExoPlayer 2.12 (not served here): ui.PlayerView, a plain FrameLayout (so layouts inflate) that
 * holds the player set on it and draws no video.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Ignored here; the library's PlayerView shows or hides its playback controls by this flag.
     */
    public void setUseController(boolean useController) {
    }
}
