package app.memory.ui;

import androidx.lifecycle.ViewModel;
import app.cleaner.core.data.models.MemoryCacheAppInfo;
import app.cleaner.core.presentation.screens.memoryscan.state.MemoryScanProgressState;
import app.cleaner.core.presentation.screens.memoryscan.state.MemoryScanState;
import app.notification2.LiveEventSource;
import app.scan.presenter.ScanPresenter;

import data.storage.AppMemoryStats;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the memory clean scan: the percent climbs to 100 over scanDurationMillis while the texts
 * follow one another; at 100 % the junk of the scanned apps is deleted, the megabytes freed are
 * stored as AppMemoryStats "TOTAL_JUNK_SIZE", ScanPresenter.lastCleanTime is set and the state
 * becomes Finished. The timers tick on the computation threads, so every value is posted, and
 * each one reaches the screen in order.
 */
public final class MemoryScanViewModel extends ViewModel {
    public static final String TOTAL_JUNK_SIZE = "TOTAL_JUNK_SIZE";

    public final LiveEventSource<MemoryScanState> stateEvent = new LiveEventSource<>();
    public final LiveEventSource<MemoryScanProgressState> textEvent = new LiveEventSource<>();
    public List<String> texts = new ArrayList<>();
    public List<MemoryCacheAppInfo> allApps = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final long scanDurationMillis = 5000L;

    private final ScanPresenter memoryService;

    public MemoryScanViewModel(ScanPresenter memoryService) {
        this.memoryService = memoryService;
        stateEvent.setValue(MemoryScanState.Started.INSTANCE);
    }

    /** Posts Progress 1..100, one step each hundredth of the scan, then cleans. */
    public void startProgressUpdates() {
        disposables.add(Observable.interval(scanDurationMillis / 100, TimeUnit.MILLISECONDS)
                .subscribe(tick -> {
                    int percent = (int) (tick + 1);
                    stateEvent.postValue(new MemoryScanState.Progress(percent));
                    if (percent >= 100) {
                        clean();
                    }
                }));
    }

    /** Posts each text in turn, the first at once, spread evenly over the scan. */
    public void startTextUpdates() {
        List<String> shown = new ArrayList<>(texts);
        if (shown.isEmpty()) {
            return;
        }
        disposables.add(Observable.interval(0, scanDurationMillis / shown.size(), TimeUnit.MILLISECONDS)
                .take(shown.size())
                .subscribe(tick -> textEvent.postValue(new MemoryScanProgressState.TextChanged(shown.get(tick.intValue())))));
    }

    /** Stops the timers and deletes the junk of the scanned apps in the background. */
    private void clean() {
        disposables.clear();
        disposables.add(memoryService.getMemoryRepository().cleanJunk(allApps)
                .subscribeOn(Schedulers.io())
                .subscribe(this::finish, error -> finish(0)));
    }

    private void finish(int cleanedMegabytes) {
        AppMemoryStats.put(TOTAL_JUNK_SIZE, cleanedMegabytes);
        memoryService.lastCleanTime = System.currentTimeMillis();
        stateEvent.postValue(MemoryScanState.Finished.INSTANCE);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
