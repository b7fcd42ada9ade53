package app.battery.scan.model;

import java.util.List;

import app.cleaner.core.data.models.MemoryCacheAppInfo;

/**
 * State of the battery scan: the installed apps (null until they are loaded), the scan status, and
 * the number of apps handled (null until the scan completes).
 */
public final class ScanState {
    public final List<MemoryCacheAppInfo> apps;
    public final ScanStatus status;
    public final Integer count;

    public ScanState(List<MemoryCacheAppInfo> apps, ScanStatus status, Integer count) {
        this.apps = apps;
        this.status = status;
        this.count = count;
    }

    /**
     * Constructor with defaults: each bit set in mask gives its parameter the default instead,
     * bit 1 apps (null), bit 2 status (Initial), bit 4 count (null).
     */
    public ScanState(List<MemoryCacheAppInfo> apps, ScanStatus status, Integer count, int mask) {
        this((mask & 1) != 0 ? null : apps,
                (mask & 2) != 0 ? ScanStatus.Initial.INSTANCE : status,
                (mask & 4) != 0 ? null : count);
    }

    /**
     * A copy of self with new values; each bit set in mask keeps self's value instead, bit 1 apps,
     * bit 2 status, bit 4 count. Example: (state, null, Completed(4), 4, 1) keeps the apps.
     */
    public static ScanState copy$default(ScanState self, List<MemoryCacheAppInfo> apps, ScanStatus status,
            Integer count, int mask) {
        return new ScanState((mask & 1) != 0 ? self.apps : apps,
                (mask & 2) != 0 ? self.status : status,
                (mask & 4) != 0 ? self.count : count);
    }
}
