// Stand-in for the AdMob mediation adapter class: not served here; never contacted. The app only
// names its class, as the key of the extras it adds to an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
