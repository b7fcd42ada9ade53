package app.battery.scan;

import java.util.List;

import app.battery.scan.model.ScanState;
import app.battery.scan.model.ScanStatus;
import app.cleaner.core.data.models.MemoryCacheAppInfo;

import io.reactivex.functions.Consumer;

/**
 * Shows the app at a 1-based index of size as AppScanned; the ticks stop after the last app. Ticks
 * arrive on an Rx thread, so the state is changed on the main thread, where ScanTickRunnable
 * completes the scan; an app tick that comes after the completion changes nothing. T is unused.
 */
public final class AppTickConsumer<T> implements Consumer<Integer> {
    public final BatteryScanViewModel viewModel;
    public final int size;

    public AppTickConsumer(BatteryScanViewModel viewModel, int size) {
        this.viewModel = viewModel;
        this.size = size;
    }

    @Override
    public void accept(Integer index) {
        if (index >= size) {
            viewModel.appDisposables.clear();
        }
        if (index > size) {
            return;
        }
        viewModel.handler.post(() -> {
            ScanState current = BatteryScanViewModel.stateOf(viewModel);
            List<MemoryCacheAppInfo> apps = current.apps;
            if (current.status instanceof ScanStatus.Completed || apps == null || index > apps.size()) {
                return;
            }
            BatteryScanViewModel.updateState(viewModel, ScanState.copy$default(current, null,
                    new ScanStatus.AppScanned(apps.get(index - 1), index, size), null, 5));
        });
    }
}
