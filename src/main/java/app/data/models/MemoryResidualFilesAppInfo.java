package app.data.models;

/**
 * The size, in whole megabytes, of the residual files (folders left by removed apps) found for the scanned apps.
 */
public final class MemoryResidualFilesAppInfo {
    public final long size;

    public MemoryResidualFilesAppInfo(long size) {
        this.size = size;
    }
}
