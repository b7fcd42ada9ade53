package app.scan.presenter;

import app.domain.repository.BatteryRepository;

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;

/**
 * Holds the battery mode in use, app-wide. It starts as the stored mode; a finished battery scan
 * sets the mode it applied and the time it finished.
 */
public final class BatteryService {
    /** Never null: the repository answers MODE_NORMAL when nothing usable is stored. */
    public BatteryMode batteryMode;
    /** System time in ms when the last optimization scan finished; 0 while none has finished. */
    public long lastOptimizeTime;

    public BatteryService(BatteryRepository batteryRepository) {
        this.batteryMode = batteryRepository.getBatteryMode();
    }
}
