/*
 * Shows a horizontal, one-item-at-a-time list of wallpapers restored from JSON in shared
 * preferences, opening at the position passed in the intent. It keeps the title, category and
 * action buttons in step with whichever item is showing. When the user nears the end of the loaded
 * items, it requests a token and moves on to the next page; isLoading and currentPage keep those
 * requests from overlapping, and loadFailed rolls the page back. Four AsyncTask subclasses each
 * download the URL given to execute into a file named from currentTitle in an app folder under the
 * public Downloads directory. They share one progress dialog and text view created by the adapter,
 * and differ only in what they do after a successful save.
 */
package com.lanreren.freemusicdownloadermp3download.Wallpaper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.WallDatum;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import app.util.FileCopier;
import app.util.RateDialog;
import app.music.main.handlers.BothWallpaperDialogClickListener;
import app.wallpaper.handlers.WallpaperViewFacebookAdListener;
import app.wallpaper.handlers.HomeWallpaperDialogClickListener;
import app.wallpaper.handlers.LockWallpaperDialogClickListener;
import app.wallpaper.handlers.SaveImageClickListener;
import app.wallpaper.handlers.ShareImageClickListener;
import app.wallpaper.handlers.TokenResponseCallback;
import app.wallpaper.handlers.SetWallpaperClickListener;
import app.wallpaper.handlers.WallpaperListResponseCallback;
import app.wallpaper.handlers.WhatsAppShareClickListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WallpaperView extends AppCompatActivity {

    public LinearLayout bannerLayout;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Index of the item on screen. It starts from the "pos" extra and is then overwritten by the
     * scroll listener each time the snapped page changes.
     */
    public int startPosition = defaultValue;
    public WallpaperAdapter adapter;
    public ImageView shareButton, downloadButton, setWallpaperButton, shareWallButton, backButton;
    public TextView imageName, categoryText, bothButton, homeButton, lockButton;
    public UnifiedNativeAd unifiedNativeAd;
    /**
     * The adapter is built on this same list object, so a change to it is seen by the adapter once
     * it is notified.
     */
    public ArrayList<WallDatum> wallList;
    public String categoryId;
    /**
     * Page number sent to the wallpaper API. It starts from the "currentpage" extra, is raised
     * just before each next-page request, and is lowered again by loadFailed.
     */
    public int currentPage = 0;
    public LinearLayout adsText;
    public String currentTitle;
    public String currentUrl;
    public Dialog downloadDialog, setDialog;
    public TextView progressText;
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * totalPage comes from the "totalpage" extra; next-page requests stop once currentPage is no
     * longer below it.
     */
    public Integer totalPage, mCurrentPage;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public RelativeLayout adsSpace;

    public List<WallDatum> pendingWallpapers = new ArrayList<>();

    /**
     * Starts at -1 because the computed position is never negative, so the first onScrolled call
     * always counts as a change and fills in the header.
     */
    public int lastPosition = -1;
    public boolean noMoreData = false;
    /**
     * Set before a next-page request so further scroll events cannot start a second one;
     * loadFailed clears it.
     */
    public boolean isLoading = false;
    /**
     * The list must hold at least this many items before paging starts at all.
     */
    public int pageSize = 20;
    /**
     * Fallback for every int extra read in onCreate.
     */
    public static final int defaultValue = 0;

    // Check if an app is installed on the device
    public boolean isPackageInstalled(String packagename) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that exception is the only path to false.
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true; // App is installed
        } catch (PackageManager.NameNotFoundException e) {
            return false; // App is not installed
        }
    }

    /**
     * Read by DownloadTask.onPostExecute so the rate prompt is offered only while this activity is
     * in the foreground.
     */
    public boolean isPaused = false;

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * For category "1" the request sends "0" as the category argument; any other id is sent as is.
     * The page goes as the string form of currentPage, and the response callback is given this
     * activity.
     */
    public void fetchWallpapers(String token) {
        (categoryId.equals("1")
                ? APIClient.getWallpaperTokan().Wallpaper(token, String.valueOf(currentPage), "0")
                : APIClient.getWallpaperTokan().Wallpaper(token, String.valueOf(currentPage), categoryId))
                .enqueue(new WallpaperListResponseCallback(WallpaperView.this));
    }

    /**
     * A page that did not arrive: loading ends and currentPage steps back, so the next scroll asks
     * for the same page again.
     */
    public void loadFailed() {
        isLoading = false;
        currentPage--;
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as not
     * connected; onCreate uses this to skip loading the banner ad.
     */
    public boolean isNetworkConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Builds dir/<currentTitle>.jpg. If the canonical path would fall outside dir, or cannot be
     * resolved, it falls back to the last name part only. Example: title "../x" gives "../x.jpg",
     * which resolves above dir, so "x.jpg" inside dir is used. A null title gives "null.jpg"
     * through string concatenation.
     */
    private File imageFile(File dir) {
        String fileName = currentTitle + ".jpg";
        File image = new File(dir, fileName);
        try {
            if (!image.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                image = new File(dir, new File(fileName).getName());
            }
        } catch (IOException e) {
            image = new File(dir, new File(fileName).getName());
        }
        return image;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_view);

        ProgressBar progressBar = findViewById(R.id.progess_set);

        // Dialog for choosing where to apply a wallpaper. It is built once here, and its three
        // buttons get listeners only after a SetWallpaperTask succeeds.
        setDialog = new Dialog(this);
        setDialog.setContentView(R.layout.set_ring);
        setDialog.getWindow().setGravity(Gravity.CENTER);
        setDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background means only the set_ring layout's own drawing shows, at
        // full width and centred.
        setDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setDialog.setCancelable(true);

        homeButton = setDialog.findViewById(R.id.setwall_home);
        lockButton = setDialog.findViewById(R.id.setwall_lock);
        bothButton = setDialog.findViewById(R.id.setwall_both);

        TextView name = findViewById(R.id.name);
        ImageView mainImage = findViewById(R.id.main_Image);
        downloadButton = findViewById(R.id.iv_down);
        imageName = findViewById(R.id.imagename);
        categoryText = findViewById(R.id.category);
        setWallpaperButton = findViewById(R.id.iv_set_Wallpaper);
        shareWallButton = findViewById(R.id.iv_wp_share);
        shareButton = findViewById(R.id.iv_share);
        recyclerView = findViewById(R.id.recylerview);
        backButton = findViewById(R.id.img_back);
        Gson g = new Gson();
        SharedPreferences prefs = getSharedPreferences("yourPrefsKey", MODE_PRIVATE);
        String json = prefs.getString("MyObject", "");
        // TypeToken keeps the generic List<WallDatum> type, so Gson builds WallDatum elements
        // rather than generic maps.
        Type type = new TypeToken<List<WallDatum>>() {
        }.getType();
        wallList = g.fromJson(json, type);

        // All extras fall back to defaultValue (0) when absent.
        startPosition = getIntent().getIntExtra("pos", defaultValue);

        categoryId = getIntent().getStringExtra("c_id");

        currentPage = getIntent().getIntExtra("currentpage", defaultValue);
        totalPage = getIntent().getIntExtra("totalpage", defaultValue);


        Log.e("llll....", ".........models ::  mCurrentPage " + currentPage);

        Log.e("llll....", ".........models ::  totalpage111 " + totalPage);
        Log.e("llll....", ".........models ::  modelList " + wallList.size());


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);


        // PagerSnapHelper makes each fling settle on exactly one item. The offset-divided-by-width
        // position in onScrolled relies on each item being one view width wide.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        adapter = new WallpaperAdapter(this, wallList);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(v -> finish());


        // Does two jobs on every scroll: it triggers the next-page request, and it refreshes the
        // header and buttons when the snapped item changes.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                final int visibleThreshold = 5;

                LinearLayoutManager layoutManager =
                        WallpaperView.this.layoutManager;
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int currentVisibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // Example with pageSize 20 and threshold 5: for a 20-item list this fires once
                // currentVisibleItemCount + firstVisibleItemPosition reaches 15. Lists shorter than
                // pageSize never page further.
                if (!isLoading && !noMoreData && (currentVisibleItemCount + firstVisibleItemPosition) >= (totalItemCount - visibleThreshold)
                        && firstVisibleItemPosition >= -1 && totalItemCount >= pageSize) {
                    // Example: with totalPage 3 and currentPage 2, page 3 is requested; at
                    // currentPage 3 nothing more is asked for. The page is raised before the
                    // request so the callback asks for the new page.
                    if (totalPage > currentPage) {

                        isLoading = true;
                        currentPage++;

                        // A fresh token is requested first; its callback receives this activity
                        // and false.
                        APIClient.getWallpaperTokan().Tokan_Url().enqueue(new TokenResponseCallback(WallpaperView.this,false));
                    }
                }

                // Get the current position of the recyclerView
                int currentPosition = recyclerView.computeHorizontalScrollOffset() / recyclerView.getWidth();
                // Integer division truncates, so with a width of 1080 an offset of 1700 gives 1
                // and 2160 gives 2. The block below runs only when that index changes, not on
                // every pixel of a swipe.
                if (currentPosition != lastPosition) {
                    // Update the last position and set the new start position
                    lastPosition = currentPosition;
                    startPosition = currentPosition;
                    WallDatum selecteditem = wallList.get(currentPosition);
                    // Rebinds every item in the adapter.
                    adapter.notifyDataSetChanged();

                    // Update the title, category, and download button visibility
                    currentTitle = wallList.get(startPosition).getTitle();
                    String category = wallList.get(startPosition).getCategory();
                    File dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
                    // The name comes from the title just read, so the download button is hidden
                    // exactly when a file for this title already exists in the folder.
                    final File image = imageFile(dir);
                    if (image.exists()) {
                        downloadButton.setVisibility(View.GONE);
                    } else {
                        downloadButton.setVisibility(View.VISIBLE);
                    }

                    // The listeners are replaced on each position change and are given only the
                    // activity, not the item.
                    downloadButton.setOnClickListener(new SaveImageClickListener(WallpaperView.this));
                    shareButton.setOnClickListener(new ShareImageClickListener(WallpaperView.this));
                    shareWallButton.setOnClickListener(new WhatsAppShareClickListener(WallpaperView.this));

                    imageName.setText(currentTitle);
                    // A category "Nature" shows as "#Nature".
                    categoryText.setText("#" + category);

                    setWallpaperButton.setOnClickListener(new SetWallpaperClickListener(WallpaperView.this));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        // RecyclerView also calls onScrolled after the layout that follows this jump, which fills
        // in the header for the starting item.
        recyclerView.scrollToPosition(startPosition);

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        adsText = findViewById(R.id.ads_text);
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        // The ad unit id is read from FileCopier.nativeAdIdAlt; the view is added to its container
        // here.
        adView.setAdUnitId(FileCopier.nativeAdIdAlt);
        adContainer.addView(adView);

        nativeBannerAd = new NativeBannerAd(this, FileCopier.carouselAdIdAlt);

        adsSpace = findViewById(R.id.ads_space);

        // The banner ad's listener is set and the load started only when a network is active.
        if (isNetworkConnected()) {
            nativeBannerAd.setAdListener(new WallpaperViewFacebookAdListener(WallpaperView.this));
            nativeBannerAd.loadAd();
        }
    }


    /**
     * Binds each WallDatum to a full-width thumbnail. It holds the same list object as the
     * activity's wallList.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<WallDatum> wallpapers;
        public WallpaperView context;

        public WallpaperAdapter(WallpaperView context, ArrayList<WallDatum> wallpapers) {
            this.wallpapers = wallpapers;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast holds because onCreateViewHolder only ever creates WallpaperViewHolder.
            WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;

            // downloadDialog and progressText are made on the first bind only, so a later bind
            // cannot replace the instance that a running task shows, updates and dismisses.
            if (downloadDialog == null) {
                downloadDialog = new Dialog(context, R.style.saveDialog);

                downloadDialog.setContentView(R.layout.down_progress);

                downloadDialog.setCancelable(false);

                progressText = downloadDialog.findViewById(R.id.progress_text);
            }



            // Glide.with(context) ties the image request to the activity's lifecycle; the
            // small-size URL of the item is loaded into the thumbnail.
            Glide.with(context).load(wallpapers.get(position).getSmall()).into(viewHolder.thumbnail);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wall, parent, false));
        }

        public class WallpaperViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;


            public WallpaperViewHolder(View v) {
                super(v);
                thumbnail = v.findViewById(R.id.main_Image);

            }
        }
    }

    /**
     * Saves the image for the current title with a progress dialog. On success it hides the
     * download button, may offer the rate prompt, and asks the media scanner to index the file.
     */
    public class DownloadTask extends AsyncTask {


        @Override
        public Object doInBackground(Object[] params) {
            // Expects the task to be executed with a String array; any other array type fails this
            // cast.
            String[] urls = (String[]) params;
            File dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
            // The target file depends on currentTitle as it is when the background work starts.
            File image = imageFile(dir);
            Log.e("TAG_naneeeeee", "doInBackground: " + image.toString());
            if (!image.exists()) {
            } else {
                try {
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String filePath = image.getAbsolutePath();
            int urlLength = currentUrl.length();
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                // This first connection is used only to read the content length; the bytes
                // themselves come from the separate stream opened by url.openStream below.
                connection.connect();
                int fileLength = connection.getContentLength();
                Log.e("ANDRO_ASYNC", "Lenght of file: " + fileLength);
                InputStream inputStream = url.openStream();
                InputStream inputStream2 = new BufferedInputStream(inputStream,
                        8192);
                OutputStream fileOutputStream = new FileOutputStream(filePath);
                // Reads in 1 KB chunks through an 8 KB buffered stream.
                byte[] data = new byte[1024];

                long currentBytes = 0;
                int count = 0;

                while ((count = inputStream2.read(data)) != -1) {
                    currentBytes += count;
                    fileOutputStream.write(data, 0, count);
                    // Multiplying by 100L before dividing keeps precision. For a 512000-byte file
                    // after 256000 bytes, 25600000 / 512000 = 50 and "50" is published, whereas
                    // dividing first would give 0.
                    publishProgress(new String[]{String.valueOf((int) ((currentBytes * 100L) / fileLength))});
                    Log.e("total::::::", "total:::::::::  " + currentBytes);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream2.close();

            } catch (Exception e1) {
                image.delete();
                return null;
            }
            // A failed copy deletes its partial file and returns null instead of the path.
            return filePath;
        }

        @Override
        public void onPostExecute(Object result) {
            // The dialog is dismissed before the result is checked, so it closes on both success
            // and failure.
            String path = (String) result;
            downloadDialog.dismiss();
            if (path == null) {
                Toast.makeText(WallpaperView.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.notifyDataSetChanged();
            // The file now exists, which matches the rule the scroll listener uses to hide this
            // button.
            downloadButton.setVisibility(View.GONE);

            // The rate prompt needs the activity in the foreground, the static notNow flag
            // and SplashAct.firstrun.
            if (!isPaused) {
                if (RateDialog.notNow && SplashAct.firstrun) {
                    Random randomno = new Random();
                    // roll is 0, 1 or 2, so the prompt opens with a two-in-three chance. Clearing the
                    // static flag afterwards stops it from opening again while the flag stays
                    // false.
                    int roll = randomno.nextInt(3);
                    Log.d("SSSEEE--->", "---000---" + roll);

                    if ((roll == 0) || (roll == 1)) {
                        RateDialog dialog = new RateDialog(WallpaperView.this, false);
                        dialog.show();
                        RateDialog.notNow = false;
                    }
                }
            }

            // The media scanner broadcast lets gallery apps find the new file.
            File savedFile = new File(path);
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(savedFile));
            sendBroadcast(scanIntent);
            Toast.makeText(
                    WallpaperView.this,
                    "Download Successfully",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the background work. downloadDialog is created in
            // onBindViewHolder, so at least one item must have been bound first.
            downloadDialog.show();

        }

        @Override
        public void onProgressUpdate(Object[] values) {
            // values holds the String[] given to publishProgress; "50" is shown as "50%".
            String[] progress = (String[]) values;
            Log.e("ANDRO_ASYNC", progress[0]);
            progressText.setText(progress[0] + "%");
        }
    }
    /**
     * Downloads the image the same way as DownloadTask, then opens setDialog with home, lock and
     * both choices for the saved file.
     */
    public class SetWallpaperTask extends AsyncTask {
        /**
         * Gives holders of this task a reference to the outer activity; the dialog listeners below
         * are handed the task itself.
         */
        public WallpaperView wallpaperView = WallpaperView.this;


        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            File dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
            File image = imageFile(dir);
            if (!image.exists()) {}
            else {
                try {
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String filePath = image.getAbsolutePath();
            int urlLength = currentUrl.length();
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                Log.e("ANDRO_ASYNC", "Lenght of file: " + fileLength);
                InputStream inputStream = url.openStream();
                InputStream bufferedInput = new BufferedInputStream(
                        inputStream, 8192);
                OutputStream outputStream = new FileOutputStream(
                        filePath);
                byte[] buffer = new byte[1024];
                long total = 0L;
                int count = 0;
                while ((count = bufferedInput.read(buffer)) != -1) {
                    total += count;
                    outputStream.write(buffer, 0, count);
                    publishProgress(new String[]{String.valueOf((int) (total * 100L / fileLength))});
                    Log.e("total::::::", "total:::::::::  " + total);
                }
                outputStream.flush();
                outputStream.close();
                bufferedInput.close();
            } catch (Exception e) {
                image.delete();
                return null;
            }
            return filePath;
        }

        @Override
        public void onPostExecute(Object result) {
            String path = (String) result;
            downloadDialog.dismiss();
            if (path == null) {
                Toast.makeText(WallpaperView.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.notifyDataSetChanged();
            downloadButton.setVisibility(View.GONE);
            File savedFile = new File(path);
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(savedFile));
            sendBroadcast(scanIntent);
            Toast.makeText(
                    WallpaperView.this,
                    "Download Successfully",
                    Toast.LENGTH_SHORT).show();
            // Listeners are set again after each success, replacing any earlier ones, so every
            // button acts on the file that was just saved.
            setDialog.show();
            homeButton.setOnClickListener(new HomeWallpaperDialogClickListener(this,savedFile));
            lockButton.setOnClickListener(new LockWallpaperDialogClickListener(this,savedFile));
            bothButton.setOnClickListener(new BothWallpaperDialogClickListener(this,savedFile));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            downloadDialog.show();

        }

        @Override
        public void onProgressUpdate(Object[] values) {
            String[] progress = (String[]) values;
            Log.e("ANDRO_ASYNC", progress[0]);
            // Shows the shared percent text, for example "75%".
            progressText.setText(progress[0] + "%");
        }
    }  public class ShareTask extends AsyncTask {


        /**
         * Same download as DownloadTask, except that progress is published before each chunk is
         * written.
         */
        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            File dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
            File image = imageFile(dir);
            if (!image.exists()) {}
            else {
                try {
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String filePath = image.getAbsolutePath();
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                Log.e("ANDRO_ASYNC", "Lenght of file: " + fileLength);
                InputStream inputStream = url.openStream();
                InputStream bufferedInput = new BufferedInputStream(
                        inputStream, 8192);
                OutputStream outputStream = new FileOutputStream(
                        filePath);
                byte[] buffer = new byte[1024];
                long total = 0L;
                int count = 0;
                while ((count = bufferedInput.read(buffer)) != -1) {
                    total += count;
                    // The same percent formula as DownloadTask: bytes so far times 100, divided by
                    // the content length.
                    publishProgress(new String[]{String.valueOf((int) (total * 100L / fileLength))});
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                bufferedInput.close();
            } catch (Exception e) {
                image.delete();
                return null;
            }
            return filePath;
        }

        @Override
        public void onPostExecute(Object result) {
            // On failure only the toast appears and no share is started.
            String path = (String) result;
            downloadDialog.dismiss();
            if (path == null) {
                Toast.makeText(WallpaperView.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            downloadButton.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            File savedFile = new File(path);
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(savedFile));
            sendBroadcast(scanIntent);
            Uri fileURI = null;
            // FileProvider turns the saved file into a content URI under the authority packageName
            // + ".provider". getUriForFile throws IllegalArgumentException if the file lies
            // outside the provider's configured paths.
            fileURI = FileProvider.getUriForFile(
                    WallpaperView.this, getApplicationContext()
                            .getPackageName() + ".provider", savedFile);
            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setType("image/*");  // putting image
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The text extra carries a store link built from this app's package name.
            sendIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            "\nTry this awesome application "
                                    + " Click the link to Download now :-\n\n\""

                                    + "https://play.google.com/store/apps/details?id="
                                    + getPackageName());   // putting app link

            sendIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
            startActivity(Intent.createChooser(sendIntent, "Share using"));

            Toast.makeText(
                    WallpaperView.this,
                    "Download Successfully",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            downloadDialog.show();

        }

        @Override
        public void onProgressUpdate(Object[] values) {
            String[] progress = (String[]) values;
            Log.e("ANDRO_ASYNC", progress[0]);
            progressText.setText(progress[0] + "%");
        }
    }


    /**
     * Downloads the image like ShareTask, then sends it only to the package named in the
     * isPackageInstalled check, or shows a toast if that package is missing.
     */
    public class WhatsAppShareTask extends AsyncTask {


        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            File dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
            File image = imageFile(dir);
            if (!image.exists()) {}
            else {
                try {
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The file path is returned only after the whole body has been written; any exception
            // deletes the file and returns null.
            String filePath = image.getAbsolutePath();
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                Log.e("ANDRO_ASYNC", "Lenght of file: " + fileLength);
                InputStream inputStream = url.openStream();
                InputStream bufferedInput = new BufferedInputStream(
                        inputStream, 8192);
                OutputStream outputStream = new FileOutputStream(
                        filePath);
                byte[] buffer = new byte[1024];
                long total = 0L;
                int count = 0;
                while ((count = bufferedInput.read(buffer)) != -1) {
                    total += count;
                    // Progress is published before each chunk is written, as in ShareTask.
                    publishProgress(new String[]{String.valueOf((int) (total * 100L / fileLength))});
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                bufferedInput.close();
            } catch (Exception e) {
                image.delete();
                return null;
            }
            return filePath;
        }

        @Override
        public void onPostExecute(Object result) {
            String path = (String) result;
            // The shared dialog closes before the result is checked, whatever the outcome.
            downloadDialog.dismiss();
            if (path == null) {
                Toast.makeText(WallpaperView.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            downloadButton.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            File savedFile = new File(path);
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(savedFile));
            sendBroadcast(scanIntent);
            Uri fileURI = null;
            // Content URI for the saved file, built the same way as in ShareTask.
            fileURI = FileProvider.getUriForFile(
                    WallpaperView.this, getApplicationContext()
                            .getPackageName() + ".provider", savedFile);
            // The install check runs after the file is saved, so the file stays on disk even when
            // the share cannot start.
            if (isPackageInstalled("com.whatsapp")) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setType("image/*");  // putting image
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                "\nTry this awesome application "
                                        + "Click the link to Download now :-\n\n\""

                                        + "https://play.google.com/store/apps/details?id="
                                        + getPackageName());   // putting app link

                sendIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
                // setPackage restricts the send intent to that one app rather than every image
                // receiver.
                sendIntent.setPackage("com.whatsapp");  // putting whatsapp package for sharing in whatsapp
                startActivity(Intent.createChooser(sendIntent, "Share using"));

            } else {
                Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
            }

            // This toast appears in both branches, because the file was saved either way.
            Toast.makeText(
                    WallpaperView.this,
                    "Download Successfully",
                    Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The same shared dialog that the other three tasks show.
            downloadDialog.show();

        }

        @Override
        public void onProgressUpdate(Object[] values) {
            String[] progress = (String[]) values;
            Log.e("ANDRO_ASYNC", progress[0]);
            // Updates the single progressText view that all four tasks write to.
            progressText.setText(progress[0] + "%");
        }
    }

}
