/*
 * Shows a two-column grid of online videos for one category, loads it page by page, filters it by
 * search text, and downloads single videos into the public Downloads folder. Each page takes three
 * chained Retrofit calls: a token request, then a request for the API link, then the list request
 * for currentPage, whose result goes to FragmentVideoListCallback. VideoScrollListener calls
 * loadVideos(false) when the grid reaches its end, and loadFailed rolls currentPage back when any
 * step fails. The adapter binds rows and hands the current list to OnlineVideoPlayer through
 * SharedPreferences. It runs at most one VideoDownloader at a time, guarded by its downloading
 * flag, and the fields videoUrl, videoTitle and downloadIcon carry a download's state from the tap
 * to the task.
 */
package app.onlinevideo;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.lanreren.freemusicdownloadermp3download.Model.APIClient;
import com.lanreren.freemusicdownloadermp3download.Model.MainUrlResponse;
import com.lanreren.freemusicdownloadermp3download.Model.Tokan;
import com.lanreren.freemusicdownloadermp3download.Model.Video_List;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;
import com.lanreren.freemusicdownloadermp3download.Video.VideoMainAct;

import app.util.FileCopier;
import app.util.RateDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * The fragment is its own query listener, so the search view built in onCreateOptionsMenu filters
 * the grid as the text changes.
 */
public class VideoListFragment extends Fragment implements SearchView.OnQueryTextListener {
    public View rootView;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public LottieAnimationView progressView;
    public Button retryButton;
    public LinearLayout noDataLayout;
    /**
     * categoryId comes from the "catInt" argument; videoUrl and videoTitle are set by a download
     * tap and read by VideoDownloader.
     */
    public String categoryId, videoUrl, videoTitle;
    public VideoAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Non-cancelable progress dialog; VideoScrollListener shows it before a later page is
     * requested, and loadFailed dismisses it.
     */
    public Dialog loadingDialog;
    /**
     * Height of the screen in pixels, used only to size the spacer of an ad row.
     */
    public int screenHeight;
    public ImageView downloadIcon;
    /**
     * Set to true by every loadVideos call, and reset to false in onCreateView.
     */
    public boolean dataLoaded = false;
    public List<Video_List.Datum> videos = new ArrayList<>();
    /**
     * Unfiltered source list for onQueryTextChange; search never changes it, it only replaces
     * adapter.items.
     */
    public List<Video_List.Datum> allVideos = new ArrayList<>();
    /**
     * Number of the last page requested: 0 before any load, raised by loadVideos before sending,
     * lowered by loadFailed.
     */
    public int currentPage = 0;
    public Integer totalPages, lastPage;
    /**
     * VideoScrollListener reads exhausted and loading and requests no new page while either is
     * true.
     */
    public boolean exhausted = false;
    public boolean loading = false;
    /**
     * Minimum item count before the scroll listener may load more; at 0, a list of any size
     * qualifies.
     */
    public int preloadThreshold = 0;
    /**
     * True between onPause and onResume; while it is true, a finished download shows no rate
     * dialog.
     */
    public boolean paused = false;
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment returns the view and the
        // framework adds it to the container.
        rootView = inflater.inflate(R.layout.fragment_video, container, false);

        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's metrics, e.g. heightPixels 1920 on a 1080x1920 screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        recyclerView = rootView.findViewById(R.id.recyclerview);
        progressView = rootView.findViewById(R.id.progress);
        noDataLayout = rootView.findViewById(R.id.no_data);
        retryButton = rootView.findViewById(R.id.retry);
        // The fragment must be created with an arguments bundle; a null bundle would throw here.
        categoryId = getArguments().getString("catInt");

