/*
 * Hosts a bottom-navigation tab screen whose content area is a Cicerone container of child
 * fragments; every tab change goes through the injected router as a replaceScreen call. A tab can
 * be switched three ways: a tap on the bottom bar (the listener built in onViewCreated), an
 * event-bus Screen delivered to switchTab, or a callback from the home screen through the listener
 * interface. The router can only change fragments while the navigator built in onViewCreated is
 * attached, which happens between onResume and onPause. The fields currentItemId and homeRequested
 * are shared by all three paths and decide whether a tap really changes the screen and which
 * HomeArgs the home tab gets.
 */
package app.main.tabs;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

import app.notification.AppConfig;
import app.cleaner.booster.presentation.base.BaseFragment;
import app.home.state.BatteryArgs;
import app.home.state.CpuArgs;
import app.home.state.ExitArgs;
import app.home.state.HomeArgs;
import app.home.state.MemoryArgs;
import app.home.state.ThreatsArgs;
import app.battery.mode.BatteryModeFragment;
import app.ui.cpu.CpuFragment;
import app.home.HomeFragment;
import app.home.HomeFragment.HomeFragmentListener;
import app.ui.memory.MemoryFragment;
import app.booster.core.ui.main.threats.ThreatsFragment;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.Screen;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.github.terrakok.cicerone.androidx.AppNavigator;
import app.di.Injector;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import compat.activity.BackPressedCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives HomeFragmentListener callbacks, turning each one into either a tab switch or a
 * badge change on the bottom bar.
 */
public final class MainTabFragment extends BaseFragment implements HomeFragmentListener {

    /**
     * Maps a view id (boxed as an Integer key) to the view found for it, so repeated lookups skip
     * findViewById; created lazily and emptied whenever the view hierarchy goes away.
     */
    public HashMap viewCache;

    public Router router;

    public AdRequest adRequest;

    /**
     * True only after switchTab handled a home Screen and until the next bottom-bar selection
     * reaches the listener; that listener reads it when the home item is tapped and passes it into
     * HomeArgs.
     */
    public boolean homeRequested;

    /**
     * Id of the last bottom-bar item the listener accepted; 0 means none, and since resource ids
     * are nonzero, the next tap on any item is treated as a change.
     */
    public int currentItemId;

    public NavigatorHolder navHolder;

    public AppNavigator navigator;

