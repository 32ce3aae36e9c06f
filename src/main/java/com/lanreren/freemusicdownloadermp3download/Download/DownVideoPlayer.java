/*
 * Full-screen vertical pager of video files that plays one at a time. onCreate reads a Gson JSON
 * list of File objects from preferences and shows them in a RecyclerView that snaps one page at a
 * time. The scroll listener works out the visible page; when the page changes, it releases the old
 * player, builds a new SimpleExoPlayer that reads through MyApplication.videoCache, attaches it to
 * that page's PlayerView and binds the page's save, WhatsApp and delete buttons. When playback
 * ends, onPlayerStateChanged scrolls to the next page or closes the screen after the last one. The
 * fields player, currentPosition and videoThumb are shared by the listener, the lifecycle methods
 * and the player callbacks.
 */
package com.lanreren.freemusicdownloadermp3download.Download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanreren.freemusicdownloadermp3download.Common.MyApplication;
import com.lanreren.freemusicdownloadermp3download.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.gson.Gson;
import app.ads.InterstitialHelper;
import app.util.AppUtils;
import app.util.FileCopier;
import app.media.DeleteVideoClickListener;
import app.media.FbAdListener;
import app.media.PlayerToggleClickListener;
import app.media.SaveVideoClickListener;
import app.media.ShareWhatsappClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class DownVideoPlayer extends Activity implements Player.EventListener {
    /**
     * Static, so it keeps its value across instances of this screen within one process; once set
     * to 1, later openings skip the swipe hint.
     */
    public static int handUpPlayed = 0;
    public ArrayList<File> videoFiles;

    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ImageView backButton,handUpImage;
    /**
     * Starts at -1 so the first onScrolled call, whose page index is 0 or more, always counts as a
     * page change and creates a player.
     */
    public int currentPosition = -1,activityVar;
    /**
     * Page to start on, taken from the intent, then kept equal to the page being played.
     */
    public int currentIndex = 0;
    public SimpleExoPlayer player;
    public CacheDataSourceFactory cacheSource;
    public VideoAdapter videoAdapter;
    public ImageView videoThumb,shareButton,deleteButton,whatsAppButton;
    public RelativeLayout videoLayout;
    public LottieAnimationView progressAnimation;
    public FrameLayout adViewContainer;
    public AdView adView;
    public NativeBannerAd nativeBannerAd;
    public RelativeLayout adsSpaceLayout;
    public LinearLayout adsTextLayout;
    public NativeAdLayout nativeAdLayout;
    public UnifiedNativeAd nativeAd;

    public LinearLayout adsLayout;

    /**
     * Runs the slide_up animation on the view and marks the hint as shown; when the animation
     * ends, both the view and handUpImage are hidden.
     */
    public void HandupAnimation(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        view.startAnimation(anim);
        anim.setRepeatCount(Animation.INFINITE);
        handUpPlayed = 1;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                handUpImage.setVisibility(View.GONE);
            }
        });

    }
    /**
     * Binds each file's name and a still loaded from its path; a click on the row goes to
     * PlayerToggleClickListener. The videos field is the same list object as the activity's
     * videoFiles, not a copy, so changes to either are seen by both.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public List<File> videos;
        public DownVideoPlayer player;


        public VideoAdapter(DownVideoPlayer player,ArrayList<File> videoFiles) {
            videos = videoFiles;
            this.player = player;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

            return new VideoViewHolder(
                    AppUtils.inflate(viewGroup, R.layout.adapter_videoplay_download, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.nameText.setText(videos.get(position).getName());

            // Glide is tied to the activity's lifecycle, so loads still pending are dropped when
            // the activity is destroyed.
            Glide.with(player).load(videos.get(position).getPath()).into(videoViewHolder.profileImage);

            // The listener is set again on every bind, so a recycled holder never keeps the
            // listener of the row it showed before.
            videoViewHolder.itemLayout.setOnClickListener(new PlayerToggleClickListener(VideoAdapter.this,videoViewHolder));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }


        /**
         * Keeps only the views used in binding; the player view, buttons and progress animation of
         * the current page are looked up again by the scroll listener through findViewByPosition.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public TextView nameText;
            public ImageView thumbnail;
            public RelativeLayout itemLayout;
            public CircleImageView profileImage;

            public VideoViewHolder(View view) {
                super(view);

                PlayerView playerView = view.findViewById(R.id.video_playerview);
                thumbnail = view.findViewById(R.id.video);
                itemLayout = view.findViewById(R.id.relayout);
                nameText = view.findViewById(R.id.name);
                LottieAnimationView lottieAnimationView = view.findViewById(R.id.animationView);
                profileImage = view.findViewById(R.id.civ_cap_profile);


                ImageView share = view.findViewById(R.id.share_video);
                ImageView wp = view.findViewById(R.id.wp_video);

                ImageView delete = view.findViewById(R.id.delete);

            }
        }
    }

    /**
     * Each callback below passes its arguments unchanged to the listener's default method.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.EventListener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onIsPlayingChanged(boolean playing) {
        Player.EventListener.super.onIsPlayingChanged(playing);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video_player);
        InterstitialHelper.showInterstitial();


        recyclerView = findViewById(R.id.recylerview);
        backButton = findViewById(R.id.back11);
        handUpImage = findViewById(R.id.handup_image);
        // Falls back to page 0 when the caller passes no position.
        currentIndex = getIntent().
                getIntExtra("video_position", 0);
        activityVar = getIntent().getIntExtra("activity_var", 0);
        SharedPreferences prefs = getSharedPreferences("yourPrefsKey", MODE_PRIVATE);
        String arraylistJson = prefs.getString("MyObject", "");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<File>, so Gson builds File
        // elements; Gson's default list for that type is an ArrayList, which the cast below relies
        // on.
        Type videoFilesType = new com.google.gson.reflect.TypeToken<List<File>>() {
        }.getType();
        // The list must already be stored as JSON under this key before the screen opens; the rest
        // of the class indexes into it without checks.
        videoFiles = (ArrayList) gson.fromJson(arraylistJson, videoFilesType);

        // A vertical list, matching the vertical scroll offset used below.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Snapping leaves one full page at rest on screen, which the offset-to-page division in
        // onScrolled relies on.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        videoAdapter = new VideoAdapter(this, videoFiles);
        videoAdapter.setHasStableIds(true);
        recyclerView.setAdapter(videoAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each page fills the list, so the scroll offset gives the visible page
                int position = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // The player is rebuilt only on a page change; other scroll events only hide the
                // thumbnail below.
                if (position != currentPosition) {
                    currentPosition = position;
                    if (player != null) {
                        // The listener is removed before release so events from the old player no
                        // longer reach this activity.
                        player.removeListener(DownVideoPlayer.this);
                        player.release();
                    }
                    currentIndex = currentPosition;
                    // Throws if the computed page is outside the list.
                    File video = videoFiles.get(currentPosition);
                    // Makes sure the app's folder under public Downloads exists; the result of
                    // mkdirs is not checked.
                    String root_sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name);


                    File file = new File(root_sd);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // Reads go through the process-wide cache built in MyApplication, with a
                    // default data source as the upstream.
                    cacheSource = new CacheDataSourceFactory(
                            MyApplication.videoCache,
                            new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(
                                    DownVideoPlayer.this,
                                    Util.getUserAgent(DownVideoPlayer.this, "Hello India")),
                            2);
                    // A fresh player for each page. The file path is parsed into a Uri with no
                    // scheme, which the default data source reads as a local file.
                    SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(DownVideoPlayer.this).build();
                    newPlayer.prepare(
                            new ProgressiveMediaSource.Factory(cacheSource).createMediaSource(Uri.parse(video.getPath())));
                    // Rebinds every visible row, which resets their click listeners.
                    videoAdapter.notifyDataSetChanged();
                    newPlayer.addListener(DownVideoPlayer.this);
                    // The page must already be laid out; findViewByPosition returns null
                    // otherwise, and the next line would throw.
                    View view = layoutManager.findViewByPosition(currentPosition);
                    PlayerView playerView = view.findViewById(R.id.video_playerview);
                    playerView.setPlayer(newPlayer);
                    playerView.setUseController(false);

                    videoThumb = view.findViewById(R.id.video);
                    videoThumb.setVisibility(View.GONE);
                    videoLayout = view.findViewById(R.id.relayout);
                    shareButton = view.findViewById(R.id.share_video);
                    deleteButton = view.findViewById(R.id.delete);
                    progressAnimation = view.findViewById(R.id.progrress);

                    whatsAppButton = view.findViewById(R.id.wp_video);
                    progressAnimation.setVisibility(View.GONE);
                    // Playback starts once the player is prepared. The player field is assigned
                    // only after videoThumb is set, so whenever player is non-null, videoThumb is
                    // too.
                    newPlayer.setPlayWhenReady(true);
                    player = newPlayer;

                    String filename = video.getPath();
                    String fname = "";
                    int i = filename.lastIndexOf('/');
                    // Keeps the text after the last slash, for example "/x/y/clip.mp4" gives index
                    // 4 and "clip.mp4".
                    fname = filename.substring(i + 1, + filename.length());
                    // Each button is bound to this page's file, replacing listeners from an
                    // earlier visit to the page.
                    shareButton.setOnClickListener(new SaveVideoClickListener(DownVideoPlayer.this,video));

                    whatsAppButton.setOnClickListener(new ShareWhatsappClickListener(DownVideoPlayer.this,video));

                    deleteButton.setOnClickListener(new DeleteVideoClickListener(DownVideoPlayer.this,video));

                }
                // Runs on every scroll event, keeping the current page's still hidden while its
                // video shows.
                if (videoThumb != null) {
                    videoThumb.setVisibility(View.GONE);
                }
            }
        });
        // RecyclerView also calls onScrolled after a layout pass, so the starting page gets its
        // player without any swipe.
        recyclerView.scrollToPosition(currentIndex);
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        DownVideoPlayer.this.finish();
                    }
                });
        // The swipe hint is shown only the first time this screen opens in the process.
        if (handUpPlayed == 0) {
            handUpImage.setVisibility(View.VISIBLE);
            HandupAnimation(handUpImage);

        }
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        adsTextLayout = findViewById(R.id.ads_text);


        // The ad unit id is set once, right after the AdView is built.
        adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(FileCopier.nativeAdIdAlt);
        adViewContainer.addView(adView);

        nativeBannerAd = new NativeBannerAd(this, FileCopier.carouselAdIdAlt);
        adsSpaceLayout = findViewById(R.id.ads_space);


        // The banner loads only with an active network that is both connected and available.
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Get network info
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Check is connected
        boolean isConnected = info != null && info.isConnected() && info.isAvailable();

        if (isConnected) {
            nativeBannerAd.setAdListener(new FbAdListener(this));
            nativeBannerAd.loadAd();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released and cleared so no later lifecycle call touches a released
        // instance.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player and its buffered media; onRestart resumes the same instance.
        pausePlayer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The null check also covers videoThumb, which is set before player in the scroll
        // listener.
        if (player != null) {
            player.setPlayWhenReady(true);
            videoThumb.setVisibility(View.GONE);

        }
    }

    /**
     * Stops playback without releasing the player and sets the thumbnail image to the play icon.
     */
    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            videoThumb.setImageResource(R.drawable.play);

        }
}

    public void shareVideo(Context context, String video) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The share text is the app's message followed by its store page address, built from the
        // package name.
        String sAux = getString(R.string.share_msg2) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, sAux);
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(video)));
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }


    /**
     * Does nothing if the file does not exist. On API levels above 21 the file is shared as a
     * FileProvider content Uri, whose authority (package name + ".provider") must match a provider
     * declared by the app; on older levels a file Uri is used.
     */
    public void shareToWhatsApp(String s) {
        File file = new File(s);
        if (file.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT > 21) {
                uri = FileProvider.getUriForFile(
                        this,
                        getPackageName() + ".provider",
                        file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Sent only to the WhatsApp package; if it is not installed, startActivity throws, and
            // the catch below shows a toast.
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    getResources().getString(R.string.share_msg2) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(
                        this,
                        "WhatsApp Not Installed",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Playback ended: move on to the next video, or close after the last one
        if (playbackState == Player.STATE_ENDED) {
            Log.e("vvvv.....", AppUtils.newBuilder("......nextplay..........pos :: ").append(currentPosition).toString());
            int last_pos = videoAdapter.getItemCount() - 1;
            AppUtils.logError("......nextplay..........last_pos :: ", last_pos, "vvvv.....");
            if (last_pos != currentPosition) {
                recyclerView.smoothScrollToPosition(currentPosition + 1);
            } else {
                finish();
            }
        }
    }

    /**
     * Creates missing parent folders and the destination file, then copies inChannel.size() bytes
     * from offset 0. Opening the FileOutputStream truncates any existing content first. dst must
     * have a parent path, or getParentFile() returns null and the first check throws. After
     * copying, it asks the media scanner to index the new file. Both channels are closed in the
     * finally block even when the copy fails.
     */
    public void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        if (!dst.exists()) {
            dst.createNewFile();
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            sendBroadcast(
                    new Intent(
                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            Uri.fromFile(dst)));
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

}
