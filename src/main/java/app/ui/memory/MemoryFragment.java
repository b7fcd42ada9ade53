/*
 * Builds the memory screen once its view exists: it logs a screen event, gets MemoryViewModel
 * through the injected factory, and observes the view model's state and its events on the view
 * lifecycle. A Clean event goes through performAction to the router, which opens the clean scan.
 * The junk figures come straight from the injected ScanPresenter, not from the view model. They
 * decide between a results layout with four bars and an all-clear layout. Every view lookup goes
 * through an id cache that is emptied when the view is destroyed.
 */
package app.ui.memory;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.cleaner.booster.presentation.base.BaseFragment;
import app.notification2.LiveEventSource;
import app.notification2.ViewModelFactory;
import app.scan.presenter.ScanPresenter;
import app.ui.memory.state.MemoryAction;
import app.ui.memory.state.MemoryEvent;
import app.ui.memory.state.MemoryUiState;
import app.di.Injector;
import app.memory.ui.MemoryScanFragment;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.github.terrakok.cicerone.Router;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.custom.progressbar.MemoryProgressBar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Memory screen: shows the junk found by ScanPresenter as a total and as four bars on one shared
 * scale. The injected fields are filled in onCreate before the superclass call.
 */
public final class MemoryFragment extends BaseFragment {
    /**
     * Set in onViewCreated. It is null before the first view exists, and the provider scopes it to
     * the fragment, so a rebuilt view gets the same instance while the fragment lives.
     */
    public MemoryViewModel viewModel;
    public FirebaseAnalytics analytics;
    public ViewModelFactory factory;
    /**
     * Gives the has-junk flag and the sizes. They are read only in onViewCreated, so later changes
     * show only after the view is rebuilt.
     */
    public ScanPresenter memoryService;
    /**
     * Used by performAction, whose navigateTo pushes the scan screen on top of this one.
     */
    public Router router;
    /**
     * Maps a view id, boxed as Integer, to its View. findCachedView creates it lazily, and
     * clearFindViewByIdCache and onDestroyView empty it.
     */
    public HashMap viewCache;

    public static final int DEFAULT_INDEX = 0;

    public MemoryFragment() {
        super(R.layout.fragment_memory);
    }

    /**
     * Returns the view with this id from getView() and caches each lookup by id. While getView() is null it
     * returns null and caches nothing, so a later call looks again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // A hit returns at once. A cached null counts as a miss and is looked up again.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(i);
                // Stored even when findViewById finds nothing; the next get reads that null as a
                // miss.
                this.viewCache.put(i, view);
            }
        }
        return view;
    }


    @Override
    public void clearFindViewByIdCache() {
        // The map is only cleared, never replaced, so findCachedView keeps using the same
        // instance.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the superclass call so views of the destroyed hierarchy are never handed
        // out for the next view; the fragment itself can outlive its view.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The Clean event's action: opens the memory clean scan.
     */
    @Override
    public void performAction(Object action) {
        // The argument is ignored. The screen is built from MemoryScanFragment's class name, true
        // and the MemoryScanScreen singleton, and navigateTo keeps this screen below it.
        this.router.navigateTo(FragmentScreen.Companion.invoke(MemoryScanFragment.class.getName(), true, MemoryScanScreen.INSTANCE));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so the fields are already set when any superclass code in
        // that call runs.
        Injector.inject(this);
        super.onCreate(bundle);
    }

