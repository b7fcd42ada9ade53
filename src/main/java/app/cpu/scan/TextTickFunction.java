package app.cpu.scan;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Tick n of the text timer shows text n; later ticks keep the last text.
 */
public final class TextTickFunction<T extends Number> implements Function<T, String> {
    private final ScanPresenter presenter;

    public TextTickFunction(ScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String apply(T tick) {
        List<String> texts = presenter.texts;
        return texts.get((int) Math.min(tick.longValue(), texts.size() - 1));
    }
}
