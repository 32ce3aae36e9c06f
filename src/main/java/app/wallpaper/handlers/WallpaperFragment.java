/*
 * Shows one wallpaper category as a two-column grid that loads page by page from a remote API,
 * filters by title from the action bar search, and downloads a chosen image into the public
 * Downloads folder. loadWallpapers fetches a token, then a page, and hands the page to
 * WallpaperListCallback, which writes into this fragment's public fields. On any failure,
 * loadFailed undoes the page step. The inner adapter binds rows, checks each title's file on disk,
 * and runs one DownloadTask at a time, guarded by isDownloading. The fragment's public fields act
 * as state shared with the adapter, the callbacks and the ad listeners.
 */
package app.wallpaper.handlers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.Tokan;
import com.lanreren.freemusicdownloadermp3download.Model.WallDatum;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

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

import app.util.FileCopier;
import app.util.RateDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperFragment extends Fragment implements SearchView.OnQueryTextListener {

    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public LinearLayoutManager layoutManager;
    public View view;
    public int screenHeight;
    public String categoryId;
    public Dialog loadingDialog;
    public LottieAnimationView progressView;
    public UnifiedNativeAd nativeAd;
    /**
     * Number of the page last requested; 0 means none yet, since loadWallpapers increments it
     * before asking.
     */
    public int currentPage = 0;
    /**
     * Filled from each list response; null until the first one arrives.
     */
    public Integer totalPages;
    /**
     * The most recent page as received, not the whole list shown.
     */
    public List<WallDatum> wallpapers = new ArrayList<>();
    public boolean isLastPage = false;
    /**
     * Set when a request starts. It is cleared when the list arrives, or by loadFailed.
     */
    public boolean isLoading = false;
    public int recordsPerPage = 0;
    public SearchView searchView;
    /**
     * Every wallpaper received so far, across pages; the search filter reads from here rather than
     * from the adapter.
     */
    public List<WallDatum> allWallpapers = new ArrayList<>();
    /**
     * Points to the last download button bound or clicked. onPostExecute hides it once its file
     * exists.
     */
    public ImageView downloadIcon;
    /**
     * Set by the download click just before DownloadTask starts, together with fileTitle; the task
     * reads both while it runs.
     */
    public String downloadUrl;
    public String fileTitle;
    /**
     * Set by onPause and cleared by onResume. The rate dialog after a download shows only while this is false.
     */
    public boolean isPaused = false;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed so that onCreateOptionsMenu is called and the search item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.searchmenu, menu);
        MenuItem menuItem=menu.findItem(R.id.video_search);
        // The menu item's action view must be a SearchView, or this cast throws.
        searchView= (SearchView) menuItem.getActionView();
        // Query changes go to onQueryTextChange below, which filters the grid.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search WallPaper");
        ImageView closeIcon = searchView.findViewById(R.id.search_close_btn);
        closeIcon.setColorFilter(Color.argb(255, 255, 255, 255));
        EditText searchEditText =  searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.gray));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored for layout math: AdViewHolder uses a fifth of it for its spacer and
        // NativeAdLoadedListener a seventh for the ad media.
        screenHeight = metrics.heightPixels;
        recyclerView = view.findViewById(R.id.recyclerview);
        progressView = view.findViewById(R.id.progress);
        // Created once per view; its window fills the width and has a transparent background.
        loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dataload);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Not cancelable. WallpaperListCallback dismisses it after a list arrives, if it is
        // showing, and loadFailed when the page fails.
        loadingDialog.setCancelable(false);

        allWallpapers = new ArrayList<>();
        // The fragment must be created with an arguments bundle holding the category under catInt;
        // the value is sent with every page request.
        categoryId=getArguments().getString("catInt");
        adapter=new WallpaperAdapter(getActivity());
        // Two columns; the field is typed as LinearLayoutManager, which GridLayoutManager extends.
        layoutManager=new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Added before the first load; the listener receives this fragment so it can reach its
        // paging fields.
        recyclerView.addOnScrollListener(new WallpaperScrollListener(this));
        // Reset so loadWallpapers requests page 1. With replace true, the callback replaces the
        // adapter items instead of adding to them.
        currentPage = 0;
        loadWallpapers(true);
        // The request above is asynchronous, so on a first creation wallpapers is still empty here
        // and the spinner shows until the list callback or loadFailed hides it.
        if (wallpapers.isEmpty()){
            progressView.setVisibility(View.VISIBLE);
        }
        else progressView.setVisibility(View.GONE);
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Re-binds every row, so each one re-checks its own file on disk.
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the visible list in items, which the list callback and the search filter replace or
     * extend directly before calling the matching notify method.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<WallDatum> items = new ArrayList<>();
        /**
         * True while a DownloadTask runs; download clicks are ignored until onPostExecute resets
         * it.
         */
        public boolean isDownloading = false;
        public TextView progressText;
        public Dialog progressDialog;
         public WallpaperAdapter(Context context) {
            this.context = context;
        }
        @Override
        public int getItemViewType(int position) {

            // Every item uses the wallpaper layout, ad slots included
            if (position != 0 && position % 7 == 6) {
            }
            // Positions 6, 13, 20 and so on match the test above, but it does nothing, so 0 is
            // returned for them too and onCreateViewHolder builds a WallpaperViewHolder.
            return 0;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Type 1 builds an AdViewHolder, whose constructor starts an ad request; any other
            // type falls back to the wallpaper row.
            switch (viewType) {
                case 0:
                    return new WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallpaper, parent, false));

                case 1:
                    return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ads_layout, parent, false));

                default:
                    return new WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallpaper, parent, false));


            }


        }
        /**
         * Returns false both when there is no active network and when reading it throws.
         */
        public boolean isNetworkAvailable(Context context) {
            NetworkInfo networkInfo = null;
            try {
                ConnectivityManager conMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = conMgr.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            switch (holder.getItemViewType()) {
                case 0:
                    final WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) holder;
                    // The thumbnail uses the small image; the download fetches the large one.
                    Glide.with(context).load(items.get(position).small).into(wallpaperViewHolder.thumbnail);
                    wallpaperViewHolder.title.setText(items.get(position).title);

                    String titleToCheck = items.get(position).getTitle();
                    String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            + "/" + SplashAct.APP_NAME;
                    File folder = new File(rootPath);
                    // Download state is read from the disk, not stored: the button hides when this
                    // row's file already exists.
                    File file = wallpaperFile(folder, titleToCheck);

                    if (file.exists()) {
                        wallpaperViewHolder.downloadButton.setVisibility(View.GONE);
                    } else {
                        wallpaperViewHolder.downloadButton.setVisibility(View.VISIBLE);
                    }
                    downloadIcon = wallpaperViewHolder.downloadButton;
                    // The listener captures position as it was at bind time and uses it to read
                    // items when clicked.
                    wallpaperViewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While a download runs the click does nothing, so this adapter runs
                            // only one DownloadTask at a time.
                            if (!isDownloading) {
                                if (isNetworkAvailable(context)) {
                                    downloadIcon=wallpaperViewHolder.downloadButton;
                                    String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                            + "/" + SplashAct.APP_NAME;
                                    File folder = new File(rootPath);
                                    // Creates the app's folder under Downloads on first use.
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }

                                    downloadUrl = items.get(position).getLarge();
                                    fileTitle = items.get(position).getTitle();
                                    File file = wallpaperFile(folder, fileTitle);
                                    // The file is checked again here, since it may have appeared
                                    // after the row was bound.
                                    if (!file.exists()) {
                                        Log.e("====llll===", "video if");
                                        new DownloadTask().execute(downloadUrl);
                                    } else {
                                        Toast.makeText(context, "This Image Already Downloaded", Toast.LENGTH_SHORT).show();
                                    }
                                } else
                                    Toast.makeText(context, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    wallpaperViewHolder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The whole current adapter list, filtered or not, is serialized to
                            // JSON and saved in shared preferences under MyObject; pos is an index
                            // into this same list.
                            String strObject = new Gson().toJson(items);
                            Intent wallView = new Intent(context, WallpaperView.class);
                            wallView.putExtra("pos", position);
                            wallView.putExtra("currentpage",currentPage);
                            wallView.putExtra("totalpage", totalPages);
                            wallView.putExtra("c_id", categoryId);
                            wallView.putExtra("down", 1);
                            // name carries this row's title, the same one used to find its file.
                            wallView.putExtra("name", titleToCheck);
                            context.startActivity(wallView);

                            SharedPreferences prefs = context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("MyObject", strObject);
                            // commit writes synchronously on this thread, unlike apply.
                            editor.commit();

                        }
                    });
                    break;
                case 1:
                    break;
            }
        }
        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Lets the ad listeners and DownloadTask reach the enclosing fragment's fields.
         */
        final WallpaperFragment getFragment() {
            return WallpaperFragment.this;
        }

        public class WallpaperViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView thumbnail,downloadButton;
            public WallpaperViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_audio_title);
                thumbnail = itemView.findViewById(R.id.imageItem);
                downloadButton = itemView.findViewById(R.id.download);
            }
        }
        /**
         * Each ad row starts its own ad request when it is created, so ad loading follows view
         * creation rather than binding.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            public final View rootView;
            public FrameLayout adContainer, placeholder;
            public Space spacer;

            public AdViewHolder(View itemView) {
                super(itemView);
                adContainer = itemView.findViewById(R.id.fl_adplaceholder);
                placeholder = itemView.findViewById(R.id.lytTempBig);
                NativeAdLayout nativeAdLayout = itemView.findViewById(R.id.native_ad_container);
                spacer = itemView.findViewById(R.id.space);
                rootView = itemView;
                ViewGroup.LayoutParams space = spacer.getLayoutParams();
                // The spacer gets a fifth of the screen height, for example 384 pixels on a
                // 1920-pixel display.
                space.height = screenHeight / 5;
                space.width = ViewGroup.LayoutParams.MATCH_PARENT;
                spacer.setLayoutParams(space);
                // The placeholder stays visible until an ad arrives; with no network no request is
                // made and the placeholder remains.
                if (isNetworkAvailable(context)) {
                    placeholder.setVisibility(View.VISIBLE);
                    AdLoader.Builder builder = new AdLoader.Builder(context, FileCopier.nativeAdId);
                    builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));
                    // NativeAdLoadedListener swaps the placeholder for the ad; AdFailListener
                    // brings the placeholder back on failure.
                    AdLoader adLoader = builder.withAdListener(new AdFailListener(this)).build();
                    adLoader.loadAd(new AdRequest.Builder().build());

                } else {
                    placeholder.setVisibility(View.VISIBLE);
                }

            }

            WallpaperAdapter getAdapter() {
                return WallpaperAdapter.this;
            }

        }
        /**
         * Reads fileTitle and downloadUrl from the fragment at run time. It returns the target
         * path, or null when the copy throws; the partial file is then deleted.
         */
        public class DownloadTask extends AsyncTask {

            @SuppressLint("LongLogTag")
            @Override
            public Object doInBackground(Object[] objArr) {

                // Computes the same target path as the click handler, from the current fileTitle.
                String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        + "/" + SplashAct.APP_NAME;
                File folder = new File(rootPath);
                File newImage = wallpaperFile(folder, fileTitle);
                Log.e("TAG_naneeeeee", "doInBackground: " + newImage.toString());
                // If the target already exists, createNewFile leaves it as it is and returns
                // false; FileOutputStream below overwrites it either way.
                if (newImage.exists()) {
                    try {
                        newImage.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                final String path = newImage.getAbsolutePath();
                final int fileLength = downloadUrl.length();
                try {
                    String url = (String) objArr[0];

                    URL url2 = new URL(url);

                    URLConnection conection = url2.openConnection();
                    conection.connect();

                    // The length reported by the server, used only for the percentage below.
                    int lenghtOfFile = conection.getContentLength();
                    Log.e("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);


                    // openStream opens its own connection for the data; the one above supplies
                    // only the length.
                    InputStream iS = url2.openStream();

                    InputStream input = new BufferedInputStream(iS, 8192);

                    // Opening the output truncates any existing file at this path.
                    OutputStream output = new FileOutputStream(path);

                    byte data[] = new byte[1024];
                    long total = 0;

                    int readCount;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((readCount = input.read(data)) != -1) {
                        total += readCount;

                        output.write(data, 0, readCount);

                        // Percent done as an integer: for example, 51200 of 102400 bytes gives 50.
                        // A reported length of 0 makes the long division throw, and the catch
                        // below handles it.
                        publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                        Log.e("total::::::", "total:::::::::  " + total);
                    }

                    // Flushed and closed only after the whole stream is copied.
                    output.flush();

                    output.close();
                    input.close();
                } catch (Exception e) {
                    // Any failure, from the URL through the copy and the closing, lands here.
                    newImage.delete();
                    return null;
                }
                return path;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground; the user cannot dismiss the
                // dialog, and it stays up until onPostExecute.
                progressDialog = new Dialog(context, R.style.saveDialog);
                progressDialog.setContentView(R.layout.down_progress);
                progressDialog.setCancelable(false);
                progressText = progressDialog.findViewById(R.id.progress_text);
                progressDialog.show();
                // Set here, on the main thread inside execute, so a second click right after the
                // first already sees it.
                isDownloading = true;

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onProgressUpdate(Object[] objArr) {

                // The cast holds because publishProgress was given a String[] directly, which Java
                // passes as the varargs array itself.
                String[] strArr = (String[]) objArr;
                Log.e("ANDRO_ASYNC", strArr[0]);
                // Shown as, for example, 50 %.
                progressText.setText(strArr[0] + " %");
            }

            @Override
            public void onPostExecute(Object obj) {

                // null means doInBackground failed; otherwise it is the absolute path written to.
                String path = (String) obj;
                progressDialog.dismiss();
                // Cleared before the null check, so a failed download also re-enables the buttons.
                isDownloading = false;
                if (path == null) {
                    Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                getFragment().downloadIcon.setVisibility(View.GONE);
                // The rate dialog needs the fragment not paused and both static flags true;
                // nextInt(3) gives 0, 1 or 2, so it shows on two rolls in three.
                if (!isPaused && RateDialog.notNow && SplashAct.firstrun) {
                    int roll = new Random().nextInt(3);
                    Log.d("SSSEEE--->", "---000---" + roll);
                    if (roll == 0 || roll == 1) {
                        RateDialog rateDialog = new RateDialog(WallpaperFragment.this.getActivity(), false);
                        rateDialog.show();
                        // Clearing notNow keeps later downloads from showing it again while the
                        // flag stays false.
                        RateDialog.notNow = false;
                    }

                }
                File file = new File(path);
                // Asks the media scanner to index the new file so that media apps can find it.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                Toast.makeText(context, "Download Successfully", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Only the last path segment of title plus .jpg is kept: sunset gives folder/sunset.jpg, a/b
     * gives folder/b.jpg, and a null title gives null.jpg.
     */
    private static File wallpaperFile(File folder, String title) {
        return new File(folder, new File(title + ".jpg").getName());
    }

    /**
     * Fetches a token first, then the page. currentPage is advanced before either call. A non-200
     * token response or a failure ends with no list request, in loadFailed.
     */
    public void loadWallpapers(final boolean replace) {
        isLoading = true;
        // From 0 this becomes 1 on the first load; the page number sent is read when the token
        // arrives, not captured here.
        currentPage++;
        Call<Tokan> tokan = APIClient.getWallpaperTokan().Tokan_Url();
        tokan.enqueue(new Callback<Tokan>() {
            @Override
            public void onResponse(Call<Tokan> call, Response<Tokan> response) {
                int code = response.code();
                if (code == 200) {
                     // The token body field is sent as a Bearer authorization value, along with
                     // the page and the category.
                     String tokan="Bearer "+response.body().tokan;
                      APIClient.getWallpaperTokan().Wallpaper(tokan,String.valueOf(currentPage),categoryId).enqueue(new WallpaperListCallback(WallpaperFragment.this, replace));
                } else {
                    loadFailed();
                }
            }
            @Override
            public void onFailure(Call<Tokan> call, Throwable t) {
                loadFailed();
            }
        });

    }

    /**
     * A page that did not arrive: loading ends as after a list, and currentPage steps back, so the
     * next scroll asks for the same page again.
     */
    public void loadFailed() {
        isLoading = false;
        // Example: a failed request for page 4 leaves currentPage at 3.
        currentPage--;
        progressView.setVisibility(View.GONE);
        loadingDialog.dismiss();
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // false leaves submit handling to the SearchView; filtering already happened as the text
        // changed.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
           // Case-insensitive substring match: sea matches Seaside and Deep Sea, and empty text
           // matches every wallpaper.
           String charText = newText.toLowerCase();
            List<WallDatum> filteredList = new ArrayList<>();

            for (WallDatum model : allWallpapers) {
                if (model.getTitle().toLowerCase().contains(charText)) {
                    filteredList.add(model);
                }
            }
            // The adapter gets a new list, so the filter never changes allWallpapers; a later page
            // load without replace appends to this filtered list.
            adapter.items = new ArrayList<>();
            adapter.items.addAll(filteredList);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            // An exception, such as one from a null title, is printed and the adapter keeps its
            // previous items, since they are replaced only after the loop.
            e.printStackTrace();
        }
        return false;
    }
}
