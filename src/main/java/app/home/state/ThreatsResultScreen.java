package app.home.state;

import app.threats.ui.ThreatScanResultFragment;

import c.d.a.a.o.d;

/**
 * Builds the threats scan result.
 */
public final class ThreatsResultScreen implements d {
    public static final ThreatsResultScreen INSTANCE = new ThreatsResultScreen();

    @Override
    public Object a(Object o) {
        return new ThreatScanResultFragment();
    }
}
