/*
 * Shows a swipeable full-screen gallery of image files with a title, save, share and direct-share
 * buttons, plus ad slots. The gallery reads the static images list; when sourceMode is 1, onCreate
 * first replaces that list with the image list of the WpImageFragment instance, and only then
 * builds the adapter. The intent's pos extra picks the starting page and its Pic extra the
 * starting file path. currentPath tracks the file on screen: the page listener updates it, and the
 * save and share handlers read it. Saving copies that file through copyFile into the Downloads
 * subfolder named by MainActivity.DOWNLOAD_LOCATION.
 */
package com.lanreren.freemusicdownloadermp3download.WP;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.MainActivity;

import app.util.FileCopier;
import app.image.callbacks.WpImageFragment;
import app.image.callbacks.ImageFacebookAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class ImageAct extends AppCompatActivity {
    /**
     * Static mode flag read in onCreate. A value of 1 makes the gallery take its files from
     * WpImageFragment; any other value leaves images as it stands.
     */
    public static int sourceMode;
    /**
     * Static, so it is shared by every instance and by the adapter; whatever list is assigned
     * before launch decides what the gallery shows.
     */
    public static ArrayList<File> images = new ArrayList<>();
    public ViewPager viewPager;
    public ImagePagerAdapter pagerAdapter;
    public TextView titleView;
    public ImageView shareButton, whatsappShareButton, downloadButton;
    /**
     * Starting page from the pos extra, 0 when the extra is absent.
     */
    public int position;
    /**
     * Absolute path of the file on screen. It starts as the Pic extra and follows page changes.
     */
    public String currentPath;
    public FrameLayout adPlaceholder;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public RelativeLayout adsSpaceLayout;
    public LinearLayout adsLayout, adsTextLayout;
    public FrameLayout adViewContainer;
    public AdView adView;
    public UnifiedNativeAd unifiedNativeAd;

    /**
     * Creates the parent folders and an empty target file, then copies src into it and asks the
     * media scanner to index the copy. Any failure reaches the caller as IOException, with both
     * channels closed.
     */
    public void copyFile(File src, File dst, final Activity act) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }

        // A missing src throws here, after dst has already been created empty; the save handler's
        // catch then deletes it. The nested finally blocks close the output channel first and the
        // input channel second.
        FileChannel inChannel = new FileInputStream(src).getChannel();
        try {
            FileChannel outChannel = new FileOutputStream(dst).getChannel();
            try {
                // The FileOutputStream above opens dst with truncation, so the copy starts from an
                // empty file and writes src.length() bytes from position 0.
                outChannel.transferFrom(inChannel, 0, src.length());

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(dst);
                mediaScanIntent.setData(contentUri);
                act.sendBroadcast(mediaScanIntent);
            } finally {
                outChannel.close();
            }
        } finally {
            inChannel.close();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);

        Intent intent = getIntent();
        // Pic gives the starting path and pos the starting page. They must point at the same file,
        // because the title comes from images while saving and sharing use currentPath.
        currentPath = intent.getStringExtra("Pic");
        position = intent.getIntExtra("pos", 0);
        adPlaceholder =  findViewById(R.id.fl_adplaceholder);

        shareButton =  findViewById(R.id.iv_share);
        whatsappShareButton =  findViewById(R.id.iv_share_wp);
        downloadButton =  findViewById(R.id.iv_down);
        // In mode 1 images becomes the same list object the fragment holds, so later changes to
        // that list reach the gallery. WpImageFragment.instance must already be set, or this line
        // throws NullPointerException.
        if (sourceMode == 1) {
            images = WpImageFragment.instance.imageFiles;

            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS)
                    + "/" + MainActivity.DOWNLOAD_LOCATION + "/" + images.get(position).getName());

        }
        // The adapter reads images on every call, so the list must be filled before setAdapter
        // below.
        pagerAdapter = new ImagePagerAdapter(this);


        titleView =  findViewById(R.id.tv_title);
        ImageView backButton =  findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File sourceLocation = new File(currentPath);
                String myPath = sourceLocation.toString();

                String filename = sourceLocation.getName().toString();
                sourceLocation = new File(myPath);
                // java.io.File collapses the doubled separator, so a source named a.jpg targets
                // a.jpg inside the DOWNLOAD_LOCATION folder under Downloads. That is the same path
                // the page listener tests.
                File targetLocation = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS)
                        + "/" + MainActivity.DOWNLOAD_LOCATION + File.separator + File.separator + filename);
                // An existing file of that name is never overwritten. Only the name is compared,
                // not the content.
                if (!targetLocation.exists()) {
                    try {
                        copyFile(sourceLocation, targetLocation, ImageAct.this);
                        Toast.makeText(ImageAct.this, "Picture Saved Successfully.", Toast.LENGTH_SHORT).show();
                        // Hiding the button after a successful copy matches the page listener,
                        // which hides it whenever the target exists.
                        downloadButton.setVisibility(View.GONE);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failed copy leaves an empty or partial file, which would pass for a save.
                        targetLocation.delete();
                        Toast.makeText(ImageAct.this, "Picture Save Failed.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ImageAct.this, "Image Already Exits.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewPager =  findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // This runs before the listener is attached below, so onPageSelected does not fire for the
        // starting page and the title is set directly instead. An empty images list, or a pos
        // beyond its end, makes the title lookup throw IndexOutOfBoundsException.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
        titleView.setText(images.get(getIntent().getIntExtra("pos", 0)).getName());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title, currentPath and button state in step with the page. For
                // example, swiping to position 2 points the save and share buttons at
                // images.get(2).
                titleView.setText(images.get(position).getName());
                currentPath = images.get(position).getPath();
                if (sourceMode == 1) {

                    File file = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS)
                            + "/" + MainActivity.DOWNLOAD_LOCATION + "/" + images.get(position).getName());
                }
                File sourceLocation = new File(currentPath);
                String myPath = sourceLocation.toString();

                String filename = sourceLocation.getName().toString();
                sourceLocation = new File(myPath);
                File targetLocation = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS)
                        + "/" + MainActivity.DOWNLOAD_LOCATION + File.separator + File.separator + filename);
                // This is the same target path the save handler builds, so on a page change the
                // button shows only for files not yet saved to the Downloads subfolder.
                if (!targetLocation.exists()) {
                    downloadButton.setVisibility(View.VISIBLE);
                } else {
                    downloadButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Promotional text with a store link built from this app's package name, sent
                // along with the image.
                String string = "\nTry this awesome application " +
                        " Click the link to Download now\n\n" +
                        "\n https://play.google.com/store/apps/details?id="
                        + getPackageName();
                String filePath = currentPath;
                File fileWithinMyDir = new File(filePath);
                Uri uri;
                if (Build.VERSION.SDK_INT > 23) {
                    uri = FileProvider.getUriForFile(ImageAct.this, ImageAct.this.getPackageName() + ".provider", fileWithinMyDir);
                } else {
                    uri = Uri.parse("file://" + filePath);
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, string);
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.setType("text/plain");
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share image"));
            }

        });

        whatsappShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isWAppInstalled = false;

                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which leaves the flag false.
                    getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    isWAppInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (isWAppInstalled) {
                    String string = "\nTry this awesome application " +
                            " Click the link to Download now\n\n" +
                            "\n https://play.google.com/store/apps/details?id="
                            + getPackageName();
                    String filePath = currentPath;
                    File fileWithinMyDir = new File(filePath);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT > 23) {
                        uri = FileProvider.getUriForFile(ImageAct.this, ImageAct.this.getPackageName() + ".provider", fileWithinMyDir);
                    } else {
                        uri = Uri.parse("file://" + filePath);
                    }
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, string);
                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    share.setType("text/plain");
                    share.setType("image/*");
                    // Restricting the intent to that one package skips the chooser. If the package
                    // has no activity for image sends, startActivity throws and the catch below
                    // shows a toast.
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(ImageAct.this, "whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }


                } else {

                    Toast.makeText(ImageAct.this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();

                }


            }
        });

        nativeAdLayout =  findViewById(R.id.native_banner_ad_container);
        adsTextLayout =  findViewById(R.id.ads_text);
        adViewContainer =  findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(FileCopier.nativeAdIdAlt);
        adViewContainer.addView(adView);
        nativeBannerAd = new NativeBannerAd(this, FileCopier.carouselAdIdAlt);
        adsSpaceLayout = findViewById(R.id.ads_space);
        // An active network that is both connected and available is required; without one the
        // native banner ad is never loaded.
        ConnectivityManager cm =(ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected() && activeNetwork.isAvailable();

        if (isConnected) {
            nativeBannerAd.setAdListener(new ImageFacebookAdListener(this));
            nativeBannerAd.loadAd();
        }

    }

    /**
     * Builds one page per file in the static images list and uses the inflated view itself as each
     * page's key.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;
        public Context context;

        public ImagePagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view as its key, so an identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The view is inflated without attaching, so the explicit addView below adds it
            // exactly once. Glide then loads the file path into the image view asynchronously.
            View imageLayout = inflater.inflate(R.layout.show_pic, view, false);
            ImageView imageView =  imageLayout.findViewById(R.id.imageView);
            Glide.with(context).load(images.get(position).getPath()).into(imageView);
            view.addView(imageLayout);
            return imageLayout;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of show_pic to be a LinearLayout; any other root type
            // throws ClassCastException here.
            container.removeView((LinearLayout) object);
        }

    }
}
