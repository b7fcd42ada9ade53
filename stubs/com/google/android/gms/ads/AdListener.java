// Stand-in for Google Mobile Ads' AdListener: not served here; never contacted. Like the real one,
// every callback does nothing until overridden. With the stand-in ads only onAdFailedToLoad is ever
// called, since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    /** errorCode is one of the AdRequest.ERROR_CODE_* values. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
