package c.a.a.a.a.threats.state;

import app.cleaner.core.data.models.MemoryCacheAppInfo;

/**
 * What the threats scan screen shows: Start (the fragment hands over the apps and texts), the app
 * being scanned, the progress in percent, and Finished.
 */
public abstract class ThreatsScanState {
    private ThreatsScanState() {
    }

    public static final class Start extends ThreatsScanState {
        public static final Start INSTANCE = new Start();

        private Start() {
        }
    }

    public static final class ScanningApp extends ThreatsScanState {
        public final MemoryCacheAppInfo app;

        public ScanningApp(MemoryCacheAppInfo app) {
            this.app = app;
        }
    }

    public static final class Progress extends ThreatsScanState {
        public final int progress;

        public Progress(int progress) {
            this.progress = progress;
        }
    }

    public static final class Finished extends ThreatsScanState {
        public static final Finished INSTANCE = new Finished();

        private Finished() {
        }
    }
}
