package app.ui.memory;

import app.memory.ui.MemoryScanFragment;

import c.d.a.a.o.d;

/**
 * Builds the memory clean scan.
 */
public final class MemoryScanScreen implements d {
    public static final MemoryScanScreen INSTANCE = new MemoryScanScreen();

    private MemoryScanScreen() {
    }

    @Override
    public Object a(Object o) {
        return new MemoryScanFragment();
    }
}
