// Stand-in for Google Mobile Ads' InterstitialAd: not served here; never contacted. It is never
// loaded: each loadAd ends in a failed load (network error), reported to its listener on the main
// thread, and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "Ads";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return this.adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Starts a load that fails as with no network: the listener set at this time gets
     * onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR) on the main thread.
     */
    public void loadAd(AdRequest adRequest) {
        final AdListener listener = this.adListener;
        Log.i(TAG, "InterstitialAd " + this.adUnitId + ": no ad server here, the load fails");
        if (listener != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            });
        }
    }

    /** No load ever succeeds, so no ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad if one is loaded; none ever is, so this only logs, as the real one does. */
    public void show() {
        if (!isLoaded()) {
            Log.w(TAG, "The interstitial has not loaded.");
        }
    }
}
