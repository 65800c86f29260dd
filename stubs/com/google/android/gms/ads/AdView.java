// Stand-in for the Google Mobile Ads banner view: there is no ad service here, so it stays an
// empty view that layouts can hold.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This loads nothing and checks nothing, while the real view throws if the ad size or unit ID
     * is unset.
     */
    public void loadAd(AdRequest request) {
    }
}
