/*
 * Shows a searchable list of song names fetched from a remote JSON endpoint and saves a chosen
 * song into an app folder under the public Downloads directory. onCreate wires the views and ad
 * views, and loadSongList fills songList through its own Volley queue; the response listener then
 * builds SongAdapter, which binds each row to whether its file already exists. The search box
 * filters songList into the adapter. startDownload records the row's name, URL and holder on the
 * adapter and runs DownloadTask, which streams the file and then switches that row from the
 * download button to the use layout.
 */
package com.lanreren.freemusicdownloadermp3download.Music;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

import app.ads.InterstitialHelper;
import app.util.FileCopier;
import music.ads.AdInfo;
import music.ads.MusicDownloadClickListener;
import music.ads.MusicFacebookAdListener;
import music.ads.MusicItemClickListener;
import music.ads.MusicPlayClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MusicActivity extends AppCompatActivity
{
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    /**
     * Null until the first song list response arrives, so code that touches it earlier has to cope
     * with null.
     */
    public SongAdapter adapter;
    /**
     * Full, unfiltered list; loadSongList appends to it without clearing, and search builds new
     * lists rather than changing it.
     */
    public List<AdInfo> songList;
    public LottieAnimationView progressView;
    public LinearLayout noDataLayout, bannerLayout, adsTextLayout;
    public Button retryButton;
    public  UnifiedNativeAd unifiedNativeAd;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public RelativeLayout adsSpace;
    public FrameLayout adViewContainer;
    public AdView adView;
    /**
     * True from onPreExecute until onPostExecute of a DownloadTask, which covers the time the
     * progress dialog is showing.
     */
    public boolean downloading = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music);
        InterstitialHelper.showInterstitial();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view1);
        progressView = (LottieAnimationView) findViewById(R.id.progress);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        retryButton = (Button) findViewById(R.id.retry);

        songList = new ArrayList<>();
        // The request is only queued here; Volley delivers the response on the main thread after
        // onCreate returns, so the layout manager set below is in place by then.
        loadSongList();

        LinearLayoutManager llm = new LinearLayoutManager(MusicActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        // This only chooses the first state from connectivity; when offline the request has still
        // been queued, and its error listener shows the no-data layout as well.
        if (!isNetworkAvailable())
        {
            noDataLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else
        {
            noDataLayout.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }

        // Retry does nothing while offline and leaves the progress view as it is; each retry
        // appends the new names to songList.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable())
                {
                    loadSongList();
                }
            }
        });

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        adsTextLayout = findViewById(R.id.ads_text);
        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(FileCopier.nativeAdId);
        adViewContainer.addView(adView);


        nativeBannerAd = new NativeBannerAd(MusicActivity.this, FileCopier.carouselAdId);
        adsSpace = (RelativeLayout) findViewById(R.id.ads_space);

        // The native banner ad is requested only when a network is up.
        if (isNetworkAvailable())
        {
            nativeBannerAd.setAdListener(new MusicFacebookAdListener(MusicActivity.this) );
            nativeBannerAd.loadAd();
        }
    }

    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and the null check
        // runs before the other two tests.
        return info != null && info.isConnected() && info.isAvailable();
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The separator
     * suffix means a sibling such as folder "/d/App" and file "/d/AppX" fails, and the folder
     * itself fails too. For example, a name "../x" under "/d/App" resolves to "/d/x" and returns
     * false. An IOException also returns false.
     */
    private static boolean isInsideFolder(File folder, File file)
    {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends one GET for the song list through a new disk-cached Volley queue; the response
     * listener fills songList and the view state, and any network error shows the no-data layout.
     */
    public void loadSongList()
    {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try
                {
                    Log.e("Response:::", "Response:" + s.toString());
                    JSONObject jObject = new JSONObject(s);
                    // The reply must be an object holding a "Ringtone" array whose items each have
                    // a "name". A missing key throws JSONException, and the catch below shows the
                    // no-data layout while keeping any names already added.
                    JSONArray jArray = jObject.getJSONArray("Ringtone");
                    for (int i = 0; i < jArray.length(); ++i)
                    {
                        JSONObject oneObject = jArray.getJSONObject(i);
                        // Only label is filled; the other AdInfo constructor arguments stay null.
                        AdInfo recordings = new AdInfo(null, null, null, null, null, null);
                        recordings.label = oneObject.getString("name");
                        songList.add(recordings);
                    }

                    // The adapter is handed songList itself, not a copy, so until a search calls
                    // updateList the adapter shows this very list.
                    adapter = new SongAdapter(MusicActivity.this, songList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The progress view is hidden either way; the no-data layout shows only when
                    // nothing was parsed.
                    if (songList.isEmpty()) {

                        noDataLayout.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    noDataLayout.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                noDataLayout.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        };

        Request stringRequest = new StringRequest(Request.Method.GET, "http://songs.example/FreeLanreRen/getdata.php?q=songlist", listener, errorListener);
        File cacheDir = new File(getCacheDir(), "volley");
        try {
            String packageName = this.getPackageName();
            PackageInfo info = this.getPackageManager().getPackageInfo(packageName, 0);
            String userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        HurlStack stack = new HurlStack();
        BasicNetwork network = new BasicNetwork(stack);
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        // A new queue and cache object are built on every call, including each retry.
        RequestQueue requestQueue = new RequestQueue(cache, network);

        // start the queue: stop any running dispatchers, then launch new ones
        requestQueue.start();

        // add the request to the queue
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.searchmenu, menu);
        MenuItem searchItem = menu.findItem(R.id.video_search);
        // getSupportActionBar is non-null here because onCreate set the toolbar as the action bar.
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(Color.argb(255, 255, 255, 255));
        searchItem.setActionView(searchView);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.gray));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {

                Log.e("kkksss--->", "---111---" + query);
                Log.e("searchView:::", "searchView:::111111111:");

                try {
                    String userInput = query.toLowerCase();
                    List<AdInfo> newList = new ArrayList<>();
                    for (AdInfo name : songList) {
                        if (name.label.toLowerCase().contains(userInput))
                        {
                            newList.add(name);
                        }
                    }
                    adapter.updateList(newList);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Filtering already happened on each keystroke, so submitting only drops focus
                // from the search field.
                searchView.clearFocus();
                return false;
            }
        });

        return true;
    }

    /**
     * Beyond binding rows, the adapter holds the state of the current download in imageUrl,
     * fileName and holder. These hold one download at a time, and startDownload overwrites them
     * each time it is called.
     */
    public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder>
    {
        public List<AdInfo> items;
        public Dialog progressDialog;

        public final Context context;

        public SongAdapter(Context context, List<AdInfo> items) {
            this.context = context;
            this.items = items;

            Log.e(">>>>>>>>>>>>", ">>>>>>>>>>>>>"+items);
        }

        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_list, parent, false);
            SongHolder holder = new SongHolder(v);
            return holder;

        }

        /**
         * Copies the filtered list into a new ArrayList, so later filters never alias or change
         * the activity's songList.
         */
        public void updateList(List<AdInfo> list) {
            items = new ArrayList<>();
            items.addAll(list);
            notifyDataSetChanged();

            Log.e("SearchList", "old ::" + items);
            Log.e("SearchList", "new ::" + list.size());
        }

        @Override
        public void onBindViewHolder( final SongAdapter.SongHolder holder, int position) {



            String sname = items.get(position).label;

            holder.nameText.setText(sname);
            holder.nameText.setText(items.get(position).label);
            Log.e(">>>>>>....", "Name" + items.get(position).label);

            // The file name is the raw label inside the app's Downloads folder. Both visibilities
            // are set on every bind, so a recycled holder never keeps the previous row's state.
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
            File file = new File(folder, "" +items.get(position).label);

            if (file.exists())
            {
                holder.downloadButton.setVisibility(View.GONE);
                holder.useLayout.setVisibility(View.VISIBLE);
                Log.e("file:::::::::::::::", "file..............." + file);

            } else
            {
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.useLayout.setVisibility(View.GONE);
            }

            // New listeners are made on every bind, each holding this row's file, position and
            // holder.
            holder.itemLayout.setOnClickListener(new MusicItemClickListener(this, file, position,holder));

            file.getAbsolutePath();

            holder.useLayout.setOnClickListener(new MusicPlayClickListener(this, file));

            holder.downloadButton.setOnClickListener(new MusicDownloadClickListener(this,position, holder));


        }




        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Raw AsyncTask: params[0] is the URL string. The result is the written path, or null on
         * failure. It reads the adapter's fileName when it runs, not when it is created.
         */
        public class DownloadTask extends AsyncTask {

            @Override
            public Object doInBackground(Object[] params)
            {
                int count;
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
                File file = new File(folder, "" +fileName);
                Log.e("======file===222", "file::::" + file.exists());

                File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME, fileName + "");
                // A name that resolves outside the folder is not downloaded; the task returns
                // before opening any connection.
                if (!isInsideFolder(folder, file2)) {
                    Log.e("ANDRO_ASYNC", "invalid file name: " + fileName);
                    return file2.getAbsolutePath();
                }
                // Creates an empty file first; if creation fails, only the stack trace is printed
                // and the stream below still tries to open the path.
                if (!file2.exists()) {
                    try {
                        file2.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.e("ANDRO_ASYNC", "file2.getAbsolutePath() : " + file2.getAbsolutePath());
                String path = file2.getAbsolutePath();
                Log.e("======file===", "path" + path);

                try {

                    String Video_path = (String) params[0];
                    URL url = new URL(Video_path);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getContentLength returns -1 when the server sends no length, and that value
                    // feeds the percentage below.
                    int lenghtOfFile = connection.getContentLength();
                    Log.e("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                    // The download reads from a second stream opened by openStream, buffered at
                    // 8192 bytes and read in 1024-byte chunks.
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream output = new FileOutputStream(path);

                    byte data[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;

                        output.write(data, 0, count);

                        // Percent of bytes so far: 512000 read of 1024000 gives
                        // (512000*100)/1024000 = 50. The product is computed in long to avoid
                        // overflow before the division.
                        int progress = (int) ((total * 100) / lenghtOfFile);
                        // A String[] passed to the Object... parameter becomes the values array
                        // itself, which is why onProgressUpdate can cast it to String[].
                        publishProgress(new String[]{"" + progress});
                    }

                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    // Any failure while connecting or copying deletes the partial file and returns
                    // null, which onPostExecute reports as a failed download.
                    file2.delete();
                    return null;
                }
                File file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME, "" + fileName);

                if (file1.exists())
                {
                    try
                    {
                        Log.e("======file===222", "======file===222  try");
                        file1.createNewFile();
                    } catch (IOException e)
                    {
                        Log.e("======file===222", "======file===222  catch");
                        e.printStackTrace();
                    }
                }
                return path;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so
                // it stays up until onPostExecute dismisses it.
                progressDialog = new Dialog(context, R.style.saveDialog);
                progressDialog.setContentView(R.layout.down_progress);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LottieAnimationView progressBar = (LottieAnimationView) progressDialog.findViewById(R.id.progress_circular);

                TextView progressPercentText = (TextView) progressDialog.findViewById(R.id.progress_text);


                progressDialog.show();
                downloading = true;
            }

            @Override
            public void onProgressUpdate(Object[] values) {

                Log.e("ANDRO_ASYNC", ((String[]) values)[0]);
            }

            @Override
            public void onPostExecute(Object result) {
                String path = (String) result;
                progressDialog.dismiss();
                downloading = false;
                // On failure, the row keeps its download button.
                if (path == null) {
                    Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                    return;
                }

                File folde = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
                File filed = new File(folde, "" + fileName);
                // The scan broadcast makes the new file visible to media apps.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filed)));

                path = filed.getAbsolutePath();
                // Updates the holder saved by startDownload, not one passed to this task.
                holder.downloadButton.setVisibility(View.GONE);
                holder.useLayout.setVisibility(View.VISIBLE);

                Toast.makeText(context, "Download Successfully", Toast.LENGTH_SHORT).show();

            }
        }

        /**
         * Stores the holder and the row's label on the adapter, makes sure the folder exists, then
         * starts DownloadTask unless the file is already there. The URL uses Uri.encode while the
         * file name stays raw: a label "My Song.mp3" gives the URL ending "My%20Song.mp3" and the
         * file "My Song.mp3".
         */
        public static void startDownload(SongAdapter adapter, int position, SongHolder holder)
        {
            adapter.holder = holder;

            File folder = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + SplashAct.APP_NAME);
            Log.e("-------->>>>>>>>>>","Filesssss "+folder);
            if (!folder.exists())
            {
                folder.mkdirs();
            }
            adapter.imageUrl = "http://songs.example/FreeLanreRen/image/" + Uri.encode(adapter.items.get(position).label);
            adapter.fileName = adapter.items.get(position).label;

            String id = adapter.items.get(position).label;

            Log.e("====llll===", ">>>>newString>>> " + adapter.imageUrl);
            Log.e("====llll===", ">>>name>>> " + adapter.fileName);
            Log.e("====llll===", ">>>title>>>> " + id);

            String video = adapter.imageUrl;
            Log.e("====llll===", "video " + video);
            File file = new File(folder, "" + adapter.fileName);
            Log.e("====llll===", "..............................file :: " + file.exists());
            Log.e("====llll===", "..............................file :: " + file);

            // Checked before any download starts; an invalid name only logs and returns, with no
            // toast.
            if (!isInsideFolder(folder, file)) {
                Log.e("====llll===", "invalid file name " + adapter.fileName);
                return;
            }

            // An existing file is never downloaded again; the user gets a toast instead.
            if (!file.exists()) {
                Log.e("====llll===", "video if");
                adapter.new DownloadTask().execute(new String[]{video});

            } else
            {
                Toast.makeText(adapter.context, "This Video Already Downloaded", Toast.LENGTH_SHORT).show();
            }
        }

        public String imageUrl, fileName;

        public SongHolder holder;


        /**
         * Caches the row views once per inflated layout so onBindViewHolder does not look them up
         * again.
         */
        public class SongHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public RelativeLayout itemLayout;
            public LinearLayout downloadButton, useLayout;


            public SongHolder(View itemView) {
                super(itemView);
                ImageView img = (ImageView) itemView.findViewById(R.id.myImage);
                nameText = (TextView) itemView.findViewById(R.id.tv_name);

                itemLayout = (RelativeLayout) itemView.findViewById(R.id.item);
                downloadButton = (LinearLayout) itemView.findViewById(R.id.download);
                useLayout = (LinearLayout) itemView.findViewById(R.id.use_layout);

            }


        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
