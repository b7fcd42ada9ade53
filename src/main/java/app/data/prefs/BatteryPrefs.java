package app.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Preferences of the battery screens: BATTERY_MODE, the chosen mode as Gson JSON.
 */
public final class BatteryPrefs {
    public static final String KEY_BATTERY_MODE = "BATTERY_MODE";

    public final SharedPreferences prefs;
    public final Gson gson = new Gson();

    public BatteryPrefs(Context context) {
        this.prefs = context.getSharedPreferences("battery_prefs", Context.MODE_PRIVATE);
    }

    /**
     * True when no mode is stored, or the stored value can't be read back as a mode (not JSON, or
     * the name of a mode that no longer exists); normal mode is used then.
     */
    public boolean shouldUseNormalMode() {
        String stored = prefs.getString(KEY_BATTERY_MODE, "");
        if (stored == null || stored.isEmpty()) {
            return true;
        }
        try {
            // Gson gives null for an unknown enum name
            return gson.fromJson(stored, BatteryMode.class) == null;
        } catch (JsonParseException e) {
            return true;
        }
    }
}
