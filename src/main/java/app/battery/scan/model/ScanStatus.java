package app.battery.scan.model;

import app.cleaner.core.data.models.MemoryCacheAppInfo;

/**
 * Where the battery scan is: Initial, AppsLoaded once the text phase ends, AppScanned for each app
 * in turn, then Completed.
 */
public abstract class ScanStatus {

    public static final class Initial extends ScanStatus {
        public static final Initial INSTANCE = new Initial();
    }

    public static final class AppsLoaded extends ScanStatus {
        public static final AppsLoaded INSTANCE = new AppsLoaded();
    }

    // The app at 1-based index of total is being stopped
    public static final class AppScanned extends ScanStatus {
        public final MemoryCacheAppInfo app;
        public final int index;
        public final int total;

        public AppScanned(MemoryCacheAppInfo app, int index, int total) {
            this.app = app;
            this.index = index;
            this.total = total;
        }
    }

    public static final class Completed extends ScanStatus {
        public final int count;

        public Completed(int count) {
            this.count = count;
        }
    }
}
