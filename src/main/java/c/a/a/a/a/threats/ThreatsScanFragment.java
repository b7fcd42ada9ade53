/*
 * Runs the threats scan screen by turning the states and events of a ThreatsScanViewModel into
 * view updates and navigation. On view creation it gets the view model and observes its state and
 * event streams with the view lifecycle. It then starts the binocular animation and begins loading
 * an interstitial ad whose callback opens the threats result screen. A Start state passes the
 * status texts and the ThreatsService app lists to the view model and starts its timers, while
 * ScanningApp, Progress and Finished states update the app row, the percentage and the exit path.
 * Views are found through an id-keyed cache that is emptied when the view is destroyed.
 */
package c.a.a.a.a.threats;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.state.ThreatsResultScreen;
import c.a.a.a.a.threats.state.ThreatsScanEvent;
import c.a.a.a.a.threats.state.ThreatsScanState;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.cleaner.booster.presentation.base.BaseFragment;
import app.notification2.LiveEventSource;
import app.notification2.ViewModelFactory;
import app.scan.presenter.ThreatsService;
import app.cleaner.core.data.models.MemoryCacheAppInfo;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import app.di.Injector;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.custom.progressbar.CircleProgressBar;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pl.droidsonroids.gif.GifImageView;

public final class ThreatsScanFragment extends BaseFragment {
    /**
     * Provides the view model in onViewCreated, which throws if this is still null at that point.
     */
    public ViewModelFactory factory;

    public ThreatsScanViewModel viewModel;

    /**
     * Loaded at the end of onViewCreated and shown on Finished if loaded by then; a null value
     * throws in either place.
     */
    public InterstitialAd interstitialAd;

    public AdRequest adRequest;

    /**
     * Opens the threats result screen, either directly on Finished or from the ad callback.
     */
    public Router router;

    public static final int initialState = 0;

    /**
     * Supplies the apps and allApps lists that the Start state copies into the view model.
     */
    public ThreatsService threatsService;

