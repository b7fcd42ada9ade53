package app.home.state;

import app.ui.cpu.CpuFragment;

import c.d.a.a.o.d;

/**
 * Builds the CPU tab.
 */
public final class CpuArgs implements d {
    public static final CpuArgs a = new CpuArgs();

    @Override
    public Object a(Object o) {
        return new CpuFragment();
    }
}
