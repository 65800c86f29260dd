/*
 * Shows an exit confirmation screen and reports the user's choice back to the activity that
 * started it. Both buttons set RESULT_OK with a boolean "finish" extra, so the caller must read
 * that extra, not the result code, to tell them apart: true from the OK button, false from cancel.
 * During onCreate an l object is built, given a d callback and then sent b(). When the callback's
 * one-argument a fires, the view returned by m.a is appended to banner_container.
 */
package com.melsarix.gymworkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.c;
import com.facebook.ads.d;
import com.facebook.ads.l;
import com.facebook.ads.m;

public class ExitActivity extends Activity {

    RelativeLayout topLayout;
    AppPreferences preferences;
    private l adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        preferences = new AppPreferences(ExitActivity.this);

        Button ok = (Button) findViewById(R.id.txt_ok);
        Button cancel = (Button) findViewById(R.id.txt_cancel);
        TextView txttitle = (TextView) findViewById(R.id.txt_title);

        adView = new l(this, "YOUR_PLACEMENT_ID");
        // The callback is registered before adView.b() so it is in place when that call runs; only
        // the one-argument a adds a view, and the other three callbacks do nothing.
        adView.a(new d() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                // Render the loaded ad into a view
                View adView = m.a(ExitActivity.this, ExitActivity.this.adView, m.a_2.HEIGHT_300);

                // Add the ad view into the banner container.
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.banner_container);
                // addView appends, so each time this callback runs another view is added to the
                // container.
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

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // True marks the confirm choice; cancel sends false under the same result code.
                intent.putExtra("finish", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                // Called right after finish() with zero animations so the screen closes without a
                // transition.
                ExitActivity.this.overridePendingTransition(0, 0);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("finish", false);
                setResult(Activity.RESULT_OK, intent);
                finish();
                ExitActivity.this.overridePendingTransition(0, 0);
            }
        });
    }
}
