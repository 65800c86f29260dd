/*
 * Asks the user to rate the app and returns the choice to the caller through RESULT_OK plus a
 * boolean "finish" extra. Rate opens a URL and returns false, later returns true, and cancel and
 * the close image both return false. Only the rate button also stores true under preferences.RATED
 * through AppPreferences. In onCreate an l object is given a d callback and then sent b(); the
 * callback's one-argument a appends the view from m.a to banner_container.
 */
package com.melsarix.gymworkout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.c;
import com.facebook.ads.d;
import com.facebook.ads.l;
import com.facebook.ads.m;

public class RatingActivity extends Activity {
    Button rateButton, laterButton, cancelButton;
    AppPreferences preferences;
    private l adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        preferences = new AppPreferences(RatingActivity.this);
        rateButton = (Button) findViewById(R.id.btnRate);
        laterButton = (Button) findViewById(R.id.btnLater);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        adView = new l(this, "YOUR_PLACEMENT_ID");
        // Only the one-argument a adds a view; the other callbacks are empty, so the banner
        // container stays as laid out unless that call happens.
        adView.a(new d() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                // Render the loaded ad into a view
                View adView = m.a(RatingActivity.this, RatingActivity.this.adView, m.a_2.HEIGHT_300);

                // Add the ad view into the banner container.
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.banner_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, c error) {

            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }
        });
        adView.b();

        rateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("static-access")
            @Override
            public void onClick(View v) {

                // getString formats play_rateurl with the package name as its argument, so the URL
                // is built for com.melsarix.gymworkout; ACTION_VIEW hands it to whichever app
                // handles that kind of URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_rateurl, getPackageName())));
                // If no installed app can handle the URL, startActivity throws
                // ActivityNotFoundException and the lines below do not run, so no result is set
                // and RATED stays unchanged.
                startActivity(intent);

                Intent finish = new Intent();
                finish.putExtra("finish", false);
                setResult(Activity.RESULT_OK, finish);
                finish();

                // Runs after finish(), which only schedules the close, so the write still happens;
                // this is the only place here that sets RATED.
                preferences.saveBoolean(preferences.RATED, true);

            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Later is the only choice on this screen that returns true.
                intent.putExtra("finish", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                RatingActivity.this.overridePendingTransition(0, 0);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("finish", false);
                setResult(Activity.RESULT_OK, intent);
                finish();
                // Zero animations right after finish() make the screen close without a transition.
                RatingActivity.this.overridePendingTransition(0, 0);
            }
        });

        ImageView imgClose = (ImageView) findViewById(R.id.imgclose);

        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("finish", false);
                setResult(Activity.RESULT_OK, intent);
                // Unlike cancel, the close image does not call overridePendingTransition, so the
                // default close animation plays.
                finish();
            }
        });

    }
}
