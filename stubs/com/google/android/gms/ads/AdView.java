// Stand-in for Google Mobile Ads' AdView (a banner): not served here; never contacted. It is an
// empty FrameLayout: a banner request loads nothing and the view shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** No ad server here: nothing loads and the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "AdView: no ad server here, the banner stays empty");
    }
}
