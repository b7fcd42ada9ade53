package c.a.a.a.a.threats;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.cleaner.core.data.models.MemoryCacheAppInfo;
import app.notification2.LiveEventSource;
import app.scan.presenter.ThreatsService;
import c.a.a.a.a.threats.state.ThreatsScanEvent;
import c.a.a.a.a.threats.state.ThreatsScanState;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drives the threats scan over duration ms: the progress runs 1..100 %, the status texts show in
 * turn, and (through the fragment's ticker) each app in allApps is shown in turn. At 100 % the
 * service checks apps for threats and the state becomes Finished.
 *
 * <p>The tickers run on Rx computation threads; every state and event is handed to the main thread
 * in order, so none is lost.
 */
public final class ThreatsScanViewModel extends ViewModel {
    /** Percent steps of the progress. */
    public static final int STEPS = 100;

    public final ThreatsService threatsService;
    public final MutableLiveData<ThreatsScanState> stateLive = new MutableLiveData<>(ThreatsScanState.Start.INSTANCE);
    public final LiveEventSource<ThreatsScanEvent> eventLive = new LiveEventSource<>();
    public ArrayList<String> texts = new ArrayList<>();
    /** The apps the threat rule checks when the scan finishes. */
    public List<MemoryCacheAppInfo> apps = new ArrayList<>();
    /** The apps shown in turn; null until the fragment hands them over on Start. */
    public List<MemoryCacheAppInfo> allApps;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** How long the whole scan lasts, in ms. */
    public long duration = 10000L;
    /** Set once Finished is on its way; no app is shown after it. */
    public volatile boolean finished;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThreatsScanViewModel(ThreatsService threatsService) {
        this.threatsService = threatsService;
    }

    /**
     * Shows the first app at once (the fragment's ticker shows the others), then counts the
     * progress up to 100 % over duration and finishes the scan.
     */
    public void startProgress() {
        if (allApps != null && !allApps.isEmpty()) {
            showApp(0);
        }
        disposables.add(Observable.interval(Math.max(1L, duration / STEPS), TimeUnit.MILLISECONDS)
                .take(STEPS)
                .subscribe(tick -> onProgressTick(tick.intValue() + 1)));
    }

    private void onProgressTick(int progress) {
        if (progress < STEPS) {
            publish(new ThreatsScanState.Progress(progress));
            return;
        }
        threatsService.onScanFinished(apps);
        finished = true;
        // Stops every ticker, the fragment's app ticker too: the fragment stays under the result.
        disposables.clear();
        publish(new ThreatsScanState.Progress(progress));
        publish(ThreatsScanState.Finished.INSTANCE);
    }

    /** Shows allApps[index] as the app being scanned, unless the scan has finished. */
    public void showApp(int index) {
        MemoryCacheAppInfo app = allApps.get(index);
        mainHandler.post(() -> {
            if (!finished) {
                stateLive.setValue(new ThreatsScanState.ScanningApp(app));
            }
        });
    }

    /** Shows the first text at once and the others in turn, spread over duration. */
    public void startTexts() {
        if (texts.isEmpty()) {
            return;
        }
        eventLive.postValue(new ThreatsScanEvent.ShowText(texts.get(0)));
        if (texts.size() > 1) {
            disposables.add(Observable.interval(Math.max(1L, duration / texts.size()), TimeUnit.MILLISECONDS)
                    .take(texts.size() - 1)
                    .subscribe(tick -> eventLive.postValue(new ThreatsScanEvent.ShowText(texts.get(tick.intValue() + 1)))));
        }
    }

    private void publish(ThreatsScanState state) {
        mainHandler.post(() -> stateLive.setValue(state));
    }

    // Called when the view model is cleared: stops the tickers and drops the states not yet shown
    @Override
    protected void onCleared() {
        disposables.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }
}
