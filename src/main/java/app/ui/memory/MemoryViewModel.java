package app.ui.memory;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.notification2.LiveEventSource;
import app.ui.memory.state.MemoryAction;
import app.ui.memory.state.MemoryEvent;
import app.ui.memory.state.MemoryUiState;

/**
 * State of the memory screen: its current action (Idle until a navigation is asked for) and its
 * one-off events.
 */
public final class MemoryViewModel extends ViewModel {
    public final MutableLiveData<MemoryUiState> state = new MutableLiveData<>(new MemoryUiState(MemoryAction.Idle.INSTANCE));
    public final LiveEventSource<MemoryEvent> events = new LiveEventSource<>();

    /** The user asked for the junk to be cleaned: the screen gets one Clean event. */
    public void clean() {
        events.setValue(new MemoryEvent.Clean());
    }
}
