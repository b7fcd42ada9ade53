package app.battery.scan;

import java.util.List;

import app.battery.scan.model.ScanState;
import app.cleaner.core.data.models.MemoryCacheAppInfo;

import io.reactivex.functions.Consumer;

/**
 * Keeps the loaded apps in the state, on the main thread. The state is not published: its status
 * is still Initial, and publishing it would make the screen start the scan again. The apps reach
 * the screen with the AppsLoaded state at the end of the text phase. T is unused.
 */
public final class InstalledAppsConsumer<T> implements Consumer<List<MemoryCacheAppInfo>> {
    public final BatteryScanViewModel viewModel;

    public InstalledAppsConsumer(BatteryScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<MemoryCacheAppInfo> apps) {
        viewModel.state = ScanState.copy$default(viewModel.getState(), apps, null, null, 6);
    }
}
