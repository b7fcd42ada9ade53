package app.battery.scan;

import app.battery.scan.model.ScanEffect;

import io.reactivex.functions.Consumer;

/**
 * Shows a scan text. Ticks arrive on an Rx thread; postEffect posts the effect to the main thread.
 * T is unused.
 */
public final class TextTickConsumer<T> implements Consumer<String> {
    public final BatteryScanViewModel viewModel;

    public TextTickConsumer(BatteryScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(String text) {
        BatteryScanViewModel.postEffect(viewModel, new ScanEffect.ShowText(text));
    }
}
