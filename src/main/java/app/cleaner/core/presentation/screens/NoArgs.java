package app.cleaner.core.presentation.screens;

import app.memory.cleaned.MemoryCleanedFragment;

import c.d.a.a.o.d;

/**
 * Builds the memory cleaned result.
 */
public final class NoArgs implements d {
    public static final NoArgs INSTANCE = new NoArgs();

    @Override
    public Object a(Object o) {
        return new MemoryCleanedFragment();
    }
}
