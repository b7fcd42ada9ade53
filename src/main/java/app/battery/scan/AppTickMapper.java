package app.battery.scan;

import io.reactivex.functions.Function;

/**
 * Maps app tick n (from 0) to the 1-based index of the app it shows. T is unused.
 */
public final class AppTickMapper<T> implements Function<Long, Integer> {
    public final BatteryScanViewModel viewModel;

    public AppTickMapper(BatteryScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Integer apply(Long tick) {
        return (int) (tick + 1);
    }
}
