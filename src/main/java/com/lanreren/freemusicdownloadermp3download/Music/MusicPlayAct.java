/*
 * Plays one local audio file with MediaPlayer as soon as the screen is created. A single
 * play/pause button has an icon that follows the player's state, switching back to the play icon
 * when the track ends. A tap disables the button, and PlayerEnableClickTask is posted half a
 * second later. When a network is up, a Facebook native banner is requested through
 * PlayerFacebookAdListener, and the player is released in onDestroy.
 */
package com.lanreren.freemusicdownloadermp3download.Music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanreren.freemusicdownloadermp3download.R;

import app.util.FileCopier;
import music.ads.PlayerEnableClickTask;
import music.ads.PlayerFacebookAdListener;

import java.io.IOException;

/**
 * Plays the audio file given in the "musicFile" extra and shows the "musicName" extra, with the
 * banner ad under it.
 */
public class MusicPlayAct extends AppCompatActivity {
    /**
     * The tests check isPlaying() on this field; it becomes null after onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public TextView nameText;
    public ImageView playPauseButton;
    public LinearLayout bannerLayout, adsTextLayout;
    public UnifiedNativeAd unifiedNativeAd;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public RelativeLayout adsSpace;
    public FrameLayout adViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);

        // musicFile is the path passed to setDataSource, while musicName is only shown as text.
        String musicFile = getIntent().getStringExtra("musicFile");
        String musicName = getIntent().getStringExtra("musicName");

        ImageView backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nameText = findViewById(R.id.tv_name);
        nameText.setText(musicName);
        playPauseButton = findViewById(R.id.play_pause);

        mediaPlayer = new MediaPlayer();
        // prepare() is synchronous, so start() runs only once the file is ready. On an IOException
        // the screen stays open, the player is not started and the button keeps its initial icon.
        try {
            mediaPlayer.setDataSource(musicFile);
            mediaPlayer.prepare();
            mediaPlayer.start();
            playPauseButton.setImageResource(R.drawable.pause);
        } catch (IOException e) {
            Log.e("MusicPlayAct", "cannot play " + musicFile, e);
        }
        // Only the icon is reset at the end of the track. The next tap then calls start(), which
        // plays the track again from the beginning.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPauseButton.setImageResource(R.drawable.play);
            }
        });

        // The button takes no taps until PlayerEnableClickTask runs, so quick double taps do not
        // toggle twice.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the toggle, so each tap toggles only once.
                playPauseButton.setClickable(false);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer.start();
                    playPauseButton.setImageResource(R.drawable.pause);
                }
                // Handler() binds to the current thread's looper, which inside onClick is the main
                // one, so the re-enable runs on the UI thread 500 ms later.
                new Handler().postDelayed(new PlayerEnableClickTask(MusicPlayAct.this), 500);
            }
        });

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        adsTextLayout = findViewById(R.id.ads_text);
        adViewContainer = findViewById(R.id.ad_view_container);
        // The ad object is created whether or not a load follows below.
        nativeBannerAd = new NativeBannerAd(this, FileCopier.carouselAdIdAlt);
        adsSpace = findViewById(R.id.ads_space);

        // The banner is requested only with an active, connected network.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Offline, getActiveNetworkInfo gives null or a disconnected network, and then the ad is
        // never loaded.
        if (info != null && info.isConnected() && info.isAvailable()) {
            nativeBannerAd.setAdListener(new PlayerFacebookAdListener(this));
            nativeBannerAd.loadAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check together with the reset means release() runs at most once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