        adapter = new VideoAdapter(getActivity());
        // GridLayoutManager extends LinearLayoutManager, so this field can stay typed as
        // LinearLayoutManager, which VideoScrollListener uses for findFirstVisibleItemPosition.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.dataload);
        loadingDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER);
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The user cannot dismiss the dialog while a page loads; only loadFailed or other code
        // closes it.
        loadingDialog.setCancelable(false);
        Log.e("Home_Fragment", "onCreateView:  category_id...........     " + this.categoryId);

        allVideos = new ArrayList<>();
        dataLoaded = false;

        // The listener is attached before the first load starts, so it sees the grid from its
        // first layout.
        recyclerView.addOnScrollListener(new VideoScrollListener(this));


        // When offline, no request is made, and the retry layout replaces the spinner.
        if (!isNetworkAvailable()) {
            progressView.setVisibility(GONE);
            noDataLayout.setVisibility(VISIBLE);
        } else {
            if(!dataLoaded){
                // Resetting to 0 makes loadVideos request page 1.
                currentPage=0;
                loadVideos(true);
            }else {
                noDataLayout.setVisibility(GONE);
                progressView.setVisibility(GONE);
                Collections.shuffle(adapter.items);
                adapter.notifyDataSetChanged();
            }
        }

        // A tap while offline does nothing. After a failed first page, loadFailed has put
        // currentPage back to 0, so this asks for page 1 again.
        retryButton.setOnClickListener(v -> {
            if (isNetworkAvailable()){
                noDataLayout.setVisibility(GONE);
                loadVideos(true);
            }

        });


        return rootView;
    }
    @SuppressLint("NotifyDataSetChanged")
    public void loadVideos(boolean firstPage) {
        int nextpage = currentPage;
        dataLoaded = true;
        loading = true;
        nextpage++;
        currentPage = nextpage;
        // The first call fetches a token. Only on a 200 response does the chain move on to the API
        // link and then the list.
        APIClient.getTokan().Tokan_Url().enqueue(new Callback<Tokan>() {
            public void onResponse(Call<Tokan> call, Response<Tokan> response) {
                // The chain continues only when this value equals 200. Otherwise the page counts as
                // not loaded.
                if (response.code() == 200) {
                    // The token is prefixed with "Bearer " and passed as the bearer argument of
                    // doGetList.
                    final String bearerToken = "Bearer " + response.body().tokan;
                    Log.e("llll.....", ".........Load_data....Tokenstr :: " + bearerToken);
                    APIClient.getClient().Main_Url().enqueue(new Callback<MainUrlResponse>() {
                        public void onFailure(Call<MainUrlResponse> call, Throwable th) {
                            Log.i("llll.....", "onFailure: " + th.getMessage());
                            loadFailed(firstPage);
                        }

                        @SuppressLint({"LogNotTimber", "NotifyDataSetChanged"})
                        public void onResponse(Call<MainUrlResponse> call, Response<MainUrlResponse> response) {
                            // Needs both a 200 code and a body; the list endpoint is taken from
                            // the first entry of aPIlinks.
                            if (response.code() == 200 && response.body() != null) {
                                Log.e("llll.....", ".........Load_data....videoStatusAPI :: " + response.body().aPIlinks.get(0).videoStatusAPI);
                                // category "1" requests the list with category id "0"
                                (categoryId.equals("1")
                                        ? APIClient.getClient().doGetList(response.body().aPIlinks.get(0).videoStatusAPI, bearerToken, String.valueOf(currentPage), "0")
                                        : APIClient.getClient().doGetList(response.body().aPIlinks.get(0).videoStatusAPI, bearerToken, String.valueOf(currentPage), categoryId))
                                        .enqueue(new FragmentVideoListCallback(VideoListFragment.this, firstPage));
                            } else {
                                loadFailed(firstPage);
                            }
                        }
                    });
                    // Returning here keeps the failure path below for a non-200 token response
                    // only.
                    return;
                }
                Log.e("llll.....", "..frg..token...response :: " + response.message());
                loadFailed(firstPage);
            }

            // A transport failure on the token call, such as no network, also rolls the page back.
            public void onFailure(Call<Tokan> call, Throwable th) {
                loadFailed(firstPage);
            }
        });
    }

    /**
     * A page that did not load: the next request asks for the same page again, the spinner and
     * dialog close, and a first page shows the retry layout.
     */
    public void loadFailed(boolean firstPage) {
        // Clearing loading lets the scroll listener try again. For example, if page 3 fails,
        // currentPage falls from 3 to 2, and the next scroll to the end asks for 3 again.
        loading = false;
        currentPage--;
        progressView.setVisibility(GONE);
        // A failure on a later page keeps the rows already shown and adds no retry layout.
        if (firstPage) {
            noDataLayout.setVisibility(VISIBLE);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.searchmenu, menu);
        MenuItem searchItem = menu.findItem(R.id.video_search);
        // The action view of the search item is an appcompat SearchView, so the close button and
        // text field below are found by its own view ids.
        searchView = (SearchView) searchItem.getActionView();

        ImageView closeButton = this.searchView.findViewById(R.id.search_close_btn);
        // Tints the close icon opaque white, with alpha 255.
        closeButton.setColorFilter(Color.argb(255, 255, 255, 255));

        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search video");

        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.gray));

    }
    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves the submit action to the SearchView; filtering happens only in
        // onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            // Matching is a case-insensitive substring test. An empty query matches every title,
            // because contains("") is true, so clearing the box shows all of allVideos again.
            final String lowerCaseQuery = newText.toLowerCase();
            final List<Video_List.Datum> filteredList = new ArrayList<>();
            for (Video_List.Datum model : allVideos) {
                final String text = model.getTitle().toLowerCase();
                if (text.contains(lowerCaseQuery)) {
                    filteredList.add(model);
                }
            }
            // A new list is assigned, so filtering never changes allVideos.
            adapter.items = new ArrayList<>();
            adapter.items.addAll(filteredList);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Counts as online only when there is an active network that is both connected and available;
     * no active network gives null and returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }
    /**
     * Binds video rows from items and owns the download state: the downloading flag, the progress
     * dialog and its text view.
     */
    public class VideoAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Rows currently shown; onQueryTextChange replaces this list with the filtered results.
         */
        public List<Video_List.Datum> items = new ArrayList<>();
        /**
         * True from onPreExecute to onPostExecute of a VideoDownloader; download taps are ignored
         * while it is set.
         */
        public boolean downloading = false;
        public Dialog progressDialog;
        public Context context;
        public TextView progressText;
        public UnifiedNativeAd nativeAd;
        public VideoListFragment fragment = VideoListFragment.this;
        public VideoAdapter(Context context) {
            // a random entry of choices is drawn but not used
            int choice = choices[new Random().nextInt(choices.length)];
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Any view type other than VIEW_TYPE_AD gets a video row.
            if (viewType != VIEW_TYPE_AD) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video, parent, false);
                return new VideoViewHolder(view);
            }
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ads_layout, parent, false);
            return new AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // Glide loads the thumb URL into the row image, tied to the adapter's context.
                Glide.with(context).load(items.get(position).thumb).into(videoViewHolder.thumbnailView);
                videoViewHolder.titleView.setText(items.get(position).title);

                String title = items.get(position).getTitle();
                // downloadIcon holds the download view of the last bound or last clicked row.
                // onPostExecute hides only that one view.
                downloadIcon = videoViewHolder.downloadView;
                // The expected saved file is Downloads/<APP_NAME>/<title>.mp4, the same path the
                // downloader writes.
                File saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
                File file = new File(saveDir, "" +  new StringBuilder().append(title).append(".mp4").toString());

                // Hides the download icon when the file is already on disk; this check runs on
                // every bind.
                if (file.exists()) {
                    videoViewHolder.downloadView.setVisibility(View.GONE);
                } else {
                    videoViewHolder.downloadView.setVisibility(View.VISIBLE);
                }

                videoViewHolder.downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap during a running download does nothing, which keeps it to one
                        // download at a time.
                        if (!downloading) {
                            if (isConnected(context)) {
                                downloadIcon = videoViewHolder.downloadView;
                                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
                                Log.e("-------->>>>>>>>>>", "Filesssss "+dir);
                                // mkdirs creates any missing parent folders before the file check
                                // and the download.
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                // These are stored in fragment fields because VideoDownloader
                                // reads them. They change only while no download is running, so
                                // onPostExecute rebuilds the same file name.
                                videoUrl = items.get(position).getVideo();
                                videoTitle = items.get(position).getTitle();
                                Log.e("====llll===", ">>>>>>> "+videoUrl);
                                Log.e("====llll===", ">>>>>>> "+videoTitle);
                                String video = videoUrl;
                                Log.e("====llll===", "video "+video);

                                File file = new File(dir, "" +  new StringBuilder().append(videoTitle).append(".mp4").toString());
                                Log.e("====llll===", "..............................file :: "+ file.exists());
                                if (!file.exists()) {
                                    Log.e("====llll===", "video if");
                                    // execute runs onPreExecute at once on this thread, so
                                    // downloading is already true before any next tap.
                                    new VideoDownloader().execute(new String[]{video});
                                } else {
                                    Toast.makeText(context, "This Video Already Downloaded", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });

                videoViewHolder.itemView.setOnClickListener(view -> {
                    // Serializes the whole current items list, filtered if a search is active, so
                    // "pos" indexes the list stored below.
                    String jsonInString = new Gson().toJson(items);
                    Intent viewer = new Intent(context, OnlineVideoPlayer.class);
                    viewer.putExtra("pos", position);
                    viewer.putExtra("currentpage", currentPage);
                    viewer.putExtra("totalpage", totalPages);
                    viewer.putExtra("c_id", categoryId);
                    viewer.putExtra("down",1);
                    context.startActivity(viewer);
                    // Stores the list under "MyObject" in the "yourPrefsKey" preferences. commit
                    // writes synchronously and returns whether the write succeeded.
                    SharedPreferences sp = context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("MyObject", jsonInString);
                    editor.commit();
                });
            } else if (holder instanceof AdViewHolder) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // every item uses the video layout
            int DEFAULT_VIEW_TYPE = VIEW_TYPE_VIDEO;
            // Position 6, 13, 20 and so on only adds a log line; the type returned stays the same.
            if (position % 7 == 6 && position != 0) {
                Log.e("DEFAULT_VIEW_TYPE", "DEFAULT_VIEW_TYPE3");
            }

            return DEFAULT_VIEW_TYPE;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the title, thumbnail and download views once per holder, so binding does no
         * repeated lookups.
         */
        public class VideoViewHolder extends ViewHolder {
            public TextView titleView;
            public ImageView thumbnailView;
            public ImageView downloadView;
            public VideoViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_audio_title);
                thumbnailView = itemView.findViewById(R.id.imageItem);
                downloadView = itemView.findViewById(R.id.download);
            }
        }


        /**
         * Ad row holder: it sizes its spacer and, when online, requests a native ad, with the
         * listeners receiving this holder.
         */
        public class AdViewHolder extends ViewHolder {
            public FrameLayout adContainer, adPlaceholder;
            public final View adView;
            public Space adSpace;
            public VideoAdapter adapter = VideoAdapter.this;

            public AdViewHolder(View itemView) {
                super(itemView);
                adView = itemView;
                LinearLayout linearLayout = itemView.findViewById(R.id.ads);
                adContainer = itemView.findViewById(R.id.lytTempBig);
                NativeAdLayout nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
                adPlaceholder = this.itemView.findViewById(R.id.fl_adplaceholder);
                adSpace = itemView.findViewById(R.id.space);
                Space view = adSpace;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The spacer is one fifth of the screen height, e.g. 1920 / 5 = 384 pixels.
                layoutParams.height = screenHeight / 5;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams);
                // When offline, the ad container is hidden and no ad request is made.
                if (isConnected(context)) {
                    adContainer.setVisibility(VISIBLE);


                    // The ad unit id comes from FileCopier.nativeAdId.
                    AdLoader.Builder builder = new AdLoader.Builder(context, FileCopier.nativeAdId);
                    builder.forUnifiedNativeAd(new FragmentAdLoadedListener(this));
                    AdLoader adLoader = builder.withAdListener(new FragmentAdListener(this)).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    adContainer.setVisibility(GONE);

                }
            }


        }


        /**
         * Untyped AsyncTask: the parameter is a String[] holding the video URL, and the result is
         * the saved path, or null on any failure.
         */
        public class VideoDownloader extends AsyncTask {

            @Override
            public void onPreExecute() {

                super.onPreExecute();
                // A new dialog is built for every download and shown before the work starts.
                progressDialog = new Dialog(context, R.style.saveDialog);
                progressDialog.setContentView(R.layout.down_progress);
                progressDialog.setCancelable(false);
                progressText = progressDialog.findViewById(R.id.progress_text);
                progressDialog.show();
                downloading = true;
            }

            @Override
            public void onProgressUpdate(Object[] values) {

                // values[0] is a whole-number percent string, shown as e.g. "42 %".
                progressText.setText(((String[]) values)[0] + " %");
            }

            @Override
            public Object doInBackground(Object[] objects) {
                String v = videoUrl;

                String[] Url = (String[]) objects;

                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
                Log.e("======file===", "file::::" + dir);

                // The file name is built from videoTitle as set by the tap, so it matches the
                // check made in onBindViewHolder.
                File file = new File(dir, "" + new StringBuilder().append(videoTitle).append(".mp4").toString());
                Log.e("======file===222", "file::::" + file);
                // A title with path parts such as "../x" can resolve outside dir. In that case
                // nothing is downloaded and null reports the failure.
                if (!isInsideDir(dir, file)) {
                    return null;
                }
                if (file.exists()) {
                    try {
                        Log.e("======file===222", "======file===222  try");
                        file.createNewFile();
                    } catch (IOException e) {
                        Log.e("======file===222", "======file===222  catch");
                        e.printStackTrace();
                    }
                }
                String path = file.getAbsolutePath();

                int lenghtOfFile = v.length();
                try {


                    URL url = new URL(Url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // this will be useful so that you can show a tipical 0-100% progress bar
                    int fileLength = connection.getContentLength();
                    Log.e("ANDRO_ASYNC", "Lenght of file: " + fileLength);
                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream output = new FileOutputStream(path);

                    // Copies in 1024-byte chunks, read through the 8192-byte buffered stream.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                        // publishing the progress....
                        if (fileLength > 0) {
                            // Multiplying the long total keeps the percent correct for files over
                            // about 21 MB, where total * 100 would overflow an int; e.g. 512000 of
                            // 1024000 gives 50.
                            publishProgress(new String[]{"" + (int) ((total * 100) / fileLength)});
                        }
                        Log.e("total::::::", "total:::::::::  " + total);
                    }

                    output.flush();
                    output.close();
                    input.close();


                } catch (Exception e) {
                    // A failed download leaves no partial file behind.
                    file.delete();
                    return null;
                }


                // A non-null path tells onPostExecute that the download succeeded.
                return path;
            }

            @SuppressLint({"UnsafeIntentLaunch", "WrongConstant"})
            @Override
            public void onPostExecute(Object o) {

                // The dialog closes and the flag clears before the result is checked, so a failed
                // download also allows new taps.
                progressDialog.dismiss();
                downloading = false;

                // A failed download keeps the row's icon and says so.
                if (o == null) {
                    Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Hides only the icon held in downloadIcon, i.e. the row tapped last or bound
                // last.
                downloadIcon.setVisibility(GONE);

                // The rate dialog appears only while the fragment is resumed and both static flags
                // allow it. nextInt(3) yields 0, 1 or 2, so it shows two times out of three.
                if (!paused) {
                    if (RateDialog.notNow && SplashAct.firstrun) {
                        int x = new Random().nextInt(3);
                        Log.d("SSSEEE--->", "---000---" + x);
                        if (x == 0 || x == 1) {

                            // The dialog uses VideoMainAct.instance as its host, and notNow is
                            // then set to false so it does not show again after later downloads.
                            new RateDialog(VideoMainAct.instance, false).show();
                            RateDialog.notNow = false;


                        }
                    }
                }
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + SplashAct.APP_NAME);
                File file = new File(dir, "" + new StringBuilder().append(videoTitle).append(".mp4").toString());

                // Asks the media scanner to index the new file, so the video shows up in media
                // apps.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(context, "Download Successfully", Toast.LENGTH_SHORT).show();
            }
        }
        /**
         * Two distinct type values; getItemViewType returns VIDEO_TYPE_VIDEO, and
         * onCreateViewHolder chooses its layout by comparing with VIEW_TYPE_AD.
         */
        private final int VIEW_TYPE_VIDEO = 3;
        private final int VIEW_TYPE_AD = 4;

        /**
         * Compares canonical paths, so "." and ".." parts are resolved first. The trailing
         * separator stops a sibling such as ".../AppX/a.mp4" from matching the base ".../App". If
         * resolving fails, the file counts as outside.
         */
        private boolean isInsideDir(File dir, File file) {
            try {
                String base = dir.getCanonicalPath() + File.separator;
                return file.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Unlike isNetworkAvailable, this also accepts a network that is still connecting; an
         * exception from the lookup leaves info null and gives false.
         */
        public boolean isConnected(Context context) {
            NetworkInfo info = null;
            try {
                info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info != null && info.isConnectedOrConnecting();
        }

        public int[] choices = new int[]{2, 3, 4, 5};

    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by onPostExecute, so that no rate dialog opens over another screen.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        Log.e("onResume............","onResume.........");
        // Re-binds every row, so each one re-checks its own file on disk.
        adapter.notifyDataSetChanged();
    }

}
