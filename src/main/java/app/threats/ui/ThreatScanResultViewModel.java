package app.threats.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.antivirus.core.domain.model.Threat;
import app.antivirus.core.presentation.screens.threats.state.ScanStatus;
import app.antivirus.core.presentation.screens.threats.state.ThreatScanAction;
import app.antivirus.core.presentation.screens.threats.state.ThreatScanEvent;
import app.antivirus.core.presentation.screens.threats.state.ThreatScanState;
import app.notification2.LiveEventSource;
import app.scan.presenter.ThreatsService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the threat scan result: starts Initial, LoadThreats lists the threats of the last scan
 * (Loaded), trusting takes threats off the list (Empty once Trust all has trusted them all), and an
 * uninstalled app leaves it. A failed action becomes a Failure event.
 */
public final class ThreatScanResultViewModel extends ViewModel {
    public final ThreatsService threatsService;
    public final LiveEventSource<ThreatScanEvent> events = new LiveEventSource<>();
    public final MutableLiveData<ThreatScanState> state =
            new MutableLiveData<>(new ThreatScanState(ScanStatus.Initial.INSTANCE, Collections.<Threat>emptyList()));

    public ThreatScanResultViewModel(ThreatsService threatsService) {
        this.threatsService = threatsService;
    }

    /** Runs an action of the screen; called on the main thread. */
    public void dispatch(ThreatScanAction action) {
        try {
            if (action instanceof ThreatScanAction.LoadThreats) {
                showLoaded();
            } else if (action instanceof ThreatScanAction.TrustAll) {
                ThreatScanState current = state.getValue();
                threatsService.trust(current != null ? current.threats : threatsService.threats);
                state.setValue(new ThreatScanState(ScanStatus.Empty.INSTANCE, Collections.<Threat>emptyList()));
            } else if (action instanceof ThreatScanAction.Trust) {
                threatsService.trust(Collections.singletonList(((ThreatScanAction.Trust) action).threat));
                showLoaded();
            } else if (action instanceof ThreatScanAction.Remove) {
                threatsService.removeThreat(((ThreatScanAction.Remove) action).threat);
                showLoaded();
            }
        } catch (RuntimeException e) {
            events.setValue(new ThreatScanEvent.Failure(e));
        }
    }

    private void showLoaded() {
        List<Threat> threats = new ArrayList<>(threatsService.threats);
        state.setValue(new ThreatScanState(ScanStatus.Loaded.INSTANCE, threats));
    }
}
