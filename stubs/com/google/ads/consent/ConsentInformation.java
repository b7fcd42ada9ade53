// Stand-in for the Google consent library's ConsentInformation: not served here; never contacted.
// A consent info update fails as it does with no network; the status set here stays in this
// process.
package com.google.ads.consent;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ConsentInformation {
    private static final String TAG = "ConsentInformation";
    private static ConsentInformation instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    /**
     * Asks the consent server for the status of these publisher ids. The server is not contacted
     * here, so the request fails: the listener gets onFailedToUpdateConsentInfo on the main thread.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final String reason = "Could not reach the consent server (not contacted here) for "
                + publisherIds.length + " publisher id(s)";
        Log.d(TAG, reason);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToUpdateConsentInfo(reason);
            }
        });
    }

    /** No debug geography is ever set here, so it stays disabled, the library's default. */
    public DebugGeography getDebugGeography() {
        return this.debugGeography;
    }

    /**
     * Whether the last consent info update placed the user in the EEA or an unknown place. Only a
     * successful update tells, and none succeeds here: false, as the library answers before its
     * first update.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    public synchronized void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
        Log.d(TAG, "consent status set to " + consentStatus);
    }

    /** True on an emulator; this stand-in keeps no list of added test devices. */
    public boolean isTestDevice() {
        return isEmulator();
    }

    /** The MD5 of the device's ANDROID_ID (of "emulator" on an emulator), in upper-case hex. */
    public String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || isEmulator()) {
            androidId = "emulator";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(androidId.getBytes())) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.w(TAG, "MD5 is not available", e);
            return null;
        }
    }

    private static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
