package app.memory.ui;

import app.cleaner.core.data.models.MemoryCacheAppInfo;
import app.cleaner.core.presentation.screens.memoryscan.state.MemoryScanState;

import io.reactivex.functions.Consumer;

/**
 * Shows the app being scanned: its cache directory becomes the screen's state. Runs on the timer's
 * thread, so the state is posted.
 */
public final class ProgressConsumer<T extends MemoryCacheAppInfo> implements Consumer<T> {
    private final MemoryScanViewModel viewModel;

    public ProgressConsumer(MemoryScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T app) {
        viewModel.stateEvent.postValue(new MemoryScanState.CacheDirectory(app));
    }
}
