package app.ui.memory.state;

/**
 * One-off events of the memory screen.
 */
public abstract class MemoryEvent {
    private MemoryEvent() {
    }

    /** The user asked for the junk to be cleaned. */
    public static final class Clean extends MemoryEvent {
        public Clean() {
        }
    }
}
