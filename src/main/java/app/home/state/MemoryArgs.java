package app.home.state;

import app.ui.memory.MemoryFragment;

import c.d.a.a.o.d;

/**
 * Builds the memory tab.
 */
public final class MemoryArgs implements d {
    public static final MemoryArgs a = new MemoryArgs();

    @Override
    public Object a(Object o) {
        return new MemoryFragment();
    }
}
