package c.a.a.a.a.threats.state;

/**
 * One-off events of the threats scan screen.
 */
public abstract class ThreatsScanEvent {
    private ThreatsScanEvent() {
    }

    /** The status text to show now. */
    public static final class ShowText extends ThreatsScanEvent {
        public final String text;

        public ShowText(String text) {
            this.text = text;
        }
    }
}
