package app.cpu.scan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.cpu.scan.state.ScanEvent;
import app.cpu.scan.state.ScanState;
import app.notification2.LiveEventSource;
import app.ui.cpu.CpuRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * The CPU cool-down scan: Start, then a Progress percent per tick and a text event per text over
 * durationMillis, then Finish, when CpuRepository.lastCoolTime is set. The ticks run on the
 * computation threads, so their values are posted.
 */
public final class ScanPresenter extends ViewModel {
    public final MutableLiveData<ScanState> state = new MutableLiveData<>(ScanState.Start.INSTANCE);
    public final LiveEventSource<ScanEvent> events = new LiveEventSource<>();
    public ArrayList<String> texts = new ArrayList<>();
    public final long durationMillis = 3000L;
    public final CompositeDisposable progressDisposables = new CompositeDisposable();
    public final CompositeDisposable textDisposables = new CompositeDisposable();

    private final CpuRepository cpuRepository;

    public ScanPresenter(CpuRepository cpuRepository) {
        this.cpuRepository = cpuRepository;
    }

    /** Stops both timers, records the cool-down and posts Finish. */
    void finish() {
        progressDisposables.clear();
        textDisposables.clear();
        cpuRepository.lastCoolTime = System.currentTimeMillis();
        state.postValue(ScanState.Finish.INSTANCE);
    }

    @Override
    protected void onCleared() {
        progressDisposables.dispose();
        textDisposables.dispose();
    }
}
