package data.repository;

import app.data.prefs.BatteryPrefs;

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;

/**
 * Stores the mode that a battery scan applied, in the form BatteryModeRepository reads back on the
 * next start.
 */
public final class BatteryScanRepository {
    private final BatteryPrefs batteryPrefs;

    public BatteryScanRepository(BatteryPrefs batteryPrefs) {
        this.batteryPrefs = batteryPrefs;
    }

    // Stored as JSON: MODE_ULTRA is written as "MODE_ULTRA", with the quotes
    public void saveBatteryMode(BatteryMode batteryMode) {
        batteryPrefs.prefs.edit()
                .putString(BatteryPrefs.KEY_BATTERY_MODE, batteryPrefs.gson.toJson(batteryMode))
                .apply();
    }
}
