package app.cpu.scan;

import app.cpu.scan.state.ScanEvent;

import io.reactivex.functions.Consumer;

/**
 * Sends each text of the CPU scan to the screen as a Text event.
 */
public final class TextTickConsumer<T extends CharSequence> implements Consumer<T> {
    private final ScanPresenter presenter;

    public TextTickConsumer(ScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(T text) {
        presenter.events.postValue(new ScanEvent.Text(text.toString()));
    }
}
