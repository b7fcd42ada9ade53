// Stand-in for Google Mobile Ads' AdRequest: not served here; never contacted. A request only
// carries what its builder was given; no ad is ever fetched with it.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    /** The error code a load reports when the ad server cannot be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Map<String, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static final class Builder {
        private final Map<String, Bundle> networkExtras = new HashMap<>();

        public Builder() {
        }

        /** Extras for one mediation adapter (e.g. AdMobAdapter with "npa" = "1"). */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras.put(adapterClass.getName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
