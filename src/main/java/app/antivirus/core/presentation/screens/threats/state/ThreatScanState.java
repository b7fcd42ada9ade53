package app.antivirus.core.presentation.screens.threats.state;

import app.antivirus.core.domain.model.Threat;

import java.util.List;

/**
 * The threat scan result: its status and the threats listed.
 */
public final class ThreatScanState {
    public final ScanStatus status;
    public final List<Threat> threats;

    public ThreatScanState(ScanStatus status, List<Threat> threats) {
        this.status = status;
        this.threats = threats;
    }
}
