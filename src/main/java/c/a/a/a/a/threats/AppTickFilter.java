package c.a.a.a.a.threats;

import io.reactivex.functions.Predicate;

/**
 * Lets a tick through while there is a next app to show: tick n shows allApps[n + 1] (the first
 * app is shown when the progress starts), and none once the scan has finished.
 */
public final class AppTickFilter<T> implements Predicate<Long> {
    public final ThreatsScanViewModel viewModel;

    public AppTickFilter(ThreatsScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean test(Long tick) {
        return !viewModel.finished && tick + 1 < viewModel.allApps.size();
    }
}
