/*
 * A rate-the-app dialog whose rating bar drives the image, the button label and the stored rating.
 * Rate now with four stars or more opens the store page for appPackage; below four it only records
 * the app as rated. Later writes "0" to LATER_RATE_APP_COUNTER. Either button dismisses the
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;

import com.valnorix.guidelineshelperpool.R;

public final class RateUsDialog extends Dialog implements View.OnClickListener {

    public AppCompatButton rateNowButton;
    public AppCompatButton laterButton;
    public RatingBar ratingBar;
    public ImageView ratingImage;

    public Context context;
    public String appPackage;
    /**
     * Starts at 3, so tapping rate now without touching the bar takes the below-four path and
     * marks the app as rated.
     */
    public float rating = 3f;


    @Override
    public final void onClick(View v) {

        if (v.getId() == R.id.rate_now_button) {

            // Example: 4.5 stars opens the store, while 3.5 stars only records the answer.
            if (rating >= 4) {

                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                    // Recorded only after the store app opens. If that app is missing, the catch
                    // opens the web page without recording.
                    PrefsHelper.putStringPreference("ALREADY_RATED_APP", "YES", context);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
                }
            } else {
                PrefsHelper.putStringPreference("ALREADY_RATED_APP", "YES", context);
            }

            dismiss();
        }

        // A separate if rather than else; a view's id can match at most one of the two branches.
        if (v.getId() == R.id.later_button) {

            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                prefs.getString("LATER_RATE_APP_COUNTER", "null");
            } catch (Exception ex) {
            }

            PrefsHelper.putStringPreference("LATER_RATE_APP_COUNTER", "0", context);

            dismiss();
        }
    }

    public RateUsDialog(Context context, String appPackage) {
        super(context);
        this.context = context;
        this.appPackage = appPackage;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rate_us_layout);

        // The transparent window background removes the default dialog background behind the
        // layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rateNowButton = findViewById(R.id.rate_now_button);
        laterButton = findViewById(R.id.later_button);
        ratingBar = findViewById(R.id.rating_bar);
        ratingImage = findViewById(R.id.rating_image);

        rateNowButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The field is updated before the range checks, so it holds the bar's value even
                // on the branch that returns.
                RateUsDialog.this.rating = rating;
                // Example: 2.5 shows one_two_three_stars with the alt title, 3.5 shows four_stars
                // and 4.5 shows five_stars. Anything above 5 returns and leaves the image and
                // label unchanged.
                if (rating <= 3) {
                    ratingImage.setImageResource(R.drawable.one_two_three_stars);
                    rateNowButton.setText(R.string.rate_button_title_alt);
                } else if (rating <= 4) {
                    ratingImage.setImageResource(R.drawable.four_stars);
                    rateNowButton.setText(R.string.rate_button_title);
                } else if (rating <= 5) {
                    ratingImage.setImageResource(R.drawable.five_stars);
                    rateNowButton.setText(R.string.rate_button_title);
                } else {
                    return;
                }
            }
        });
    }
}
