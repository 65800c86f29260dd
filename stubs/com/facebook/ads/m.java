// Stand-in for the Audience Network native ad view, under the one-letter name the app uses: there
// is no ad service here, so a() gives a plain empty view of the asked height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class m {
    public enum a_2 {
        HEIGHT_300(300);

        private final int heightDp;

        a_2(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View a(Context context, l ad, a_2 type) {
        View view = new View(context);
        int height = (int) (type.heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
