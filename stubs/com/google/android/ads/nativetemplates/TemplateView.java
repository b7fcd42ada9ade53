// Stand-in for the native ad template view of Google Mobile Ads' native templates: not served here;
// never contacted. It is an empty FrameLayout: no native ad is ever loaded into it, so it shows
// nothing. Layouts give it no custom attributes.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Would fill the template with the ad's headline, icon and media. No native ad exists here (none
     * ever loads), so there is nothing to show.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        Log.i("Ads", "TemplateView: no native ad content to show");
    }
}
