/*
 * Runs the memory scan screen. On view creation it builds a view model scoped to this fragment,
 * observes its state and text streams with the view's lifecycle owner, starts a looping animation,
 * and begins loading an interstitial ad. A Started state hands the scan results and three status
 * texts to the view model and starts its updates. If there are results, it also starts a timer
 * that ticks once per app over the scan duration. Progress states update the percent label and
 * circle, CacheDirectory shows a cache path, and Finished either shows the loaded ad or navigates
 * on. All injected fields must be set in onCreate before onViewCreated dereferences them.
 */
package app.memory.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.cleaner.core.data.models.MemoryCacheAppInfo;
import app.scan.presenter.ScanPresenter;
import app.cleaner.booster.presentation.base.BaseFragment;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.cleaner.core.presentation.screens.NoArgs;
import app.cleaner.core.presentation.screens.memoryscan.state.MemoryScanProgressState;
import app.cleaner.core.presentation.screens.memoryscan.state.MemoryScanState;
import app.notification2.LiveEventSource;
import app.notification2.ViewModelFactory;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import app.di.Injector;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.custom.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pl.droidsonroids.gif.GifImageView;

public final class MemoryScanFragment extends BaseFragment {

    public static final int GET_MEMORY_REQUEST_CODE = 0;

    /**
     * Per-fragment cache of views by id, filled by findCachedView and emptied when the view is
     * destroyed.
     */
    public HashMap viewCache;

    public Router router; // not null after injection

    public AdRequest adRequest; // not null after injection

    public InterstitialAd interstitialAd; // not null after injection

    public ViewModelFactory factory; // not null after injection

    /**
     * Supplies the list of apps the scan runs over, through getResults.
     */
    public ScanPresenter memoryService;// not null after injected

    /**
     * Assigned in onViewCreated and read by the Started branch of the state observer.
     */
    public MemoryScanViewModel viewModel; // not null after injected

