package app.antivirus.core.presentation.screens.threats.state;

import app.antivirus.core.domain.model.Threat;

/**
 * What the threat scan result screen asks its view model to do.
 */
public abstract class ThreatScanAction {
    private ThreatScanAction() {
    }

    /** Load the threats of the last scan. */
    public static final class LoadThreats extends ThreatScanAction {
        public static final LoadThreats INSTANCE = new LoadThreats();

        private LoadThreats() {
        }
    }

    /** Trust every threat listed. */
    public static final class TrustAll extends ThreatScanAction {
        public static final TrustAll INSTANCE = new TrustAll();

        private TrustAll() {
        }
    }

    /** Trust this one threat. */
    public static final class Trust extends ThreatScanAction {
        public final Threat threat;

        public Trust(Threat threat) {
            this.threat = threat;
        }
    }

    /** This threat's app was uninstalled. */
    public static final class Remove extends ThreatScanAction {
        public final Threat threat;

        public Remove(Threat threat) {
            this.threat = threat;
        }
    }
}
