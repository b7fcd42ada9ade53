/*
 * Copies Firebase Remote Config values into static AppConfig fields once the task completes
 * successfully. Flags for ads, the rate alert and the splash interstitials are read as booleans.
 * Delays and periods are read as longs, and the four scan intervals are converted from hours to
 * milliseconds. App.firebaseRemoteConfig must be assigned before this callback fires.
 */
package app.notification;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.DU.antivirus.cleaner.boosterapp.App;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class RemoteConfigListener<TResult> implements OnCompleteListener<Boolean> {
    public final App app;

    @Override
    public final void onComplete(Task<Boolean> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Values are copied only when task.isSuccessful() is true; otherwise every AppConfig field keeps its
        // previous value.
        if (task.isSuccessful()) {
            App app = this.app;
            FirebaseRemoteConfig firebaseRemoteConfig = app.firebaseRemoteConfig;
            if (firebaseRemoteConfig == null) {
                // If the App never assigned firebaseRemoteConfig, this throws an
                // uninitialized-property exception and no field is updated.
                Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
                throw null;
            }
            Objects.requireNonNull(app);
            AppConfig.adsEnabled = firebaseRemoteConfig.getBoolean("admob_enabled");
            AppConfig.rateAlertEnabled = firebaseRemoteConfig.getBoolean("rate_alert_enabled");
            // Values are stored as fetched, so each field keeps the unit named in its key: hours,
            // seconds or minutes.
            AppConfig.pushEverydayStartDelayAfterFirstFlowCompleteHours = firebaseRemoteConfig.getLong("push_everyday_start_delay_after_first_flow_complete_hours");
            AppConfig.pushEverydayStartDelayHours = firebaseRemoteConfig.getLong("push_everyday_start_delay_hours");
            AppConfig.pushEverydayShowDelaySec = firebaseRemoteConfig.getLong("push_everyday_show_delay_sec");
            AppConfig.lowChargePushMinutes = firebaseRemoteConfig.getLong("push_on_event_lowcharge_period_mins");
            // This field takes the percent key, so it holds a battery percentage, not a duration.
            AppConfig.lowBatteryLevel = firebaseRemoteConfig.getLong("push_on_event_lowcharge_percent");
            AppConfig.pushDelaySeconds = firebaseRemoteConfig.getLong("push_on_event_show_delay_sec");
            AppConfig.chargingPushMinutes = firebaseRemoteConfig.getLong("push_on_event_charging_period_mins");
            // Read, but the value is not stored
            firebaseRemoteConfig.getLong("push_on_event_wifi_period_mins");
            // A remote value of 6 hours becomes 21,600,000 ms. Zero or negative values pass
            // through unchanged, and TimeUnit.toMillis saturates at Long.MAX_VALUE on overflow.
            AppConfig.scanIntervalThreatsMillis = TimeUnit.HOURS.toMillis(firebaseRemoteConfig.getLong("scan_interval_hours_threats"));
            AppConfig.scanIntervalMemoryMillis = TimeUnit.HOURS.toMillis(firebaseRemoteConfig.getLong("scan_interval_hours_memory"));
            AppConfig.scanIntervalCpuMillis = TimeUnit.HOURS.toMillis(firebaseRemoteConfig.getLong("scan_interval_hours_cpu"));
            AppConfig.scanIntervalBatteryMillis = TimeUnit.HOURS.toMillis(firebaseRemoteConfig.getLong("scan_interval_hours_battery"));
            // Keys are matched exactly, spelling included, against the remote config.
            AppConfig.showSplashForPush = firebaseRemoteConfig.getBoolean("push_on_event_splash_interestial_enabled");
            AppConfig.showSplashForSplashPush = firebaseRemoteConfig.getBoolean("push_everyday_splash_interestial_enabled");
        }
    }

    public RemoteConfigListener(App app) {
        this.app = app;
    }
}
