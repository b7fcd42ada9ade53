package c.a.a.a.a.total;

import c.a.a.a.a.total.state.TotalScanEvent;

/**
 * Shows the status text of tick n (from 0). Ticks arrive on an Rx thread, so the event is posted.
 */
public final class TextTickConsumer<T> implements io.reactivex.functions.Consumer<Long> {
    public final TotalScanViewModel viewModel;

    public TextTickConsumer(TotalScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Long tick) {
        viewModel.eventLive.postValue(new TotalScanEvent.ShowText(viewModel.texts.get(tick.intValue())));
    }
}
