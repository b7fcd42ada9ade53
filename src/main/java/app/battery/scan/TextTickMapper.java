package app.battery.scan;

import java.util.ArrayList;

import io.reactivex.functions.Function;

/**
 * Maps text tick n (from 0) to the n-th scan text; a tick past the last text keeps the last one.
 * T is unused.
 */
public final class TextTickMapper<T> implements Function<Long, String> {
    public final BatteryScanViewModel viewModel;

    public TextTickMapper(BatteryScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String apply(Long tick) {
        ArrayList<String> texts = BatteryScanViewModel.textsOf(viewModel);
        return texts.get((int) Math.min(tick, texts.size() - 1));
    }
}
