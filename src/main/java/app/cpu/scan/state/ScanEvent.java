package app.cpu.scan.state;

/**
 * One-off events of the CPU cool-down scan.
 */
public abstract class ScanEvent {
    private ScanEvent() {
    }

    /** The status text to show. */
    public static final class Text extends ScanEvent {
        public final String text;

        public Text(String text) {
            this.text = text;
        }
    }
}
