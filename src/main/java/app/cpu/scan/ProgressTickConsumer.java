package app.cpu.scan;

import app.cpu.scan.state.ScanState;

import io.reactivex.functions.Consumer;

/**
 * Tick n of the progress timer is n + 1 percent. The tick after 100 % finishes the scan, so the
 * 100 % state is shown before Finish.
 */
public final class ProgressTickConsumer<T extends Number> implements Consumer<T> {
    private final ScanPresenter presenter;

    public ProgressTickConsumer(ScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(T tick) {
        long percent = tick.longValue() + 1;
        if (percent <= 100) {
            presenter.state.postValue(new ScanState.Progress((int) percent));
        } else {
            presenter.finish();
        }
    }
}
