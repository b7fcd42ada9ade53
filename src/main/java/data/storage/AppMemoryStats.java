package data.storage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Figures of the memory flow kept for this run of the app, by key. "TOTAL_JUNK_SIZE" is the
 * megabytes that the last clean scan freed (an Integer), stored when the scan finishes and shown by
 * the cleaned screen.
 */
public final class AppMemoryStats {
    public static final AppMemoryStats INSTANCE = new AppMemoryStats();

    private static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private AppMemoryStats() {
    }

    /** The value stored under key, or null when none was stored. */
    public static Object get(String key) {
        return values.get(key);
    }

    public static void put(String key, Object value) {
        values.put(key, value);
    }
}