    public MemoryScanFragment() {
        super(R.layout.fragment_memory_scan);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Injector.inject(this);
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle view_savedInstanceState) {
        super.onViewCreated(view, view_savedInstanceState);
        ViewModelProvider.Factory viewModelFactory = this.factory;
        if (viewModelFactory == null) {
            throw null;
        } else {
            // Scoping the provider to this fragment returns the same view model across view
            // recreations, so a running scan keeps its state.
            MemoryScanViewModel scanViewModel = new ViewModelProvider(this, viewModelFactory).get(MemoryScanViewModel.class);
            Intrinsics.checkNotNullExpressionValue(scanViewModel, "ViewModelProvider(this, \u2026ctory).get(T::class.java)");
            this.viewModel = scanViewModel;
            // Observing with the view lifecycle owner ties delivery to the current view rather
            // than to the whole fragment.
            scanViewModel.stateEvent.observe(this.getViewLifecycleOwner(), new Observer() {

                @Override
                public void onChanged(Object value) {
                    // The cast assumes stateEvent only emits MemoryScanState; any other type would
                    // throw ClassCastException.
                    MemoryScanState state = (MemoryScanState) value;
                    MemoryScanFragment fragment = MemoryScanFragment.this;
                    Intrinsics.checkNotNullExpressionValue(state, "it");
                    int requestCode = GET_MEMORY_REQUEST_CODE;
                    List<MemoryCacheAppInfo> allInstalledApps;
                    if (state instanceof MemoryScanState.Started) {
                        ScanPresenter memoryService = fragment.memoryService;
                        if (memoryService != null) {
                            allInstalledApps = memoryService.getResults();
                            MemoryScanViewModel viewModel = fragment.viewModel;
                            if (viewModel != null) {
                                // Three status texts are wrapped in a mutable list for the view
                                // model's text updates.
                                String[] elements = new String[]{fragment.getString(R.string.cleaning_cache), fragment.getString(R.string.removing_temp_files), fragment.getString(R.string.optimizing_space)};
                                List mutableList = CollectionsKt.arrayListOf(elements);
                                Intrinsics.checkNotNullParameter(allInstalledApps, "allInstalledApps");
                                Intrinsics.checkNotNullParameter(mutableList, "texts");
                                // Both lists are stored on the view model before either start
                                // call.
                                viewModel.texts = mutableList;
                                viewModel.allApps = allInstalledApps;
                                // Emptiness is checked before the timer is built, because the
                                // period below divides by the list size.
                                boolean empty = allInstalledApps.isEmpty();
                                viewModel.startProgressUpdates();
                                viewModel.startTextUpdates();
                                // Skipping an empty list avoids division by zero. With 5000 ms and
                                // 20 apps, the period is 250 ms, and the first tick comes at once.
                                // Integer division truncates, so 3 apps give 1666 ms.
                                if (!empty) {
                                    CompositeDisposable disposables = viewModel.disposables;
                                    // Spreads the scan duration evenly over the installed apps
                                    Disposable subscription = Observable.interval(0, viewModel.scanDurationMillis / ((long) allInstalledApps.size()), TimeUnit.MILLISECONDS)
                                            .map(new ProgressMapper<>(viewModel))
                                            .subscribe(new ProgressConsumer<>(viewModel));
                                    // The subscription joins the view model's disposables, so its
                                    // lifetime follows that container rather than this fragment.
                                    ViewAnimator.addDisposable(disposables, subscription);
                                }
                                return;
                            }
                            throw null;
                        } else {
                            throw null;
                        }
                    } else if (state instanceof MemoryScanState.Progress) {
                        TextView progressView = (TextView) fragment.findCachedView(R.id.textViewProgress);
                        MemoryScanState.Progress progress = (MemoryScanState.Progress) state;
                        // A percent of 42 is shown as "42%", and the same value drives the
                        // circular bar.
                        progressView.setText(new StringBuilder().append(progress.percent).append('%').toString());
                        ((CircleProgressBar) fragment.findCachedView(R.id.progressBar)).setProgress(progress.percent);
                        return;
                    } else if (state instanceof MemoryScanState.CacheDirectory) {
                        TextView cacheDirectoryView = (TextView) fragment.findCachedView(R.id.textViewCacheDirectory);
                        Intrinsics.checkNotNullExpressionValue(cacheDirectoryView, "textViewCacheDirectory");
                        // Builds a relative path with no leading slash; package com.example.app
                        // becomes data/data/com.example.app/cache.
                        String cacheDirectory = "data/data/" + ((MemoryScanState.CacheDirectory) state).app.packageInfo.packageName + "/cache";
                        cacheDirectoryView.setText(cacheDirectory);
                        return;
                    } else if (state instanceof MemoryScanState.Finished) {
                        InterstitialAd interstitialAd = fragment.interstitialAd;
                        if (interstitialAd != null) {
                            // Shows the interstitial only if it has finished loading; otherwise it
                            // navigates straight on with the same screen that NavigateBack builds.
                            if (ViewAnimator.isAdLoaded(interstitialAd)) {
                                // The field is read again so the show call is made on its current
                                // value.
                                interstitialAd = fragment.interstitialAd;
                                if (interstitialAd != null) {
                                    interstitialAd.show();
                                } else {
                                    throw null;
                                }
                            } else {
                                Router router = fragment.router;
                                if (router != null) {
                                    router.navigateTo(FragmentScreen.Companion.invoke(null, false, NoArgs.INSTANCE));
                                } else {
                                    throw null;
                                }
                            }
                        } else {
                            throw null;
                        }
                    }
                }
            });
            // A second stream, separate from stateEvent, carries only the rotating status text.
            LiveEventSource textEvent = scanViewModel.textEvent;
            LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
            textEvent.observe(lifecycleOwner, new Observer() {

                @Override
                public void onChanged(Object value) {
                    MemoryScanProgressState progressState = (MemoryScanProgressState) value;
                    MemoryScanFragment fragment = MemoryScanFragment.this;
                    Intrinsics.checkNotNullExpressionValue(progressState, "it");
                    // Any other progress state is ignored.
                    if (progressState instanceof MemoryScanProgressState.TextChanged) {
                        TextView textView = (TextView) fragment.findCachedView(R.id.textViewText);
                        Intrinsics.checkNotNullExpressionValue(textView, "textViewText");
                        textView.setText(((MemoryScanProgressState.TextChanged) progressState).text);
                    }
                }
            });
            GifImageView animationView = (GifImageView) this.findCachedView(R.id.imageViewAnimation);
            Intrinsics.checkNotNullExpressionValue(animationView, "imageViewAnimation");
            // No callback is passed, so nothing is chained to this animation.
            ViewAnimator.playAnimation(animationView, R.raw.venik, false, null);
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                AdRequest adRequest = this.adRequest;
                if (adRequest != null) {
                    // Reads router when invoked rather than when created, so it uses the field's
                    // value at that moment.
                    class NavigateBack extends Lambda<Unit> implements Function0<Unit> {
                        @Override // kotlin.jvm.functions.Function0
                        public Unit invoke() {
                            Router router = MemoryScanFragment.this.router;
                            if (router != null) {
                                router.navigateTo(FragmentScreen.Companion.invoke(null, false, NoArgs.INSTANCE));
                                return Unit.INSTANCE;
                            }
                            throw null;
                        }

                        NavigateBack() {
                            super(0);
                        }
                    }
                    // NavigateBack is handed to the ad loader as the callback that performs the
                    // navigation.
                    ViewAnimator.loadInterstitialAd(interstitialAd, adRequest, new NavigateBack());
                } else {
                    throw null;
                }
            } else {
                throw null;
            }
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        // Empties the cache but leaves the views themselves untouched.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Same lookup as in the battery screen, but with this fragment's own cache. If there is no
     * root view, it returns null and caches nothing.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps a recreated view from being served objects of the old
        // hierarchy.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
