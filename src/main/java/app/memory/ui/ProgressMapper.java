package app.memory.ui;

import app.cleaner.core.data.models.MemoryCacheAppInfo;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Turns the n-th tick of the per-app timer into the n-th scanned app. Ticks after the last app keep
 * giving the last one until the scan finishes.
 */
public final class ProgressMapper<T extends Number> implements Function<T, MemoryCacheAppInfo> {
    private final MemoryScanViewModel viewModel;

    public ProgressMapper(MemoryScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public MemoryCacheAppInfo apply(T tick) {
        List<MemoryCacheAppInfo> apps = viewModel.allApps;
        return apps.get((int) Math.min(tick.longValue(), apps.size() - 1));
    }
}
