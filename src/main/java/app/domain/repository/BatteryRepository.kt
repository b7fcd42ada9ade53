package app.domain.repository

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode

/**
 * Where the chosen battery mode is kept between starts.
 */
interface BatteryRepository {
    fun getBatteryMode(): BatteryMode
}
