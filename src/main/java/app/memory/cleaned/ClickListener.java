package app.memory.cleaned;

import android.view.View;

/**
 * The clicks of MemoryCleanedFragment, by index: 0 the go-back button, 1 OK. Both lead back to the
 * main tabs with Home.
 */
public final class ClickListener implements View.OnClickListener {
    private final int index;
    private final Object fragment;

    public ClickListener(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.index) {
            case 0:
            case 1:
                MemoryCleanedFragment.navigateToFirstScreen((MemoryCleanedFragment) this.fragment);
                return;
            default:
                throw new IllegalArgumentException("Unknown click " + this.index);
        }
    }
}
