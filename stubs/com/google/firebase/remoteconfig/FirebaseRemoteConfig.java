// Stand-in for Firebase Remote Config: not served here; never contacted. Every fetch fails as with no
// network, so every value is the library's static default (false, 0).
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Nothing was ever fetched, so the key has no value: the default. */
    public boolean getBoolean(String key) {
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    /** Nothing was ever fetched, so the key has no value: the default. */
    public long getLong(String key) {
        return DEFAULT_VALUE_FOR_LONG;
    }

    /** Fetches and activates the values: fails, since the server is not contacted. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(fetchFailure());
    }

    /** Fetches the values: fails, since the server is not contacted. */
    public Task<Void> fetch() {
        return Tasks.forException(fetchFailure());
    }

    private static Exception fetchFailure() {
        Exception failure = new Exception("Remote Config fetch failed: the server is not contacted here");
        Log.w(TAG, failure.getMessage());
        return failure;
    }
}
