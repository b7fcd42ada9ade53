package app.antivirus.core.presentation.screens.threats.state;

/**
 * One-off events of the threat scan result screen.
 */
public abstract class ThreatScanEvent {
    private ThreatScanEvent() {
    }

    /** An action failed with this error. */
    public static final class Failure extends ThreatScanEvent {
        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }
}
