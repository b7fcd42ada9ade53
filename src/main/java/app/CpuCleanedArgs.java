package app;

import app.cpu.cleaned.CpuCleanedFragment;

import c.d.a.a.o.d;

/**
 * Builds the CPU cooled-down result.
 */
public final class CpuCleanedArgs implements d {
    public static final CpuCleanedArgs INSTANCE = new CpuCleanedArgs();

    @Override
    public Object a(Object o) {
        return new CpuCleanedFragment();
    }
}
