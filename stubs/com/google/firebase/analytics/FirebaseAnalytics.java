// Stand-in for Firebase Analytics: not served here; never contacted. Each event and its parameters go
// to the log (Log.i), nothing else.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs the event name, then each parameter as key = value; params may be null. */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name);
        if (params != null) {
            for (String key : params.keySet()) {
                Log.i(TAG, "  " + key + " = " + params.get(key));
            }
        }
    }
}
