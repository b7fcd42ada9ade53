package app.booster.core.ui.main.threats;

import c.a.a.a.a.threats.ThreatsScanFragment;

import c.d.a.a.o.d;

/**
 * Builds the threats scan.
 */
public final class ThreatsScanScreen implements d {
    public static final ThreatsScanScreen INSTANCE = new ThreatsScanScreen();

    private ThreatsScanScreen() {
    }

    @Override
    public Object a(Object factory) {
        return new ThreatsScanFragment();
    }
}
