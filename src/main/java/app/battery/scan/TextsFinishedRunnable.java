package app.battery.scan;

import app.battery.scan.model.ScanState;
import app.battery.scan.model.ScanStatus;

/**
 * Ends the text phase on the main thread: stops the text ticks and the app load, and publishes
 * AppsLoaded with the apps loaded so far (null if the load has not finished or failed).
 */
public final class TextsFinishedRunnable implements Runnable {
    public final BatteryScanViewModel viewModel;

    public TextsFinishedRunnable(BatteryScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.textsDisposables.clear();
        viewModel.threatsDisposables.clear();
        ScanState current = BatteryScanViewModel.stateOf(viewModel);
        BatteryScanViewModel.updateState(viewModel,
                ScanState.copy$default(current, null, ScanStatus.AppsLoaded.INSTANCE, null, 5));
    }
}
