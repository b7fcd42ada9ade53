package app.cleaner.core.presentation.screens.memoryscan.state;

import app.cleaner.core.data.models.MemoryCacheAppInfo;

/**
 * The states of the memory clean scan: Started, then Progress percents and the CacheDirectory of
 * each app in turn, then Finished once the junk is cleaned.
 */
public abstract class MemoryScanState {
    private MemoryScanState() {
    }

    public static final class Started extends MemoryScanState {
        public static final Started INSTANCE = new Started();

        private Started() {
        }
    }

    public static final class Progress extends MemoryScanState {
        public final int percent;

        public Progress(int percent) {
            this.percent = percent;
        }
    }

    public static final class CacheDirectory extends MemoryScanState {
        public final MemoryCacheAppInfo app;

        public CacheDirectory(MemoryCacheAppInfo app) {
            this.app = app;
        }
    }

    public static final class Finished extends MemoryScanState {
        public static final Finished INSTANCE = new Finished();

        private Finished() {
        }
    }
}
