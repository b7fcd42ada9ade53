package app.data.models;

/**
 * The size, in whole megabytes, of the temporary files (code caches and .tmp/.temp files) found for the scanned apps.
 */
public final class MemoryTemporaryFilesAppInfo {
    public final long size;

    public MemoryTemporaryFilesAppInfo(long size) {
        this.size = size;
    }
}
