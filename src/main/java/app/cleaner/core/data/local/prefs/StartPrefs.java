package app.cleaner.core.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the first start: whether the user agreed to the privacy policy
 * (PRIVACY_POLICY_AGREE, a boolean; missing = not agreed).
 */
public final class StartPrefs {
    public static final String PRIVACY_POLICY_AGREE = "PRIVACY_POLICY_AGREE";

    public final SharedPreferences preferences;

    public StartPrefs(Context context) {
        this.preferences = context.getSharedPreferences("start_prefs", Context.MODE_PRIVATE);
    }
}
