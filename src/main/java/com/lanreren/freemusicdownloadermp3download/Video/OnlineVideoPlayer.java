/*
 * Plays a vertical, one-item-per-page feed of online videos whose list is read as JSON from shared
 * preferences. A scroll listener works out which item fills the screen from the scroll offset,
 * releases the previous ExoPlayer, and builds a new cache-backed player bound to that row's
 * PlayerView. It also wires that row's download and share buttons. Near the end of the list it
 * sends a token request that may lead to further pages. Downloads run in an AsyncTask into a
 * Downloads subfolder named after the app, and when one finishes it either shares the file or may
 * offer a rating dialog, as chosen by downloadAction. Player state changes drive the buffering
 * spinner and the automatic move to the next item.
 */
package com.lanreren.freemusicdownloadermp3download.Video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.Video_List;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import app.util.FileCopier;
import app.util.RateDialog;
import app.onlinevideo.ShareVideoClickListener;
import app.onlinevideo.DownloadVideoClickListener;
import app.onlinevideo.PlaybackToggleListener;
import app.onlinevideo.PlayerFacebookAdListener;
import app.onlinevideo.PlayerTokenCallback;
import app.onlinevideo.PlayerVideoListCallback;
import app.onlinevideo.WhatsAppShareClickListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OnlineVideoPlayer extends Activity implements Player.EventListener {
    public ImageView downloadButton;
    public SimpleExoPlayer player;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ArrayList<Video_List.Datum> videoList;
    public List<Video_List.Datum> items = new ArrayList<>();
    // set to 1 once the swipe-up hint has been shown
    public static int handupShown;
    /**
     * Index of the item being played; it starts from the "pos" intent extra and then follows
     * currentPosition each time the scroll listener switches items.
     */
    public int initialPosition = 0;
    public LinearLayout bannerLayout, adsTextLayout;
    public RelativeLayout itemLayout, adsSpace;
    public LottieAnimationView progressView;
    public Dialog progressDialog;
    public ImageView videoThumb, handupImage;
    /**
     * Paging state: totalPages comes from the intent, and the scroll listener compares it with
     * currentPage before requesting more items.
     */
    public Integer lastPage, totalPages;
    public String categoryId;
    public int currentPage = 0;
    public boolean isLastPage = false;
    /**
     * Set to true just before a page request is sent; while it stays true the scroll listener
     * sends no further request.
     */
    public boolean isPageLoading = false;
    /**
     * Starts at -1 so that the first onScrolled call always differs from a real index and sets up
     * the first player.
     */
    public int currentPosition = -1;
    public ImageView backButton;
    public ImageView whatsappButton;
    public ImageView shareButton;
    /**
     * Follow-up action for a finished download, read in onPostExecute: 1 opens the share chooser,
     * 2 shares to WhatsApp, and any other value may offer the rating dialog.
     */
    public int downloadAction;
    /**
     * Scroll-loading only starts once the list holds at least this many items.
     */
    public int minItemsToLoad = 20;

    public VideoAdapter adapter;
    /**
     * True between onPause and onResume; a download that finishes while paused skips the rating
     * dialog.
     */
    public boolean isPaused = false;

    /**
     * Rebuilt for every item switch, and it wraps the app-wide video cache, so replayed or
     * revisited videos can be served from disk.
     */
    public CacheDataSourceFactory cacheDataSourceFactory;

    public AdView adView;
    public UnifiedNativeAd nativeAd;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public FrameLayout adViewContainer;


    /**
     * Starts the slide_up animation on the hint view and sets the static flag, so later instances
     * of this activity in the same process skip the hint. The listener hides both the given view
     * and handupImage when the animation ends.
     */
    public void HandupAnimation(final View v){
        Animation animFadeInOut = AnimationUtils.loadAnimation(this,R.anim.slide_up);
        v.startAnimation(animFadeInOut);
        animFadeInOut.setRepeatCount(Animation.INFINITE);

        handupShown=1;
        animFadeInOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                handupImage.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Sends the list request for currentPage; category "1" sends "0" as the category argument and
     * every other category sends its own id. The response goes to a PlayerVideoListCallback
     * holding this activity.
     */
    public void loadVideoList(String videoStatusApi, String bearerToken) {

        (categoryId.equals("1")
                ? APIClient.getClient().doGetList(videoStatusApi, bearerToken, String.valueOf(currentPage), "0")
                : APIClient.getClient().doGetList(videoStatusApi, bearerToken, String.valueOf(currentPage), categoryId))
                .enqueue(new PlayerVideoListCallback(this));
    }



    /**
     * Does nothing if the file is missing. On SDK above 21 the URI comes from FileProvider, with
     * an authority of the package name plus ".provider" that has to match the manifest's provider
     * entry; older versions use a plain file URI.
     */
    public void shareToWhatsApp(String videoLocation) {

       File fileWithinMyDir = new File(videoLocation);

        if (fileWithinMyDir.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT > 21) {
                 uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", fileWithinMyDir);

            } else {
                 uri = Uri.fromFile(fileWithinMyDir);
            }


            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // Restricting the intent to the WhatsApp package makes startActivity fail when that
            // app is absent, and that failure is caught below and shown as a toast.
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The share text is the share_msg2 string followed by a store listing link built from
            // this app's package name.
            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg2) + "\n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("video/*");
            try {
                startActivity(share);
            } catch (Exception e) {
                Toast.makeText(this, "WhatsApp Not Installed", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Sends the file at path through the system share chooser, with a subject, the same promo text
     * and a file URI stream.
     */
    public void shareVideo(Context context, String path) {

        // Installing an empty VmPolicy turns off StrictMode's file-URI exposure check, so the
        // Uri.fromFile stream below can go into the intent without that check throwing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("*/*");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg2) + "\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }


    /**
     * Downloads the video at originalPosition unless a file with the same title-based name already
     * exists in the download folder. downloadAction is stored before that check, so it changes
     * even when no download starts.
     */
    public void downloadVideo(final Context context, int downloadFlag, final int originalPosition) {
        String videoUrl = videoList.get(originalPosition).getVideo();
        String fname = videoList.get(originalPosition).getTitle() + ".mp4";
        String strDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"+getString(R.string.app_name);
        File f = new File(strDirectory);
        if (!f.exists()) {
            f.mkdirs();
        }

        // The file name is the item title plus ".mp4"; the scroll listener and DownloadVideoTask
        // build the same path to check for or write the file.
        File file = new File(new File(strDirectory), fname);
        downloadAction = downloadFlag;
        if (!file.exists()) {
            if (isNetworkAvailable()) {
                new DownloadVideoTask(originalPosition).execute(new String[]{videoUrl});
            } else {
                Toast.makeText(this, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, "Already Downloaded Exist...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only buffering, ready and ended states are handled; the spinner is the progress view of the
     * row currently bound to the player.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            // buffering
            progressView.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            // ready
            progressView.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_ENDED) {
            // ended: move on to the next video, or close after the last one
            Log.e("vvvv.....", "......nextplay..........pos :: " + currentPosition);
            // For example, with 10 items last_pos is 9: at currentPosition 4 the list scrolls to 5
            // and onScrolled sets up its player, while at 9 the activity closes.
            int last_pos = adapter.getItemCount() - 1;
            Log.e("vvvv.....", "......nextplay..........last_pos :: " + last_pos);
            if (last_pos != currentPosition) {
                recyclerView.smoothScrollToPosition(currentPosition + 1);
            } else {
                finish();
            }
        }
    }
    /**
     * Returns true only when an active network exists and reports both connected and available;
     * with no active network, getActiveNetworkInfo yields null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_play);
        recyclerView = findViewById(R.id.recylerview);
        backButton = findViewById(R.id.back11);
        handupImage = findViewById(R.id.handup_image);

        // The video list is expected to be stored under "MyObject" before this activity starts,
        // and the "pos" extra indexes into it.
        SharedPreferences appSharedPrefs = getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
        Gson serializer = new Gson();
        String serializedObject = appSharedPrefs.getString("MyObject", "");
        videoList = serializer.fromJson(serializedObject, new TypeToken<List<Video_List.Datum>>() {}.getType());

        initialPosition = getIntent().getIntExtra("pos", 0);
        categoryId = getIntent().getStringExtra("c_id");
        currentPage = getIntent().getIntExtra("currentpage", 0);
        totalPages = getIntent().getIntExtra("totalpage", 0);

        Log.e("llll....", ".........models ::  mCurrentPage " + currentPage);
        Log.e("llll....", ".........models ::  totalpage111 " + totalPages);
        Log.e("llll....", ".........models ::  modelList " + videoList.size());

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Snapping to one full item per fling keeps the scroll offset at whole multiples of the
        // item height, which the position computation in onScrolled relies on.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // The adapter keeps the same ArrayList object as videoList, so items added to that list
        // show up after a notify call.
        adapter = new VideoAdapter(this, videoList);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                boolean canLoadMore = !isPageLoading && !isLastPage;
                // Counts as the end of the list once the first visible index plus the visible
                // count comes within 5 of the total.
                boolean endOfList = visibleItemCount + pastVisibleItems >= totalItemCount - 5;
                boolean isPositionValid = pastVisibleItems >= -1;
                boolean enoughItemsToLoad = totalItemCount >= minItemsToLoad;
                // All four must hold. For example, with totalItemCount 20, visibleItemCount 10
                // and pastVisibleItems 5, 15 >= 15 passes. With fewer than minItemsToLoad (20)
                // items, no more pages are ever requested.
                boolean shouldLoadMore = isPositionValid && endOfList && enoughItemsToLoad && canLoadMore;
                if (shouldLoadMore) {
                    // currentPage is advanced before the token request, so a list request made
                    // later with loadVideoList asks for the next page.
                    if (totalPages > currentPage) {
                        isPageLoading = true;
                        currentPage++;
                        APIClient.getTokan().Tokan_Url().enqueue(new PlayerTokenCallback(OnlineVideoPlayer.this, false));
                    }
                }
                // each item fills the screen, so the scroll offset gives the current item
                int newPosition = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // For example, with a row height of 1200 px an offset of 1800 gives 1, and 2400
                // gives 2; the player switches only when the integer result changes.
                if (newPosition != currentPosition) {
                    currentPosition = newPosition;
                    // The old player is detached from this listener before release, so its ended
                    // events can no longer trigger a scroll from a stale position.
                    if (player != null) {
                        player.removeListener(OnlineVideoPlayer.this);
                        player.release();
                    }
                    initialPosition = currentPosition;
                    Video_List.Datum currentVideo = videoList.get(initialPosition);
                    String strDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"+getString(R.string.app_name);
                    File f = new File(strDirectory);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    File downloadDir = new File(strDirectory);
                    File videoFile = new File(downloadDir, videoList.get(initialPosition).getTitle() + ".mp4");
                    cacheDataSourceFactory = new CacheDataSourceFactory(MyApplication.videoCache, new DefaultDataSourceFactory(OnlineVideoPlayer.this, Util.getUserAgent(OnlineVideoPlayer.this, "Hello India")), 2);
                    SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(OnlineVideoPlayer.this).build();
                    // The item URL is loaded as a progressive stream through the caching factory;
                    // playback starts once setPlayWhenReady(true) runs below.
                    newPlayer.prepare(new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(currentVideo.getVideo())));
                    Log.e("hhhhhhhhhhhhhh", "ome_Get_Set.getFilePath(::::" + currentVideo.video);

                    adapter.notifyDataSetChanged();
                    newPlayer.addListener(OnlineVideoPlayer.this);
                    // The row views are looked up from the laid-out row, and the activity fields
                    // then point at the current row's widgets; onPause, onResume,
                    // onPlayerStateChanged and onPostExecute act on those widgets.
                    View row = layoutManager.findViewByPosition(initialPosition);
                    PlayerView playerView = row.findViewById(R.id.video_playerview);
                    playerView.setPlayer(newPlayer);
                    playerView.setUseController(false);
                    videoThumb = row.findViewById(R.id.video);
                    downloadButton = row.findViewById(R.id.download_video);
                    itemLayout = row.findViewById(R.id.relayout);
                    shareButton = row.findViewById(R.id.share_video);
                    whatsappButton = row.findViewById(R.id.wp_video);
                    progressView = row.findViewById(R.id.progrress);
                    newPlayer.setPlayWhenReady(true);
                    player = newPlayer;


                    // The download button is hidden when the same title-based file already exists
                    // in the download folder.
                    if (videoFile.exists()) {
                        downloadButton.setVisibility(View.GONE);
                    } else {
                        downloadButton.setVisibility(View.VISIBLE);
                    }

                    // Each listener gets the current index and this activity, so a click acts on
                    // the item that was on screen when it was wired.
                    downloadButton.setOnClickListener(new DownloadVideoClickListener(OnlineVideoPlayer.this, initialPosition));
                    shareButton.setOnClickListener(new ShareVideoClickListener(OnlineVideoPlayer.this, initialPosition));
                    whatsappButton.setOnClickListener(new WhatsAppShareClickListener(OnlineVideoPlayer.this, initialPosition));
                }

                // The thumbnail of the current row is hidden on every scroll callback, so the
                // player view shows through once playback is set up.
                if (videoThumb != null) {
                    videoThumb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        // RecyclerView calls onScrolled with zero deltas after a layout pass, so this jump also
        // triggers the first player setup for the starting item.
        recyclerView.scrollToPosition(initialPosition);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // handupShown is static and starts at 0, so the hint appears only until one instance of
        // this activity has shown it.
        if (handupShown==0){
            handupImage.setVisibility(View.VISIBLE);
            HandupAnimation(handupImage);
        }

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        adsTextLayout = findViewById(R.id.ads_text);
        adViewContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(OnlineVideoPlayer.this);
        adView.setAdUnitId(FileCopier.nativeAdIdAlt);
        adViewContainer.addView(adView);
        // The native banner ad is loaded only when a network is available; its listener receives
        // this activity.
        nativeBannerAd = new NativeBannerAd(OnlineVideoPlayer.this, FileCopier.carouselAdIdAlt);
        adsSpace=findViewById(R.id.ads_space);
        if (isNetworkAvailable()) {
            nativeBannerAd.setAdListener(new PlayerFacebookAdListener(this));
            nativeBannerAd.loadAd();

        }
    }


    /**
     * Builds one full-screen row per video; playback itself is attached by the activity's scroll
     * listener, not here.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        public List<Video_List.Datum> videoList;
        public OnlineVideoPlayer activity;

        public VideoAdapter(OnlineVideoPlayer ctx, ArrayList<Video_List.Datum> list) {
            videoList = list;
            activity = ctx;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_videoplay, parent, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, final int position) {
            // Each bind sets the title, the category with a "#" prefix, and the thumbnail URL
            // loaded by Glide into the round profile image.
            holder.titleText.setText(videoList.get(position).getTitle());
            holder.categoryText.setText("#" + videoList.get(position).getCategory());

            Glide.with(activity).load(videoList.get(position).thumb).into(holder.profileImage);

            // A row click goes to a PlaybackToggleListener built from this adapter and the row's
            // holder.
            holder.itemLayout.setOnClickListener(new PlaybackToggleListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        /**
         * Only the thumbnail, root layout, two texts and profile image are kept as fields; the
         * activity finds the player and button views itself from the row.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView videoThumb;
            public RelativeLayout itemLayout;
            public TextView titleText, categoryText;
            public CircleImageView profileImage;

            public VideoViewHolder(View itemView) {
                super(itemView);

                PlayerView playerView = itemView.findViewById(R.id.video_playerview);
                ImageView download_video = itemView.findViewById(R.id.download_video);
                ImageView share_video = itemView.findViewById(R.id.share_video);
                ImageView wp_video = itemView.findViewById(R.id.wp_video);
                videoThumb = itemView.findViewById(R.id.video);
                itemLayout = itemView.findViewById(R.id.relayout);
                titleText = itemView.findViewById(R.id.name);
                categoryText = itemView.findViewById(R.id.category);
                LottieAnimationView animationView = itemView.findViewById(R.id.animationView);
                profileImage = itemView.findViewById(R.id.civ_cap_profile);
                LottieAnimationView progressBar = itemView.findViewById(R.id.progrress);


            }
        }

    }

    /**
     * This callback and the other empty or super-calling EventListener overrides below leave
     * events unhandled; onPlayerStateChanged is the only player callback with its own logic.
     */
    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.EventListener.super.onPlaybackStateChanged(state);

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        
    }

    /**
     * Takes one String URL as its parameter, publishes String percentages, and returns the saved
     * absolute path, or null on failure.
     */
    public class DownloadVideoTask extends AsyncTask {
        public TextView text;
        public int videoIndex;

        /**
         * Each task builds a new non-cancelable progress dialog and stores it in the shared
         * progressDialog field, which onResume checks before resuming playback.
         */
        public DownloadVideoTask(int index) {
            videoIndex = index;
            progressDialog = new Dialog(OnlineVideoPlayer.this, R.style.saveDialog);
            progressDialog.setContentView(R.layout.down_progress);
            progressDialog.setCancelable(false);
            LottieAnimationView progressBar = progressDialog.findViewById(R.id.progress_circular);
            text = progressDialog.findViewById(R.id.progress_text);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String fileNameWithExt = videoList.get(videoIndex).getTitle() + ".mp4";
            // Anything up to the last '/' in the title is dropped, so a title of "a/b" saves as
            // "b.mp4".
            String fileName = fileNameWithExt.substring(fileNameWithExt.lastIndexOf('/') + 1, fileNameWithExt.length());

            String strDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"+getString(R.string.app_name);
            File f = new File(strDirectory);
            if (!f.exists()) {
                f.mkdirs();
            }
            File file = new File(new File(strDirectory), fileName);
            if (file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String path = file.getAbsolutePath();

            try {
                Log.e("eeeeeeeeeeeeeeeeeee", "f_url[0]....   " + ((String[]) objects)[0]);
                URL url = new URL(((String[]) objects)[0]);
                // This first connection is used only to read the content length; the data is read
                // through a second stream opened by url.openStream.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lenghtOfFile = connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(path);
                byte data[] = new byte[1024];

                long total = 0;

                while (true) {
                    int count;
                    if ((count = input.read(data)) == -1) break;
                    total += count;
                    // The content length is -1 when the server does not send it, and then no
                    // progress is published. The multiplication is done on a long, so 524288 bytes
                    // of 2097152 gives 25.
                    if (lenghtOfFile > 0) {
                        publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("eeeeeeeeeeeeeee: ", e.getMessage());
                // A failed download leaves no partial file behind.
                file.delete();
                return null;
            }
            return path;
        }

        /**
         * Runs on the UI thread: it closes the dialog, reports failure on a null result, and
         * otherwise hides the current row's download button and runs the follow-up chosen by
         * downloadAction.
         */
        @Override
        public void onPostExecute(Object o) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (o == null) {
                Toast.makeText(OnlineVideoPlayer.this, "Video Download Failed...! ", Toast.LENGTH_SHORT).show();
                return;
            }
            downloadButton.setVisibility(View.GONE);
            File file = new File(((String) o));
            // The media scanner broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(((String) o)))));
            Toast.makeText(OnlineVideoPlayer.this, "Video Download Successfully...! ", Toast.LENGTH_SHORT).show();
            String videoLocation = String.valueOf(file);

            if (downloadAction == 1) {
                shareVideo(OnlineVideoPlayer.this, videoLocation);
            } else if (downloadAction == 2) {
                shareToWhatsApp(videoLocation);
            } else if (!isPaused && RateDialog.notNow && SplashAct.firstrun) {
                Random r = new Random();
                int randomNumber = r.nextInt(3);
                Log.d("SSSEEE--->", "---000---" + randomNumber);
                // nextInt(3) returns 0, 1 or 2, so the dialog shows two times in three. Clearing
                // notNow keeps it from showing again.
                if (randomNumber == 0 || randomNumber == 1) {
                    new RateDialog(OnlineVideoPlayer.this, false).show();
                    RateDialog.notNow = false;
                }
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Object[] objects) {
            // Shows the published percentage string with a " %" suffix in the dialog's text view.
            text.setText(((String[]) objects)[0] + " %");
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);

    }
    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }


    /**
     * Pausing stops the player without releasing it and puts the row thumbnail back over the
     * video.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
             videoThumb.setVisibility(View.VISIBLE);
        }
        isPaused = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Playback resumes only when no download dialog is on screen, so a download in progress
        // keeps the video paused.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (player != null) {
                player.setPlayWhenReady(true);
                videoThumb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases the last player built by the scroll listener; earlier ones were already released
     * there when the item changed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);

    }
}
