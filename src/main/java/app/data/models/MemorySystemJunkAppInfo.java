package app.data.models;

/**
 * The size, in whole megabytes, of the system junk (log files, thumbnail cache, LOST.DIR) found for the scanned apps.
 */
public final class MemorySystemJunkAppInfo {
    public final long size;

    public MemorySystemJunkAppInfo(long size) {
        this.size = size;
    }
}
