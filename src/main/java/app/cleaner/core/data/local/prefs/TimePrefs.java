package app.cleaner.core.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored points in time (ms since the epoch) by key: FIRST_RUN_TIME, CHARGING_PUSH_TIME,
 * LOW_CHARGE_PUSH_TIME.
 */
public final class TimePrefs {
    private final SharedPreferences prefs;

    public TimePrefs(Context context) {
        this.prefs = context.getSharedPreferences("time_prefs", Context.MODE_PRIVATE);
    }

    /** The time stored under key, or null when none was stored. */
    public Long get(String key) {
        if (!prefs.contains(key)) {
            return null;
        }
        return prefs.getLong(key, 0L);
    }

    public void put(String key, long time) {
        prefs.edit().putLong(key, time).apply();
    }
}
