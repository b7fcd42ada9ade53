package c.a.a.a.a.total.state;

/**
 * One-off events of the total scan for the screen.
 */
public abstract class TotalScanEvent {
    private TotalScanEvent() {
    }

    /** Shows the status text of the current scan step. */
    public static final class ShowText extends TotalScanEvent {
        public final String text;

        public ShowText(String text) {
            this.text = text;
        }
    }
}
