package c.a.a.a.a.total;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.notification2.LiveEventSource;
import c.a.a.a.a.total.state.TotalScanEvent;
import c.a.a.a.a.total.state.TotalScanState;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * Holds the total scan: its state (Start, then Progress ticks, then Finished), the status texts
 * and the tick subscriptions, which the screen starts on Start and this model disposes when it is
 * cleared.
 */
public final class TotalScanViewModel extends ViewModel {
    /** Number of progress ticks; each adds one percent. */
    public static final int PROGRESS_TICKS = 100;

    public final MutableLiveData<TotalScanState> stateLive = new MutableLiveData<>(TotalScanState.Start.INSTANCE);

    public final LiveEventSource<TotalScanEvent> eventLive = new LiveEventSource<>();

    /** The status texts, set by the screen on Start; shown one after another over the duration. */
    public ArrayList<String> texts;

    /** Length of the whole scan in milliseconds. */
    public long duration = 10000L;

    public final CompositeDisposable progressSubscriptions = new CompositeDisposable();

    public final CompositeDisposable textSubscriptions = new CompositeDisposable();

    @Override
    protected void onCleared() {
        progressSubscriptions.dispose();
        textSubscriptions.dispose();
        super.onCleared();
    }
}
