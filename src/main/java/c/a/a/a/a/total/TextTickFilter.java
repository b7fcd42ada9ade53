package c.a.a.a.a.total;

import io.reactivex.functions.Predicate;

/**
 * Lets a text tick through only while there is a status text left for it.
 */
public final class TextTickFilter<T> implements Predicate<Long> {
    public final TotalScanViewModel viewModel;

    public TextTickFilter(TotalScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean test(Long tick) {
        return viewModel.texts != null && tick < viewModel.texts.size();
    }
}
