package app.home.state;

import app.ui.servicesettings.ServiceSettingsFragment;

import c.d.a.a.o.d;

/**
 * Builds the service settings screen.
 */
public final class ExitArgs implements d {
    public static final ExitArgs a = new ExitArgs();

    @Override
    public Object a(Object o) {
        return new ServiceSettingsFragment();
    }
}
