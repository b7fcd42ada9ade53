package app.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.notification2.LiveEventSource;

/**
 * A view model with one state S (kept in state and published through viewState), one-off effects
 * E (events) and the events V that its screen sends it (onViewEvent).
 */
public abstract class BatteryViewModel<S, E, V> extends ViewModel {
    public S state;
    public final MutableLiveData<S> viewState = new MutableLiveData<>();
    public final LiveEventSource<E> events = new LiveEventSource<>();

    public S getState() {
        return state;
    }

    public abstract void onViewEvent(V viewEvent);
}
