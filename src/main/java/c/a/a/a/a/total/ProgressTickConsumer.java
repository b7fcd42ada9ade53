package c.a.a.a.a.total;

import c.a.a.a.a.total.state.TotalScanState;

import io.reactivex.functions.Consumer;

/**
 * Turns the progress ticks into states: tick n (from 0) is n + 1 percent; the tick after the
 * one hundredth finishes the scan and stops the progress ticks. Ticks arrive on an Rx thread,
 * so the states are posted.
 */
public final class ProgressTickConsumer<T> implements Consumer<Long> {
    public final TotalScanViewModel viewModel;

    public ProgressTickConsumer(TotalScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Long tick) {
        if (tick < TotalScanViewModel.PROGRESS_TICKS) {
            viewModel.stateLive.postValue(new TotalScanState.Progress((int) (tick + 1)));
        } else {
            viewModel.progressSubscriptions.clear();
            viewModel.stateLive.postValue(TotalScanState.Finished.INSTANCE);
        }
    }
}
