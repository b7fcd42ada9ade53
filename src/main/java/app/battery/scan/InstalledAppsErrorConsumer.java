package app.battery.scan;

import app.battery.scan.model.ScanEffect;

import io.reactivex.functions.Consumer;

/**
 * Shows why the installed apps could not be loaded. The apps stay null, so the scan ends with 0
 * apps when the text phase is over. T is unused.
 */
public final class InstalledAppsErrorConsumer<T> implements Consumer<Throwable> {
    public final BatteryScanViewModel viewModel;

    public InstalledAppsErrorConsumer(BatteryScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable error) {
        String message = error.getMessage();
        BatteryScanViewModel.postEffect(viewModel, new ScanEffect.ShowError(message != null ? message : error.toString()));
    }
}
