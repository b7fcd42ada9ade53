package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores whether the user wants MainService (the foreground service with its notification) to
 * run. It runs unless the user turned it off in the service settings.
 */
public final class ServiceSettingsRepository {
    /** The order matters: ServiceSettingsFragment reads ordinal 0 as enabled, 1 as disabled. */
    public enum State {
        ENABLED,
        DISABLED
    }

    static final String KEY_SERVICE_ENABLED = "SERVICE_ENABLED";

    private final SharedPreferences preferences;

    public ServiceSettingsRepository(Context context) {
        this.preferences = context.getSharedPreferences("service_settings", Context.MODE_PRIVATE);
    }

    public State getState() {
        return preferences.getBoolean(KEY_SERVICE_ENABLED, true) ? State.ENABLED : State.DISABLED;
    }

    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_SERVICE_ENABLED, enabled).apply();
    }
}
