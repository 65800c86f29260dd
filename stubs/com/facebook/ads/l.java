// Stand-in for the Audience Network native ad, under the one-letter name the app uses: there is no
// ad service here, so b() (load) reports the ad loaded to the listener at once.
package com.facebook.ads;

import android.content.Context;

public class l implements a_2 {
    private d listener;

    public l(Context context, String placementId) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void b() {
        if (listener != null) {
            listener.a(this);
        }
    }
}
