package app.ui.memory.state;

/**
 * What the memory screen shows: the action it is in.
 */
public final class MemoryUiState {
    public final MemoryAction action;

    public MemoryUiState(MemoryAction action) {
        this.action = action;
    }
}