    /**
     * Its key is the HomeFragment class name, so passing it to switchTab takes the home branch;
     * its HomeArgs is fixed at false.
     */
    public Screen homeScreen = FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false));

    public MainTabFragment() {
        super(R.layout.fragment_tab);
    }

    /**
     * Looks the id up in the cache first and only searches the current fragment view on a miss,
     * storing what it finds.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            // Returns null and caches nothing while getView() is null, so a later call can still find the
            // view.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null result is stored too, but it reads back as a miss, so an id that is not in
            // the layout is searched again on every call.
            this.viewCache.put(i, view);
        }
        return view;
    }

    public final void showBadge(int id) {
        // The badge is built from the Widget.MaterialComponents.Badge style and styled only on the
        // first call per id; it is kept in the menu view's badge array, so later calls reuse it.
        // With no matching item the badge is still kept there, just not attached.
        ((BottomNavigationView) this.findCachedView(R.id.bottomNavigationMain)).getOrCreateBadge(id);
    }

    /**
     * Drops the badge for that menu item, if any, so the next showBadge call builds a fresh one.
     */
    public final void clearBadge(int id) {
        ((BottomNavigationView) this.findCachedView(R.id.bottomNavigationMain)).removeBadge(id);
    }

    /**
     * Replaces the content first, then selects the item. If the battery tab was not already
     * current, the listener sees a new id and replaces the screen again with the same battery
     * screen; if it was current, the listener only clears homeRequested and returns false.
     */
    public void selectBatteryTab() {
        Router router = this.router;
        if (router == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
        router.replaceScreen(FragmentScreen.Companion.invoke(BatteryModeFragment.class.getName(), true, BatteryArgs.INSTANCE));
        // setSelectedItemId also fires the listener set in onViewCreated, which records the id in
        // currentItemId.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.findCachedView(R.id.bottomNavigationMain);
        Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "bottomNavigationMain");
        bottomNavigationView.setSelectedItemId(R.id.itemBatteryFragment);
    }

    /**
     * Same two steps as selectBatteryTab, for the CPU screen and item.
     */
    public void selectCpuTab() {
        Router router = this.router;
        if (router == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
        router.replaceScreen(FragmentScreen.Companion.invoke(CpuFragment.class.getName(), true, CpuArgs.INSTANCE));
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.findCachedView(R.id.bottomNavigationMain);
        Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "bottomNavigationMain");
        bottomNavigationView.setSelectedItemId(R.id.itemCpuFragment);
    }

    /**
     * Same two steps as selectBatteryTab, for the memory screen and item.
     */
    public void selectMemoryTab() {
        Router router = this.router;
        if (router == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
        router.replaceScreen(FragmentScreen.Companion.invoke(MemoryFragment.class.getName(), true, MemoryArgs.INSTANCE));
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.findCachedView(R.id.bottomNavigationMain);
        Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "bottomNavigationMain");
        bottomNavigationView.setSelectedItemId(R.id.itemMemoryFragment);
    }

    /**
     * Same two steps as selectBatteryTab, for the threats screen and item.
     */
    public void selectThreatsTab() {
        Router router = this.router;
        if (router == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
        router.replaceScreen(FragmentScreen.Companion.invoke(ThreatsFragment.class.getName(), true, ThreatsArgs.INSTANCE));
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.findCachedView(R.id.bottomNavigationMain);
        Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "bottomNavigationMain");
        bottomNavigationView.setSelectedItemId(R.id.itemThreatsFragment);
    }

    @Override
    public void onDestroyView() {
        // Emptying the cache here keeps a recreated view from getting views of the destroyed
        // hierarchy back.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NavigatorHolder navHolder2 = this.navHolder;
        if (navHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navHolder");
            throw null;
        }
        // Detaches the navigator; Cicerone holds router commands issued while none is set and
        // applies them after onResume attaches the navigator again.
        navHolder2.removeNavigator();
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, and the later checks on router, navHolder and
        // adRequest rely on these fields being set by then.
        Injector.inject(this);
        super.onCreate(bundle);
    }

    /**
     * Needs navHolder set and navigator built in onViewCreated, otherwise throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        NavigatorHolder navHolder2 = this.navHolder;
        if (navHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navHolder");
            throw null;
        }
        AppNavigator navigator2 = this.navigator;
        if (navigator2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
        }
        navHolder2.setNavigator(navigator2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment's @Subscribe methods with the event bus
        // The method list is looked up once per class and cached, so the hierarchy walk runs
        // only on the first registration.
        // switchTab is the only method here carrying the subscriber annotation; without it
        // registration throws instead of doing nothing.
        // All subscriptions are added while holding the bus lock, so unregistration in onStop, which
        // takes the same lock, never sees a half-registered fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters this fragment from the event bus
        // A second unregister, or one without a prior register, only logs a warning and
        // changes nothing.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted Screens are delivered on the main thread; onViewCreated also calls this directly. A
     * key that matches none of the five class names is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void switchTab(Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        String screenKey = screen.getScreenKey();
        if (Intrinsics.areEqual(screenKey, HomeFragment.class.getName())) {
            Intrinsics.checkNotNullParameter(screen, "screen");
            // Example: onViewCreated calls this with homeScreen, so homeRequested becomes true and
            // currentItemId becomes 0; a later tap on home then passes HomeArgs(true), after which
            // the listener resets the flag to false.
            this.homeRequested = true;
            Router router = this.router;
            if (router == null) {
                Intrinsics.throwUninitializedPropertyAccessException("router");
                throw null;
            }
            router.replaceScreen(screen);
            BottomNavigationView bottomNavigationView = (BottomNavigationView) this.findCachedView(R.id.bottomNavigationMain);
            Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "bottomNavigationMain");
            MenuItem findItem = bottomNavigationView.getMenu().findItem(R.id.itemHomeFragment);
            Intrinsics.checkNotNullExpressionValue(findItem, "bottomNavigationMain.men…em(R.id.itemHomeFragment)");
            // setChecked only marks the item and does not call the selection listener, so
            // currentItemId is reset here, as at the start: the next tap on any tab goes through.
            this.currentItemId = 0;
            findItem.setChecked(true);
        } else if (Intrinsics.areEqual(screenKey, ThreatsFragment.class.getName())) {
            // The other four keys are not replaced with the posted Screen itself; each goes
            // through its select method, so its own fixed args are used.
            this.selectThreatsTab();
        } else if (Intrinsics.areEqual(screenKey, MemoryFragment.class.getName())) {
            this.selectMemoryTab();
        } else if (Intrinsics.areEqual(screenKey, CpuFragment.class.getName())) {
            this.selectCpuTab();
        } else if (Intrinsics.areEqual(screenKey, BatteryModeFragment.class.getName())) {
            this.selectBatteryTab();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // The same child fragment manager supplies both the manager and the fragment factory the
        // navigator uses to build tab fragments.
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        FragmentManager childFragmentManager2 = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
        FragmentFactory fragmentFactory = childFragmentManager2.getFragmentFactory();
        Intrinsics.checkNotNullExpressionValue(fragmentFactory, "childFragmentManager.fragmentFactory");
        // Built before onResume needs it; both container and manager come from this fragment's child
        // fragments.
        this.navigator = new AppNavigator(requireActivity, R.id.tabFragmentContainer, childFragmentManager, fragmentFactory);
        // Shows home before the bar listener below exists; the replace is only applied once
        // onResume attaches the navigator.
        this.switchTab(this.homeScreen);
        ((BottomNavigationView) this.findCachedView(R.id.bottomNavigationMain)).setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem menuItem) {
                Intrinsics.checkNotNullParameter(menuItem, "selectedItem");
                boolean z = false;
                // Tapping the tab that is already current changes no screen; returning false tells
                // the bar the selection was not handled.
                if (MainTabFragment.this.currentItemId == menuItem.getItemId()) {
                    MainTabFragment.this.homeRequested = false;
                } else {
                    // Stored before switching, so a second tap on the same item lands in the
                    // branch above.
                    MainTabFragment.this.currentItemId = menuItem.getItemId();
                    switch (menuItem.getItemId()) {
                        case R.id.itemBatteryFragment:
                            MainTabFragment.this.requireRouter().replaceScreen(FragmentScreen.Companion.invoke(BatteryModeFragment.class.getName(), true, BatteryArgs.INSTANCE));
                            break;
                        case R.id.itemCpuFragment:
                            MainTabFragment.this.requireRouter().replaceScreen(FragmentScreen.Companion.invoke(CpuFragment.class.getName(), true, CpuArgs.INSTANCE));
                            break;
                        case R.id.itemHomeFragment:
                            // Only this case reads homeRequested, which is true only if a home
                            // Screen came through switchTab since the last accepted selection.
                            MainTabFragment.this.requireRouter().replaceScreen(FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(MainTabFragment.this.homeRequested)));
                            break;
                        case R.id.itemMemoryFragment:
                            MainTabFragment.this.requireRouter().replaceScreen(FragmentScreen.Companion.invoke(MemoryFragment.class.getName(), true, MemoryArgs.INSTANCE));
                            break;
                        case R.id.itemThreatsFragment:
                            MainTabFragment.this.requireRouter().replaceScreen(FragmentScreen.Companion.invoke(ThreatsFragment.class.getName(), true, ThreatsArgs.INSTANCE));
                            break;
                        default:
                            break;
                    }
                    // Cleared after every accepted tap, so the flag affects at most one home
                    // selection.
                    MainTabFragment.this.homeRequested = false;
                    z = true;
                }
                return z;
            }
        });

        ComponentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The back callback is added to the activity's dispatcher but tied to this fragment's view
        // lifecycle owner below.
        OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(dispatcher, "requireActivity().onBackPressedDispatcher");

        // Back press on the tab screen closes the activity
        final class BackPressHandler extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {

            public BackPressHandler() {
                // The 1 passed to Lambda is the function's parameter count, matching the single
                // OnBackPressedCallback argument of invoke.
                super(1);
            }

            @Override
            public Unit invoke(OnBackPressedCallback obj) {
                Intrinsics.checkNotNullParameter(obj, "$receiver");
                // Finishing the activity rather than going back through the tab stack means a back
                // press never steps back to a previous tab.
                requireActivity().finish();
                return Unit.INSTANCE;
            }
        }
        // The view lifecycle owner and the enabled flag true are passed with the handler, so each
        // recreated view adds its own callback.
        BackPressedCompat.addCallback(dispatcher, getViewLifecycleOwner(), true, new BackPressHandler());

        // When ads are on, adRequest must be assigned before onViewCreated runs or this throws.
        if (AppConfig.adsEnabled) {
            AdView banner = (AdView) this.findCachedView(R.id.banner);
            AdRequest request = this.adRequest;
            if (request == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adRequest");
                throw null;
            }
            banner.loadAd(request);
        } else {
            // With ads off the banner view is hidden, and adRequest is never read, so it may stay
            // unset.
            ViewGroup banner = (AdView) this.findCachedView(R.id.banner);
            Intrinsics.checkNotNullExpressionValue(banner, "banner");
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScanRequested() {
        // Each HomeFragmentListener callback below either switches to a fixed tab or toggles a
        // badge on a fixed bar item.
        selectBatteryTab();
    }

    @Override
    public void onStatusUpdated() {
        selectCpuTab();
    }

    @Override
    public void onBatteryNeedsFix() {
        // Paired with onBatteryResolved; the CPU, memory and threats items follow the same
        // show/clear pattern.
        showBadge(R.id.itemBatteryFragment);
    }

    @Override
    public void onBatteryResolved() {
        clearBadge(R.id.itemBatteryFragment);
    }

    @Override
    public void onCpuResolved() {
        clearBadge(R.id.itemCpuFragment);
    }

    @Override
    public void onCpuNeedsFix() {
        showBadge(R.id.itemCpuFragment);
    }

    @Override
    public void onThreatsNeedFix() {
        showBadge(R.id.itemThreatsFragment);
    }

    @Override
    public void onMemoryResolved() {
        clearBadge(R.id.itemMemoryFragment);
    }

    @Override
    public void onMemoryNeedsFix() {
        showBadge(R.id.itemMemoryFragment);
    }

    @Override
    public void onSettingsToggled() {
        selectMemoryTab();
    }

    @Override
    public void onThreatsResolved() {
        clearBadge(R.id.itemThreatsFragment);
    }

    @Override
    public void onScreenReady() {
        selectThreatsTab();
    }

    @Override
    public void onBoostRequested() {
        Router router = this.router;
        if (router != null) {
            // Unlike the tab switches, this replacement leaves the bar selection, currentItemId
            // and homeRequested unchanged.
            router.replaceScreen(FragmentScreen.Companion.invoke(null, true, ExitArgs.INSTANCE));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
    }

    /**
     * Used by the bar listener to reach the router, throwing the same uninitialized-property
     * exception as the inline checks when it is null.
     */
    public final Router requireRouter() {
        Router router = this.router;
        if (router != null) {
            return router;
        }
        Intrinsics.throwUninitializedPropertyAccessException("router");
        throw null;
    }
}
