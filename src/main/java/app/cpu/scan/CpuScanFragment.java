/*
 * Runs the CPU scan screen by rendering the state and event streams of a ScanPresenter, both
 * observed on the view lifecycle. A Start state puts three string resources into the presenter's
 * text list and starts two Rx interval timers, one for progress ticks and one for captions; their
 * subscriptions are kept in the presenter's composite disposables. Progress states update the
 * percentage label and the circular bar, and Text events update the caption. Meanwhile the view
 * plays the rocket animation and starts loading an interstitial ad with a callback that opens the
 * cleaned-result screen. Finish either shows the loaded ad or navigates at once.
 */
package app.cpu.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.CpuCleanedArgs;
import app.cpu.scan.state.ScanEvent;
import app.cpu.scan.state.ScanState;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.custom.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.cleaner.booster.presentation.base.BaseFragment;
import app.notification2.LiveEventSource;
import app.notification2.ViewModelFactory;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.di.Injector;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import pl.droidsonroids.gif.GifImageView;

public final class CpuScanFragment extends BaseFragment {
    /**
     * Always 0; the observers copy it into a local and nothing else reads it.
     */
    public static final int DEFAULT_VALUE;
    public Router router;
    public ViewModelFactory viewModelFactory;
    public ScanPresenter viewModel;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    /**
     * Maps a view id to the View found under the current root; created lazily and emptied when the
     * view is destroyed, so no view from an old hierarchy is handed out.
     */
    public HashMap findViewCache;

    static {
        DEFAULT_VALUE = 0;
    }

    public CpuScanFragment() {
        super(R.layout.fragment_cpu_scan);
    }

    /**
     * Returns the cached view, or else looks the id up under getView() and caches the result;
     * returns null without caching while no view exists, and an id absent from the layout is
     * stored as null, so it is looked up again on every call.
     */
    public View findCachedView(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(i);
        this.findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Clearing after super.onDestroyView means a recreated view fills the cache with its own
        // views instead of the destroyed ones.
        super.onDestroyView();
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Reuses the stored ScanPresenter or creates one through the factory and stores it
        // An existing ScanPresenter is reused, so it survives view recreation within the same
        // store.
        ScanPresenter scanPresenter = new ViewModelProvider(this, this.viewModelFactory).get(ScanPresenter.class);
        this.viewModel = scanPresenter;
        // The observer is bound to the view lifecycle owner rather than the fragment, so it goes
        // with the view it writes to.
        scanPresenter.state.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                ScanState state = (ScanState) o;
                CpuScanFragment cpuScanFragment = CpuScanFragment.this;
                int defaultValue = CpuScanFragment.DEFAULT_VALUE;
                Objects.requireNonNull(cpuScanFragment);
                if (state instanceof ScanState.Start) {
                    ScanPresenter scanPresenter2 = cpuScanFragment.viewModel;
                    String stoppingText = cpuScanFragment.getString(R.string.stopping_old_programs);
                    String optimizingText = cpuScanFragment.getString(R.string.optimizing_ram_usage);
                    String cleaningText = cpuScanFragment.getString(R.string.cleaning_cache);
                    ArrayList list = CollectionsKt.arrayListOf(stoppingText, optimizingText, cleaningText);
                    // The texts are stored on the presenter before either timer starts, because
                    // the caption period below divides by their count.
                    scanPresenter2.texts = list;
                    // Progress ticks at 1% of the duration, the texts are spread evenly over it
                    CompositeDisposable progressDisposables = scanPresenter2.progressDisposables;
                    // With a durationMillis of 3000 the period is 30 ms, so ticks arrive at 30,
                    // 60, 90 ms and so on.
                    long progressPeriod = scanPresenter2.durationMillis / 100;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    Disposable progressSubscription = Observable.interval(progressPeriod, timeUnit).subscribe(new ProgressTickConsumer<>(scanPresenter2));
                    // The subscriptions are held in the presenter's disposables, not the
                    // fragment's, so whether they stop is up to the presenter.
                    ViewAnimator.addDisposable(progressDisposables, progressSubscription);
                    CompositeDisposable textDisposables = scanPresenter2.textDisposables;
                    long duration = scanPresenter2.durationMillis;
                    ArrayList<String> texts = scanPresenter2.texts;
                    // The initial delay of 0 shows the first caption at once; with 3000 ms and
                    // three texts the period is 1000 ms, so emissions arrive at 0, 1000 and 2000
                    // ms.
                    Disposable textSubscription = Observable.interval(0, duration / texts.size(), timeUnit).map(new TextTickFunction<>(scanPresenter2)).subscribe(new TextTickConsumer<>(scanPresenter2));
                    ViewAnimator.addDisposable(textDisposables, textSubscription);
                } else if (state instanceof ScanState.Progress) {
                    // For a percent of 42 the label reads "42%" and the bar is set to the same 42.
                    TextView textView = (TextView) cpuScanFragment.findCachedView(R.id.textViewProgress);
                    StringBuilder builder = new StringBuilder();
                    builder.append(((ScanState.Progress) state).percent);
                    builder.append('%');
                    textView.setText(builder.toString());
                    ((CircleProgressBar) cpuScanFragment.findCachedView(R.id.progressBar)).setProgress(((ScanState.Progress) state).percent);
                } else if (state instanceof ScanState.Finish) {
                    InterstitialAd ad = cpuScanFragment.interstitialAd;
                    // If the ad is not loaded yet, navigation happens here. Otherwise it happens
                    // through the callback given to loadInterstitialAd.
                    if (ViewAnimator.isAdLoaded(ad)) {
                        InterstitialAd loadedAd = cpuScanFragment.interstitialAd;
                        loadedAd.show();
                    } else {
                        Router fragmentRouter = cpuScanFragment.router;
                        fragmentRouter.navigateTo(FragmentScreen.Companion.invoke(null, true, CpuCleanedArgs.INSTANCE));
                    }
                }
            }
        });
        LiveEventSource liveEventSource = scanPresenter.events;
        LifecycleOwner owner = getViewLifecycleOwner();
        liveEventSource.observe(owner, new Observer() {
            @Override
            public void onChanged(Object o) {
                ScanEvent event = (ScanEvent) o;
                CpuScanFragment cpuScanFragment = CpuScanFragment.this;
                int defaultValue = CpuScanFragment.DEFAULT_VALUE;
                Objects.requireNonNull(cpuScanFragment);
                // Only Text events are handled; any other ScanEvent is ignored.
                if (event instanceof ScanEvent.Text) {
                    TextView textView = (TextView) cpuScanFragment.findCachedView(R.id.textViewText);
                    textView.setText(((ScanEvent.Text) event).text);
                }
            }
        });
        GifImageView gifImageView = (GifImageView) findCachedView(R.id.imageViewAnimation);
        // No callback is passed here, unlike the cleaned screen, which hooks an ad load onto its
        // animation.
        ViewAnimator.playAnimation(gifImageView, R.raw.rocket, false, null);
        InterstitialAd ad = this.interstitialAd;
        AdRequest request = this.adRequest;
        // Loading starts as soon as the view exists, so the ad has the whole scan duration to load
        // before Finish checks isAdLoaded.
        ViewAnimator.loadInterstitialAd(ad, request, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Router fragmentRouter = CpuScanFragment.this.router;
                fragmentRouter.navigateTo(FragmentScreen.Companion.invoke(null, true, CpuCleanedArgs.INSTANCE));
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so router, viewModelFactory, interstitialAd and
        // adRequest are already set when onViewCreated reads them.
        Injector.inject(this);
        super.onCreate(bundle);
    }
}
