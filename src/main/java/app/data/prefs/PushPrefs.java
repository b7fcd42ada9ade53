/*
 * Writes values to the push_prefs store. The save overloads choose putInt or putLong by the
 * argument's type, so each key has to be read back with the same type it was saved as.
 */
package app.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the everyday push: PUSH_SENT_DAY (long) and LAST_SENT_ID (int).
 */
public final class PushPrefs {
    public final SharedPreferences prefs;

    public PushPrefs(Context context) {
        this.prefs = context.getSharedPreferences("push_prefs", Context.MODE_PRIVATE);
    }

    public void save(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void save(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
