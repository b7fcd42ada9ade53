/*
 * Reads the saved battery mode from BatteryPrefs and turns it into a BatteryMode: MODE_NORMAL when
 * nothing is saved or the prefs call for normal mode, otherwise the saved JSON parsed with the
 * prefs' Gson.
 */
package app.data.repository

import app.data.prefs.BatteryPrefs
import app.domain.repository.BatteryRepository
import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode
import kotlin.reflect.KClass

class BatteryModeRepository(
        private val batteryPrefs: BatteryPrefs
) : BatteryRepository {

    override fun getBatteryMode(): BatteryMode {
        // typed preference read, resolved for String
        val type: KClass<*> = String::class
        // type is fixed to String::class, so only the getString branch runs here.
        val batteryMode: String = when (type) {
            String::class -> batteryPrefs.prefs.getString("BATTERY_MODE", "") as String
            Int::class -> batteryPrefs.prefs.getInt("BATTERY_MODE", -1) as String
            Boolean::class -> batteryPrefs.prefs.getBoolean("BATTERY_MODE", false) as String
            Long::class -> batteryPrefs.prefs.getLong("BATTERY_MODE", -1L) as String
            else -> throw RuntimeException("this data type not supported")
        }

        // The normal-mode check short-circuits parsing, so a saved mode is ignored while
        // shouldUseNormalMode is true.
        return if (batteryMode == "" || batteryPrefs.shouldUseNormalMode())
            BatteryMode.MODE_NORMAL
        else
            batteryPrefs.gson.fromJson(batteryMode, BatteryMode::class.java)
    }
}
