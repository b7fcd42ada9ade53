/*
 * Shows the battery screen: a live charge reading with estimated remaining and extra time, and
 * three rows of mode buttons in which the current mode is marked and the other two offer an apply
 * button. onViewCreated builds the view model, observes its battery state and wires the apply
 * buttons. An Idle state makes the observer register batteryReceiver for battery broadcasts. Its
 * onReceive turns each reading into a BatteryLevelUpdate and posts it into the same LiveData,
 * which the observer then renders. onDestroyView unregisters the receiver and resets the state to
 * Idle, so the next view's observer registers it again.
 */
package app.battery.mode;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.scan.presenter.BatteryService;
import app.cleaner.booster.presentation.base.BaseFragment;
import app.notification2.LiveEventSource;
import app.notification2.ViewModelFactory;
import app.home.state.BatteryModeFunction;
import app.cleaner.booster.presentation.screens.battery.state.BatteryModeEvent;
import app.battery.state.BatteryState;

import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import app.di.Injector;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;
import com.DU.antivirus.cleaner.boosterapp.presentation.custom.BatteryViewPro;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Objects;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BatteryModeFragment extends BaseFragment {
    public static final int defaultValue;
    /**
     * router, batteryService, viewModelFactory and analytics are each read behind a check that
     * throws UninitializedPropertyAccessException while still null, so they must be set before
     * onViewCreated or any click.
     */
    public Router router;
    public BatteryService batteryService;
    public ViewModelFactory viewModelFactory;
    public FirebaseAnalytics analytics;
    /**
     * Assigned in onViewCreated. batteryReceiver reads it, and it is already set there because the
     * receiver is only registered by the observer attached after this assignment.
     */
    public BatteryViewModel viewModel;
    /**
     * Maps view ids to views found under getView(). It is cleared whenever the view is destroyed,
     * so no view from an older layout is handed back.
     */
    public HashMap viewCache;
    /**
     * One Animation object shared by all three arrows, loaded on first use because loading needs a
     * context.
     */
    public final kotlin.Lazy<Animation> arrowAnimation;
    /**
     * Created once with the fragment and reused by every new view; it is registered and
     * unregistered once per view.
     */
    public final BroadcastReceiver batteryReceiver;
    /** True while batteryReceiver is registered for this view; onDestroyView unregisters it. */
    private boolean receiverRegistered;

    static {
        defaultValue = 0;
    }

    /**
     * Pushes a Cicerone FragmentScreen with no key and without clearing the container, whose
     * creator is a BatteryModeFunction for the chosen mode. Throws if router was never set.
     */
    public static final void navigateToMode(BatteryModeFragment fragment, BatteryMode batteryMode) {
        Router router = fragment.router;
        if (router == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
        Intrinsics.checkNotNullParameter(batteryMode, "batteryMode");
        router.navigateTo(FragmentScreen.Companion.invoke(null, false, new BatteryModeFunction(batteryMode)));
    }

    /**
     * Logs battery_btn_apply with a mode parameter of normal, ultra or extreme for ordinals 0, 1
     * and 2. Any other ordinal sends the event with an empty bundle.
     */
    public static final void logApplyEvent(BatteryModeFragment fragment, BatteryMode batteryMode) {
        Objects.requireNonNull(fragment);
        Bundle bundle = new Bundle();
        int ordinal = batteryMode.ordinal();
        String modeName;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    modeName = "extreme";
                    bundle.putString("mode", modeName);
                }
            } else {
                modeName = "ultra";
                bundle.putString("mode", modeName);
            }
        } else {
            modeName = "normal";
            bundle.putString("mode", modeName);
        }
        FirebaseAnalytics analytics = fragment.analytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        analytics.logEvent("battery_btn_apply", bundle);
    }

    /**
     * Looks the id up in the map first and falls back to findViewById on the root view, caching
     * the result. With no view yet it returns null and caches nothing. A cached null is
     * indistinguishable from a miss, so the next call for that id searches again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The readings stop with the view; Idle registers the receiver again for the next view.
        if (receiverRegistered) {
            requireContext().unregisterReceiver(batteryReceiver);
            receiverRegistered = false;
            // setValue stores Idle at once on the main thread, and the observer of a later view
            // receives this latest value when it starts.
            viewModel.batteryLiveData.setValue(BatteryState.Idle.INSTANCE);
        }
        // Dropping the cached views of the destroyed layout keeps a later view from getting
        // detached views back.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FirebaseAnalytics analytics = this.analytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        // Logged each time a view is created, so also after a view rebuild.
        analytics.logEvent("battery_screen_main", null);
        ViewModelFactory factory = viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("factory");
            throw null;
        }
        // Scoped to the fragment rather than its view, so the same view model and its LiveData
        // outlive a view rebuild.
        BatteryViewModel batteryViewModel = new ViewModelProvider(this, factory).get(BatteryViewModel.class);
        Intrinsics.checkNotNullExpressionValue(batteryViewModel, "ViewModelProvider(this, \u2026ctory).get(T::class.java)");
        viewModel = batteryViewModel;
        // Observing with the view's lifecycle owner stops delivery when the view is destroyed; a
        // new view then gets the latest stored state delivered again.
        batteryViewModel.batteryLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                BatteryState state = (BatteryState) o;
                BatteryModeFragment fragment = BatteryModeFragment.this;
                Intrinsics.checkNotNullExpressionValue(state, "it");
                int defaultValue = BatteryModeFragment.defaultValue;
                Objects.requireNonNull(fragment);
                // Idle means no receiver is registered for the current view. Registering here sets
                // receiverRegistered so that onDestroyView knows to unregister.
                if (state instanceof BatteryState.Idle) {
                    BroadcastReceiver receiver = fragment.batteryReceiver;
                    // BATTERY_CHANGED is a sticky broadcast, so the current reading arrives right
                    // after registration without waiting for the level to change.
                    IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                    Intrinsics.checkNotNullParameter(filter, "intentFilter");
                    fragment.requireContext().registerReceiver(receiver, filter);
                    fragment.receiverRegistered = true;
                } else if (state instanceof BatteryState.BatteryLevelUpdate) {
                    // Renders one reading: the battery gauge, the remaining time, and the extra
                    // time shown for the ultra and extreme rows with a leading plus, each
                    // formatted as hours and minutes.
                    BatteryViewPro batteryView = (BatteryViewPro) fragment.findCachedViewById(R.id.batteryView);
                    BatteryState.BatteryLevelUpdate levelUpdate = (BatteryState.BatteryLevelUpdate) state;
                    batteryView.setBatteryLevel(levelUpdate.batteryLevel);
                    TextView remainingTimeView = (TextView) fragment.findCachedViewById(R.id.textViewRemainingTime);
                    Intrinsics.checkNotNullExpressionValue(remainingTimeView, "textViewRemainingTime");
                    remainingTimeView.setText(fragment.formatTime(levelUpdate.remainingTimeMin));
                    TextView ultraAddTimeView = (TextView) fragment.findCachedViewById(R.id.textViewUltraModeAddTime);
                    Intrinsics.checkNotNullExpressionValue(ultraAddTimeView, "textViewUltraModeAddTime");
                    ultraAddTimeView.setText("+" + fragment.formatTime(levelUpdate.ultraModeAddTimeMinutes));
                    TextView extremeAddTimeView = (TextView) fragment.findCachedViewById(R.id.textViewExtremeModeAddTime);
                    Intrinsics.checkNotNullExpressionValue(extremeAddTimeView, "textViewExtremeModeAddTime");
                    extremeAddTimeView.setText("+" + fragment.formatTime(levelUpdate.extremeModeAddTimeMinutes));
                } else if (state instanceof BatteryState.BatteryModeLoaded) {
                    // BatteryModeLoaded redraws the mode rows for the mode it carries.
                    fragment.showSelectedMode(((BatteryState.BatteryModeLoaded) state).batteryMode);
                }
            }
        });
        LiveEventSource eventLiveData = batteryViewModel.eventLiveData;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        eventLiveData.observe(lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object o) {
                BatteryModeEvent event = (BatteryModeEvent) o;
                BatteryModeFragment fragment = BatteryModeFragment.this;
                Intrinsics.checkNotNullExpressionValue(event, "it");
                int defaultValue = BatteryModeFragment.defaultValue;
                Objects.requireNonNull(fragment);
            }
        });
        ((Button) findCachedViewById(R.id.buttonNormalModeApply))
                .setOnClickListener(new ModeClickListener(0, this));
        ((Button) findCachedViewById(R.id.buttonUltraModeApply))
                .setOnClickListener(new ModeClickListener(1, this));
        ((Button) findCachedViewById(R.id.buttonExtremeModeApply))
                .setOnClickListener(new ModeClickListener(2, this));
        // The rows are first marked from batteryService.batteryMode; a later BatteryModeLoaded
        // state redraws them.
        BatteryService service = batteryService;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("batteryService");
            throw null;
        }
        showSelectedMode(service.batteryMode);
    }

    public BatteryModeFragment() {
        super(R.layout.fragment_battery);
        // invoke() reads requireContext() only when it is called, not while the constructor runs.
        final class ArrowAnimationLoader extends Lambda<Animation> implements kotlin.jvm.functions.Function0<Animation> {
            @Override
            public Animation invoke() {
                return AnimationUtils.loadAnimation(BatteryModeFragment.this.requireContext(),
                        R.anim.anim_arrow_fix_show);
            }

            public ArrowAnimationLoader() {
                super(0);
            }
        }
        // LazyKt.lazy runs the loader at most once, on the first getArrowAnimation call, and keeps
        // the result for every later call.
        arrowAnimation = LazyKt.lazy(new ArrowAnimationLoader());
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                BatteryViewModel viewModel = BatteryModeFragment.this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // Battery percentage, -1 when level or scale is unavailable
                int batteryLevel = -1;
                // level and scale are extras of the broadcast, with -1 standing in for a missing
                // extra.
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                // Requiring scale > 0 avoids division by zero. For example, level 45 with scale 50
                // gives 45 * 100 / 50 = 90 percent.
                if (level >= 0 && scale > 0) {
                    batteryLevel = level * 100 / scale;
                }
                // Estimates scale linearly, with a full charge counted as 600 minutes. At 50
                // percent the remaining time is 300, ultra adds 300 / 10 = 30 and extreme adds 300
                // / 4 = 75, all truncated by integer division.
                int remainingTime = batteryLevel * 600 / 100;
                int ultraAddTime = remainingTime / 10;
                int extremeAddTime = remainingTime / 4;
                BatteryState.BatteryLevelUpdate levelUpdate = new BatteryState.BatteryLevelUpdate(batteryLevel, remainingTime, ultraAddTime, extremeAddTime);
                // currentLevelUpdate keeps the latest reading in the view model, while postValue
                // delivers it to the observer on the main thread.
                viewModel.currentLevelUpdate = levelUpdate;
                viewModel.batteryLiveData.postValue(levelUpdate);
            }
        };
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void setupViews() {}

    /**
     * Each branch shows the selected button of the chosen mode and hides that mode's apply button
     * and arrow, then makes the apply buttons and arrows of the other two modes visible. Ordinal 0
     * uses the normal-mode views, 1 the ultra-mode views and 2 the extreme-mode views; other
     * ordinals change no visibility. All three arrows then start the one shared animation, the
     * hidden arrow included.
     */
    public final void showSelectedMode(BatteryMode batteryMode) {
        int ordinal = batteryMode.ordinal();
        ImageView extremeArrow;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    Button extremeSelected = (Button) findCachedViewById(R.id.buttonExtremeModeSelected);
                    Intrinsics.checkNotNullExpressionValue(extremeSelected, "buttonExtremeModeSelected");
                    extremeSelected.setVisibility(View.VISIBLE);
                    Button extremeApply = (Button) findCachedViewById(R.id.buttonExtremeModeApply);
                    Intrinsics.checkNotNullExpressionValue(extremeApply, "buttonExtremeModeApply");
                    extremeApply.setVisibility(View.GONE);
                    Button extremeUpgrade = (Button) findCachedViewById(R.id.buttonExtremeModeUpgrade);
                    Intrinsics.checkNotNullExpressionValue(extremeUpgrade, "buttonExtremeModeUpgrade");
                    extremeUpgrade.setVisibility(View.GONE);
                    ImageView extremeApplyArrow = (ImageView) findCachedViewById(R.id.imageViewExtremeModeApplyArrow);
                    Intrinsics.checkNotNullExpressionValue(extremeApplyArrow, "imageViewExtremeModeApplyArrow");
                    extremeApplyArrow.setVisibility(View.GONE);
                    Button ultraApply = (Button) findCachedViewById(R.id.buttonUltraModeApply);
                    Intrinsics.checkNotNullExpressionValue(ultraApply, "buttonUltraModeApply");
                    ultraApply.setVisibility(View.VISIBLE);
                    Button normalApply = (Button) findCachedViewById(R.id.buttonNormalModeApply);
                    Intrinsics.checkNotNullExpressionValue(normalApply, "buttonNormalModeApply");
                    normalApply.setVisibility(View.VISIBLE);
                    ImageView normalArrow = (ImageView) findCachedViewById(R.id.imageViewNormalModeApplyArrow);
                    Intrinsics.checkNotNullExpressionValue(normalArrow, "imageViewNormalModeApplyArrow");
                    normalArrow.setVisibility(View.VISIBLE);
                    ImageView ultraArrow = (ImageView) findCachedViewById(R.id.imageViewUltraModeApplyArrow);
                    Intrinsics.checkNotNullExpressionValue(ultraArrow, "imageViewUltraModeApplyArrow");
                    ultraArrow.setVisibility(View.VISIBLE);
                }
            } else {
                Button ultraSelected = (Button) findCachedViewById(R.id.buttonUltraModeSelected);
                Intrinsics.checkNotNullExpressionValue(ultraSelected, "buttonUltraModeSelected");
                ultraSelected.setVisibility(View.VISIBLE);
                Button ultraApply = (Button) findCachedViewById(R.id.buttonUltraModeApply);
                Intrinsics.checkNotNullExpressionValue(ultraApply, "buttonUltraModeApply");
                ultraApply.setVisibility(View.GONE);
                ImageView ultraArrow = (ImageView) findCachedViewById(R.id.imageViewUltraModeApplyArrow);
                Intrinsics.checkNotNullExpressionValue(ultraArrow, "imageViewUltraModeApplyArrow");
                ultraArrow.setVisibility(View.GONE);
                Button extremeApply = (Button) findCachedViewById(R.id.buttonExtremeModeApply);
                Intrinsics.checkNotNullExpressionValue(extremeApply, "buttonExtremeModeApply");
                extremeApply.setVisibility(View.VISIBLE);
                Button normalApply = (Button) findCachedViewById(R.id.buttonNormalModeApply);
                Intrinsics.checkNotNullExpressionValue(normalApply, "buttonNormalModeApply");
                normalApply.setVisibility(View.VISIBLE);
                ImageView normalArrow = (ImageView) findCachedViewById(R.id.imageViewNormalModeApplyArrow);
                Intrinsics.checkNotNullExpressionValue(normalArrow, "imageViewNormalModeApplyArrow");
                normalArrow.setVisibility(View.VISIBLE);
                extremeArrow = (ImageView) findCachedViewById(R.id.imageViewExtremeModeApplyArrow);
                Intrinsics.checkNotNullExpressionValue(extremeArrow, "imageViewExtremeModeApplyArrow");
                extremeArrow.setVisibility(View.VISIBLE);
            }
        } else {
            Button normalSelected = (Button) findCachedViewById(R.id.buttonNormalModeSelected);
            Intrinsics.checkNotNullExpressionValue(normalSelected, "buttonNormalModeSelected");
            normalSelected.setVisibility(View.VISIBLE);
            Button normalApply = (Button) findCachedViewById(R.id.buttonNormalModeApply);
            Intrinsics.checkNotNullExpressionValue(normalApply, "buttonNormalModeApply");
            normalApply.setVisibility(View.GONE);
            ImageView normalArrow = (ImageView) findCachedViewById(R.id.imageViewNormalModeApplyArrow);
            Intrinsics.checkNotNullExpressionValue(normalArrow, "imageViewNormalModeApplyArrow");
            normalArrow.setVisibility(View.GONE);
            Button ultraApply = (Button) findCachedViewById(R.id.buttonUltraModeApply);
            Intrinsics.checkNotNullExpressionValue(ultraApply, "buttonUltraModeApply");
            ultraApply.setVisibility(View.VISIBLE);
            Button extremeApply = (Button) findCachedViewById(R.id.buttonExtremeModeApply);
            Intrinsics.checkNotNullExpressionValue(extremeApply, "buttonExtremeModeApply");
            extremeApply.setVisibility(View.VISIBLE);
            ImageView ultraArrow = (ImageView) findCachedViewById(R.id.imageViewUltraModeApplyArrow);
            Intrinsics.checkNotNullExpressionValue(ultraArrow, "imageViewUltraModeApplyArrow");
            ultraArrow.setVisibility(View.VISIBLE);
            extremeArrow = (ImageView) findCachedViewById(R.id.imageViewExtremeModeApplyArrow);
            Intrinsics.checkNotNullExpressionValue(extremeArrow, "imageViewExtremeModeApplyArrow");
            extremeArrow.setVisibility(View.VISIBLE);
        }
        ((ImageView) findCachedViewById(R.id.imageViewNormalModeApplyArrow)).startAnimation(getArrowAnimation());
        ((ImageView) findCachedViewById(R.id.imageViewUltraModeApplyArrow)).startAnimation(getArrowAnimation());
        ((ImageView) findCachedViewById(R.id.imageViewExtremeModeApplyArrow)).startAnimation(getArrowAnimation());
    }

    // Formats a duration in minutes as hours and minutes
    public final String formatTime(int totalMinutes) {
        // Integer division splits the minutes: 135 gives hours 2 and minutes 135 - 120 = 15, both
        // passed as format arguments to R.string.hours_minutes.
        int hours = totalMinutes / 60;
        String formatted = getString(R.string.hours_minutes, hours, totalMinutes - hours * 60);
        Intrinsics.checkNotNullExpressionValue(formatted, "getString(R.string.hours_minutes, hours, minutes)");
        return formatted;
    }

    /**
     * The first call loads the animation through requireContext(), so it needs the fragment to be
     * attached.
     */
    public final Animation getArrowAnimation() {
        return (Animation) arrowAnimation.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injector.inject is called before super.onCreate and ahead of onViewCreated, which reads
        // analytics, viewModelFactory and batteryService and throws if any is still null.
        Injector.inject(this);
        super.onCreate(bundle);
    }
}