    /**
     * Maps view ids to the views found under getView(); stays null until the first getCachedView
     * call.
     */
    public HashMap viewCache;

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps getCachedView from returning views of the old
        // hierarchy once the fragment gets a new view.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so the public fields are set before any later
        // lifecycle step reads them.
        Injector.inject(this);
        super.onCreate(bundle);
    }

    public ThreatsScanFragment() {
        super(R.layout.fragment_threats_scan);
    }

    /**
     * Returns the view with id i under getView() and caches it by id. Returns null while getView() is
     * null. A null lookup result is stored, but a null hit is treated as a miss, so it is searched
     * again next time.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View root = this.getView();
        if (root == null) {
            return null;
        }
        view = root.findViewById(i);
        this.viewCache.put(i, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ViewModelProvider.Factory viewModelFactory = this.factory;
        if (viewModelFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("factory");
            throw null;
        }
        // A provider scoped to this fragment returns the same view model for the fragment's
        // lifetime, including across configuration changes, so the observers below attach to the
        // running scan instead of a new one.
        ThreatsScanViewModel scanModel = new ViewModelProvider(this, viewModelFactory).get(ThreatsScanViewModel.class);
        Intrinsics.checkNotNullExpressionValue(scanModel, "ViewModelProvider(this, \u2026ctory).get(T::class.java)");
        this.viewModel = scanModel;
        // Observing with the view lifecycle owner stops delivery after onDestroyView and resumes
        // it for the next view.
        scanModel.stateLive.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                ThreatsScanState state = (ThreatsScanState) value;
                Intrinsics.checkNotNullExpressionValue(state, "it");
                if (state instanceof ThreatsScanState.Start) {
                    ThreatsService threatsService = ThreatsScanFragment.this.threatsService;
                    if (threatsService == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("threatsService");
                        throw null;
                    }
                    // Both lists are read from the service at the moment Start arrives; null
                    // values fail the parameter checks below before the view model is touched.
                    List<MemoryCacheAppInfo> list = threatsService.apps;
                    List<MemoryCacheAppInfo> list2 = threatsService.allApps;
                    ThreatsScanViewModel viewModel = ThreatsScanFragment.this.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    String updatingDatabase = ThreatsScanFragment.this.getString(R.string.updating_threats_database);
                    Intrinsics.checkNotNullExpressionValue(updatingDatabase, "getString(R.string.updating_threats_database)");
                    String checkingSettings = ThreatsScanFragment.this.getString(R.string.checking_security_settings);
                    Intrinsics.checkNotNullExpressionValue(checkingSettings, "getString(R.string.checking_security_settings)");
                    String detectingHarmfulApps = ThreatsScanFragment.this.getString(R.string.detecting_harmful_apps);
                    Intrinsics.checkNotNullExpressionValue(detectingHarmfulApps, "getString(R.string.detecting_harmful_apps)");
                    // The three status texts are passed in this order and become the view model's
                    // texts.
                    ArrayList list3 = kotlin.collections.CollectionsKt.arrayListOf(new String[]{updatingDatabase, checkingSettings, detectingHarmfulApps});
                    Intrinsics.checkNotNullParameter(list, "apps");
                    Intrinsics.checkNotNullParameter(list2, "allApps");
                    Intrinsics.checkNotNullParameter(list3, "texts");
                    // texts, apps and allApps must be set before the ticker below, because its
                    // period is computed from allApps.
                    viewModel.texts = list3;
                    viewModel.apps = list;
                    viewModel.allApps = list2;
                    // With an empty allApps no per-app ticker starts, which also keeps the
                    // division by allApps.size() from dividing by zero; progress and texts still
                    // start.
                    boolean isEmpty = list2.isEmpty();
                    viewModel.startProgress();
                    if (!isEmpty) {
                        io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
                        long duration = viewModel.duration;
                        List<MemoryCacheAppInfo> list4 = viewModel.allApps;
                        if (list4 != null) {
                            // The tick period spreads the duration evenly over allApps with
                            // truncating long division, so a duration of 10000 ms over 3 apps
                            // gives a tick every 3333 ms. AppTickFilter gates each tick before
                            // AppTickConsumer acts on the view model.
                            io.reactivex.disposables.Disposable ticks = Observable.interval(duration / list4.size(), TimeUnit.MILLISECONDS)
                                    .filter(new AppTickFilter<>(viewModel)).subscribe(new AppTickConsumer<>(viewModel));

                            Intrinsics.checkNotNullExpressionValue(ticks, "Observable.interval(mill\u2026Int() + 1])\n            }");
                            // The subscription is kept in the view model's CompositeDisposable,
                            // not in the fragment.
                            ViewAnimator.addDisposable(disposables, ticks);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("allApps");
                            throw null;
                        }
                    }

                    // Texts start last, after the texts list was set above.
                    viewModel.startTexts();
                } else if (state instanceof ThreatsScanState.ScanningApp) {
                    ThreatsScanState.ScanningApp appState = (ThreatsScanState.ScanningApp) state;

                    final ThreatsScanState.ScanningApp currentApp = appState;
                    // The icon and the label are both looked up from the package name of the app
                    // carried by the state.
                    Drawable icon =
                    ViewAnimator.getAppIcon(ThreatsScanFragment.this, currentApp.app.packageInfo.packageName);
                    ImageView imageView = (ImageView) ThreatsScanFragment.this.getCachedView(R.id.imageViewAppImage);

                    imageView.setImageDrawable(icon);
                    TextView textView = (TextView) ThreatsScanFragment.this.getCachedView(R.id.textViewAppName);

                    Intrinsics.checkNotNullExpressionValue(textView, "textViewAppName");
                    textView.setText(ViewAnimator.getAppName(ThreatsScanFragment.this, currentApp.app.packageInfo.packageName));
                } else if (state instanceof ThreatsScanState.Progress) {
                    TextView textView2 = (TextView) ThreatsScanFragment.this.getCachedView(R.id.textViewProgress);
                    Intrinsics.checkNotNullExpressionValue(textView2, "textViewProgress");

                    ThreatsScanState.Progress progressState = (ThreatsScanState.Progress) state;

                    final ThreatsScanState.Progress currentProgress = progressState;
                    // A progress of 42 shows as the text "42%" and sets the circular bar to 42.
                    textView2.setText(new StringBuilder().append(currentProgress.progress).append('%').toString());
                    ((CircleProgressBar) ThreatsScanFragment.this.getCachedView(R.id.progressBar)).setProgress(currentProgress.progress);
                } else if (state instanceof ThreatsScanState.Finished) {
                    InterstitialAd interstitialAd = ThreatsScanFragment.this.interstitialAd;
                    if (interstitialAd == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                        throw null;
                    }
                    // With a loaded ad, the ad is shown and navigation is left to the callback
                    // given to loadInterstitialAd below. Without one, the result screen is opened directly.
                    if (ViewAnimator.isAdLoaded(interstitialAd)) {
                        InterstitialAd interstitialAd2 = ThreatsScanFragment.this.interstitialAd;
                        if (interstitialAd2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                            throw null;
                        }
                        Intrinsics.checkNotNullParameter(interstitialAd2, "$this$showAdIfLoaded");
                        if (ViewAnimator.isAdLoaded(interstitialAd2)) {
                            interstitialAd2.show();
                        }
                    } else {
                        Router router = ThreatsScanFragment.this.router;
                        if (router != null) {
                            // The result screen is opened at once, so the scan always leaves this
                            // screen on Finished whether or not an ad was loaded.
                            router.navigateTo(FragmentScreen.Companion.invoke(null, false, ThreatsResultScreen.INSTANCE));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("router");
                            throw null;
                        }
                    }
                }
            }
        });
        LiveEventSource eventLive = scanModel.eventLive;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        eventLive.observe(lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                ThreatsScanEvent event = (ThreatsScanEvent) value;
                Intrinsics.checkNotNullExpressionValue(event, "it");
                if (event instanceof ThreatsScanEvent.ShowText) {
                    ThreatsScanEvent.ShowText showText = (ThreatsScanEvent.ShowText) event;
                    TextView textView = (TextView) ThreatsScanFragment.this.getCachedView(R.id.textViewText);

                    Intrinsics.checkNotNullExpressionValue(textView, "textViewText");
                    textView.setText(showText.text);
                }
            }
        });
        // getView() already returns the new view while onViewCreated runs, so the cache lookup
        // finds the animation view.
        GifImageView gifImageView = (GifImageView) getCachedView(R.id.imageViewAnimation);


        Intrinsics.checkNotNullExpressionValue(gifImageView, "imageViewAnimation");
        ViewAnimator.playAnimation(gifImageView, R.raw.binocular, false, null);
        // Both interstitialAd and adRequest must be set, and either one being null throws here
        // after the observers and animation are already in place.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
        AdRequest request = this.adRequest;
        if (request != null) {
            // The same navigation as the no-ad branch of Finished is given as the callback, so
            // both paths end on the threats result screen.
            ViewAnimator.loadInterstitialAd(interstitialAd, request, new Function0<Unit>() {
                @Override // kotlin.jvm.functions.Function0
                public Unit invoke() {
                    Router router = ThreatsScanFragment.this.router;
                    if (router != null) {
                        router.navigateTo(FragmentScreen.Companion.invoke(null, false, ThreatsResultScreen.INSTANCE));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("router");
                    throw null;
                }
            });

            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adRequest");
        throw null;
    }
}
