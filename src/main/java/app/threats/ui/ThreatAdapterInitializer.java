package app.threats.ui;

import kotlin.jvm.functions.Function0;

/**
 * Creates the threat list's adapter, once, for the fragment's lazy field.
 */
public final class ThreatAdapterInitializer implements Function0<ThreatAdapter> {
    public static final ThreatAdapterInitializer INSTANCE = new ThreatAdapterInitializer();

    private ThreatAdapterInitializer() {
    }

    @Override
    public ThreatAdapter invoke() {
        return new ThreatAdapter();
    }
}
