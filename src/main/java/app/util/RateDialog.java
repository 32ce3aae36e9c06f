/*
 * Rating prompt with five tappable stars, a submit button and a later button. Star taps set rating
 * from 1 to 5 and redraw the stars. Submit with any positive rating opens this package's store
 * page, records "rated" in the "my_data" preferences and sets "firstrun" to false in "PREFERENCE";
 * a rating of 0 or less only shakes the star bar. Later either finishes the host activity or just
 * dismisses the dialog, depending on the flag given to the constructor.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;

public class RateDialog extends  Dialog implements View.OnClickListener{

    public final Activity activity;
    public TextView submitView,laterView;
    public ViewGroup ratingBar;
    public static boolean notNow = true;
    public RateDialog(Activity activity, boolean newfinishOnLater) {
        super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.activity = activity;
        finishOnLater = newfinishOnLater;
        setContentView(R.layout.rate_dialog);
        submitView = (TextView) findViewById(R.id.tv_submit);
        laterView = (TextView) findViewById(R.id.tv_later);
        ratingBar = (ViewGroup) findViewById(R.id.scaleRatingBar);
        submitView.setOnClickListener(this);
        laterView.setOnClickListener(this);

        star1 = (ImageView) findViewById(R.id.star_1);
        star2 = (ImageView) findViewById(R.id.star_2);
        star3 = (ImageView) findViewById(R.id.star_3);
        star4 = (ImageView) findViewById(R.id.star_4);
        star5 = (ImageView) findViewById(R.id.star_5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        // Field initializers run before this constructor body even though they are declared below
        // it, so stars already holds a five-slot array here.
        stars[0] = star1;
        stars[1] = star2;
        stars[2] = star3;
        stars[3] = star4;
        stars[4] = star5;
        // The dialog is not cancelable, so the back key and outside taps do not close it, and the
        // user must choose submit or later.
        setCancelable(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public boolean finishOnLater;

    public ImageView star1, star2, star3, star4, star5;

    public ImageView[] stars = new ImageView[5];
    /**
     * Starts at 4, so pressing submit without touching a star takes the high-rating branch.
     */
    public int rating = 4;

    /**
     * Fills the first rating stars and blurs the rest: with rating 3, stars 0 to 2 get ic_star and
     * stars 3 and 4 get ic_star_blur. A rating above 5 fills all five.
     */
    public final void updateStars() {
        for (int i = 0; i < stars.length; i++) {
            if (i < rating) {
                stars[i].setImageResource(R.drawable.ic_star);
            } else {
                stars[i].setImageResource(R.drawable.ic_star_blur);
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Ratings 4 and 5 open the store page, save the rated and firstrun flags, thank the
            // user and then dismiss the dialog.
            if (rating >= 4) {
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                );
                // The shared PreferenceHolder is created on first use, and commit writes the flag
                // synchronously.
                if (PreferenceHolder.instance == null) {
                    PreferenceHolder.instance = new PreferenceHolder(activity);
                }
                PreferenceHolder.instance. editor.putBoolean("rated", true);
                PreferenceHolder.instance.editor.commit();

                activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
                Toast.makeText(activity, "Thank You for Good Rating!", Toast.LENGTH_SHORT).show();
                dismiss();
            }
            else if (rating > 0) {

                // Ratings 1 to 3 do the same work with a shorter thank-you message, but dismiss
                // the dialog before opening the store page.
                dismiss();
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                );
                if (PreferenceHolder.instance == null) {
                    PreferenceHolder.instance = new PreferenceHolder(activity);
                }
                PreferenceHolder.instance.editor.putBoolean("rated", true);
                PreferenceHolder.instance.editor.commit();

                activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
                Toast.makeText(activity, "Thank You!", Toast.LENGTH_SHORT).show();
            }else {
                // This branch runs only for a rating of 0 or less, which star taps never set
                // because they assign only 1 to 5.
                ratingBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
            }
        } else if (id == R.id.tv_later) {
            // When finishOnLater is set, the host activity is finished instead of the dialog being
            // dismissed; both paths log the current firstrun and notNow values.
            if (finishOnLater) {
                activity.finish();
                Log.e("====lll===", "firstrun" + SplashAct.firstrun);
                Log.e("====lll===", "notnow" + notNow);
            } else {
                dismiss();
                Log.e("====lll===", "firstrun" + SplashAct.firstrun);
                Log.e("====lll===", "notnow" + notNow);
            }
        }  else if (id == R.id.star_1) {
            rating = 1;
            updateStars();
        } else if (id == R.id.star_2) {
            rating = 2;
            updateStars();
        } else if (id == R.id.star_3) {
            rating = 3;
            updateStars();
        } else if (id == R.id.star_4) {
            rating = 4;
            updateStars();
        } else if (id == R.id.star_5) {
            rating = 5;
            updateStars();
        }
    }
}
