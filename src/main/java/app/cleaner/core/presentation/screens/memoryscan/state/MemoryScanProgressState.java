package app.cleaner.core.presentation.screens.memoryscan.state;

/**
 * The one-off label changes of the memory clean scan.
 */
public abstract class MemoryScanProgressState {
    private MemoryScanProgressState() {
    }

    public static final class TextChanged extends MemoryScanProgressState {
        public final String text;

        public TextChanged(String text) {
            this.text = text;
        }
    }
}