    /**
     * Each injected field is checked where it is first used. If one is null, its name goes to
     * throwUninitializedPropertyAccessException and the method ends in throw null.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // analytics is checked first. If it is null, nothing below runs, not even the view model
        // setup.
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("memory_screen_main", null);
            ViewModelFactory viewModelFactory = this.factory;
            if (viewModelFactory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("factory");
                throw null;
            }
            // get returns the MemoryViewModel already held for this fragment, or has the factory
            // create one.
            MemoryViewModel memoryViewModel = new ViewModelProvider(this, viewModelFactory).get(MemoryViewModel.class);
            Intrinsics.checkNotNullExpressionValue(memoryViewModel, "ViewModelProvider(this, …ctory).get(T::class.java)");
            this.viewModel = memoryViewModel;
            // Both observers are tied to the view lifecycle owner. They are removed when the view
            // is destroyed, so registering again on each onViewCreated does not stack them.
            memoryViewModel.state.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object obj) {
                    MemoryUiState memoryUiState = (MemoryUiState) obj;
                    MemoryFragment memoryFragment = MemoryFragment.this;
                    Intrinsics.checkNotNullExpressionValue(memoryUiState, "it");
                    int i = MemoryFragment.DEFAULT_INDEX;
                    Objects.requireNonNull(memoryFragment);
                    MemoryAction memoryAction = memoryUiState.action;
                    if (!(memoryAction instanceof MemoryAction.Navigate)) {
                        Intrinsics.areEqual(memoryAction, MemoryAction.Idle.INSTANCE);
                    }
                }
            });
            // Events are handled by type. Only MemoryEvent.Clean leads to performAction and the
            // scan screen; other event types do nothing here.
            LiveEventSource events = memoryViewModel.events;
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
            events.observe(lifecycleOwner, new Observer() {
                @Override
                public void onChanged(Object obj) {
                    MemoryEvent memoryEvent = (MemoryEvent) obj;
                    BaseFragment baseFragment = MemoryFragment.this;
                    Intrinsics.checkNotNullExpressionValue(memoryEvent, "it");
                    int i = MemoryFragment.DEFAULT_INDEX;
                    Objects.requireNonNull(baseFragment);
                    if (memoryEvent instanceof MemoryEvent.Clean) {
                        MemoryEvent.Clean cleanEvent = (MemoryEvent.Clean) memoryEvent;
                        baseFragment.performAction(null);
                    }
                }
            });
            // Both lookups are used without a null check, so a layout lacking either id fails here
            // with a NullPointerException.
            CardView cardView = (CardView) findCachedView(R.id.cardViewApplicationManager);
            cardView.setOnClickListener(new ClickListener(0, this));

            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.buttonClean);
            linearLayout.setOnClickListener(new ClickListener(1, this));

            ScanPresenter scanPresenter = this.memoryService;
            if (scanPresenter != null) {
                // The has-junk flag picks the layout: the results frame is shown and the
                // no-need-scan frame hidden, the reverse of the all-clear branch below.
                if ((scanPresenter.getHasJunk())) {
                    FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.frameLayoutNoNeedScan);
                    Intrinsics.checkNotNullExpressionValue(frameLayout, "frameLayoutNoNeedScan");
                    frameLayout.setVisibility(View.GONE);
                    FrameLayout frameLayout2 = (FrameLayout) findCachedView(R.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(frameLayout2, "frameLayout");
                    frameLayout2.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) findCachedView(R.id.textViewTotalMemoryJunk);
                    Intrinsics.checkNotNullExpressionValue(textView, "textViewTotalMemoryJunk");
                    ScanPresenter scanPresenter2 = this.memoryService;
                    if (scanPresenter2 != null) {
                        // getTotalSize fills the placeholder of the mb_of_junk string resource,
                        // which holds the text format.
                        textView.setText(getString(R.string.mb_of_junk, new Object[]{scanPresenter2.getTotalSize()}));
                        // i becomes the maximum shared by all four bars. It keeps 0 only if no
                        // largest size is found.
                        int i = 0;
                        ScanPresenter scanPresenter3 = this.memoryService;
                        if (scanPresenter3 != null) {
                            // The array serves only to find the maximum. Each bar later calls its
                            // own getter again, so both places must name the same four sizes.
                            Integer[] sizes = {scanPresenter3.getCacheSize(), scanPresenter3.getResidualSize(), scanPresenter3.getSystemJunkSize(), scanPresenter3.getTempFilesSize()};
                            Intrinsics.checkNotNullParameter(sizes, "elements");
                            Iterable iterable = java.util.Arrays.asList(sizes);
                            Intrinsics.checkNotNullParameter(iterable, "$this$maxOrNull");
                            // Largest of the sizes; the bars share it as their maximum
                            Comparable comparable = null;
                            Iterator iterator = iterable.iterator();
                            if (iterator.hasNext()) {
                                comparable = (Comparable) iterator.next();
                                while (iterator.hasNext()) {
                                    Comparable next = (Comparable) iterator.next();
                                    // The current maximum is replaced only when strictly smaller,
                                    // so on a tie the first of the equal sizes stays.
                                    if (comparable.compareTo(next) < 0) {
                                        comparable = next;
                                    }
                                }
                            }
                            // This is null only when the iterator held nothing, so with four sizes
                            // i takes the largest. For example 120, 40, 300, 0 gives every bar a
                            // max of 300, and the cache bar then shows 120 of it.
                            Integer maxSize = (Integer) comparable;
                            if (maxSize != null) {
                                i = maxSize;
                            }
                            ((MemoryProgressBar) findCachedView(R.id.memoryProgressBarCache)).setMaxMemory(i);
                            ((MemoryProgressBar) findCachedView(R.id.memoryProgressBarResidualFiles)).setMaxMemory(i);
                            ((MemoryProgressBar) findCachedView(R.id.memoryProgressBarSystemJunk)).setMaxMemory(i);
                            ((MemoryProgressBar) findCachedView(R.id.memoryProgressBarTemporaryFiles)).setMaxMemory(i);
                            ((MemoryProgressBar) findCachedView(R.id.memoryProgressBarCache)).setMemory(scanPresenter3.getCacheSize());
                            ((MemoryProgressBar) findCachedView(R.id.memoryProgressBarResidualFiles)).setMemory(scanPresenter3.getResidualSize());
                            ((MemoryProgressBar) findCachedView(R.id.memoryProgressBarSystemJunk)).setMemory(scanPresenter3.getSystemJunkSize());
                            ((MemoryProgressBar) findCachedView(R.id.memoryProgressBarTemporaryFiles)).setMemory(scanPresenter3.getTempFilesSize());
                            // The results branch ends here. The all-clear code below runs only
                            // when getHasJunk is false.
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("memoryService");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("memoryService");
                    throw null;
                }
                // No junk: the total text becomes all_clear, the no-need-scan frame is shown and
                // the results frame with the bars is hidden.
                TextView textView2 = (TextView) findCachedView(R.id.textViewTotalMemoryJunk);
                Intrinsics.checkNotNullExpressionValue(textView2, "textViewTotalMemoryJunk");
                textView2.setText(getString(R.string.all_clear));
                FrameLayout frameLayout3 = (FrameLayout) findCachedView(R.id.frameLayoutNoNeedScan);
                Intrinsics.checkNotNullExpressionValue(frameLayout3, "frameLayoutNoNeedScan");
                frameLayout3.setVisibility(View.VISIBLE);
                FrameLayout frameLayout4 = (FrameLayout) findCachedView(R.id.frameLayout);
                Intrinsics.checkNotNullExpressionValue(frameLayout4, "frameLayout");
                frameLayout4.setVisibility(View.GONE);
                return;
            }
            // Reached when memoryService is null at its first read. The click listeners are
            // already set, but both frames keep the visibility they had from the layout.
            Intrinsics.throwUninitializedPropertyAccessException("memoryService");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analytics");
        throw null;
    }
}
