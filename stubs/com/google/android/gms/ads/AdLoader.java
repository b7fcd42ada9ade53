// Stand-in for Google Mobile Ads' AdLoader (native ads): not served here; never contacted. A load
// never reaches an ad server, so no native ad is ever handed to the loaded-listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.loadedListener = builder.loadedListener;
    }

    /** No ad server here: the load fails, and the loaded-listener is never called. */
    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "AdLoader " + this.adUnitId + ": no ad server here, no native ad for "
                + (this.loadedListener != null ? "its listener" : "nobody"));
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
