package app.threats.ui;

import app.antivirus.core.domain.model.Threat;
import app.antivirus.core.presentation.screens.threats.state.ThreatScanAction;

/**
 * What the threat details overlay reports back to the result screen: a threat the user trusted,
 * or one whose app was uninstalled. Each goes to the screen's view model.
 */
public final class OverlayCallback {
    public final ThreatScanResultFragment fragment;

    public OverlayCallback(ThreatScanResultFragment fragment) {
        this.fragment = fragment;
    }

    public void onTrusted(Threat threat) {
        fragment.viewModel.dispatch(new ThreatScanAction.Trust(threat));
    }

    public void onRemoved(Threat threat) {
        fragment.viewModel.dispatch(new ThreatScanAction.Remove(threat));
    }
}
