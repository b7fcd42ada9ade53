// Stand-in for Google Mobile Ads' UnifiedNativeAd (a loaded native ad): not served here; never
// contacted. No native ad ever loads here, so there is no instance of it; only its type and its
// loaded-listener are named.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
