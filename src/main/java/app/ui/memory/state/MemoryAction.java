package app.ui.memory.state;

/**
 * The action of the memory screen: Idle, or Navigate while it leaves for another screen.
 */
public abstract class MemoryAction {
    private MemoryAction() {
    }

    public static final class Idle extends MemoryAction {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
        }
    }

    public static final class Navigate extends MemoryAction {
        public Navigate() {
        }
    }
}
