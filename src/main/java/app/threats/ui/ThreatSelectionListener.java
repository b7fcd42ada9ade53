package app.threats.ui;

import app.antivirus.core.domain.model.Threat;
import app.antivirus.core.presentation.utils.OverlayHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A threat chosen in the list: its details open over the screen, where the user can trust it or go
 * to the app's settings to uninstall it.
 */
public final class ThreatSelectionListener implements Function1<Threat, Unit> {
    public final ThreatScanResultFragment fragment;

    public ThreatSelectionListener(ThreatScanResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Threat threat) {
        ((OverlayHelper) fragment.overlayHelper.getValue()).show(threat);
        return Unit.INSTANCE;
    }
}
