package c.a.a.a.a.threats;

import io.reactivex.functions.Consumer;

/**
 * Shows the next app for each tick that AppTickFilter let through: tick n is allApps[n + 1].
 */
public final class AppTickConsumer<T> implements Consumer<Long> {
    public final ThreatsScanViewModel viewModel;

    public AppTickConsumer(ThreatsScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Long tick) {
        viewModel.showApp(tick.intValue() + 1);
    }
}
