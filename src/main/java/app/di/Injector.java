/*
 * Hand-written dependency injection. A screen or receiver calls inject(this), as
 * CpuCleanedFragment does before super.onCreate, and the dispatcher passes it to the overload for
 * its class. That overload copies the shared objects held by App.instance into the target's public
 * fields. App must have created those objects before any inject call, and a target of no listed
 * class is left untouched.
 */
package app.di;

import app.battery.mode.BatteryModeFragment;
import app.battery.scan.BatteryScanFragment;
import app.battery.ui.BatteryOptimizedFragment;
import app.booster.core.ui.main.threats.ThreatsFragment;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.cpu.cleaned.CpuCleanedFragment;
import app.cpu.scan.CpuScanFragment;
import app.home.HomeFragment;
import app.main.tabs.MainTabFragment;
import app.main.tabs.TabNavigatorHolder;
import app.memory.cleaned.MemoryCleanedFragment;
import app.memory.ui.MemoryScanFragment;
import app.onboarding.StartFragment;
import app.scan.start.StartScanFragment;
import app.threats.ui.ThreatScanResultFragment;
import app.ui.cpu.CpuFragment;
import app.ui.memory.MemoryFragment;
import app.ui.servicesettings.ServiceSettingsFragment;
import c.a.a.a.a.threats.ThreatsScanFragment;
import c.a.a.a.a.total.TotalScanFragment;
import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.presentation.receivers.BatteryReceiver;
import com.DU.antivirus.cleaner.boosterapp.presentation.receivers.WifiReceiver;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;

/**
 * Fills the injected fields of each screen and receiver from the singletons that App creates.
 */
public final class Injector {
  private Injector() {
  }

  /**
   * Each check is a separate if rather than else-if, so an object that matches several listed
   * classes gets every matching overload in turn. The casts select the private overloads at
   * compile time instead of calling this method again.
   */
  public static void inject(Object target) {
    if (target instanceof SplashActivity) inject((SplashActivity) target);
    if (target instanceof StartFragment) inject((StartFragment) target);
    if (target instanceof StartScanFragment) inject((StartScanFragment) target);
    if (target instanceof TotalScanFragment) inject((TotalScanFragment) target);
    if (target instanceof BatteryReceiver) inject((BatteryReceiver) target);
    if (target instanceof WifiReceiver) inject((WifiReceiver) target);
    if (target instanceof MainTabFragment) inject((MainTabFragment) target);
    if (target instanceof HomeFragment) inject((HomeFragment) target);
    if (target instanceof ServiceSettingsFragment) inject((ServiceSettingsFragment) target);
    if (target instanceof ThreatsFragment) inject((ThreatsFragment) target);
    if (target instanceof ThreatsScanFragment) inject((ThreatsScanFragment) target);
    if (target instanceof ThreatScanResultFragment) inject((ThreatScanResultFragment) target);
    if (target instanceof MemoryFragment) inject((MemoryFragment) target);
    if (target instanceof MemoryScanFragment) inject((MemoryScanFragment) target);
    if (target instanceof MemoryCleanedFragment) inject((MemoryCleanedFragment) target);
    if (target instanceof CpuFragment) inject((CpuFragment) target);
    if (target instanceof CpuScanFragment) inject((CpuScanFragment) target);
    if (target instanceof CpuCleanedFragment) inject((CpuCleanedFragment) target);
    if (target instanceof BatteryModeFragment) inject((BatteryModeFragment) target);
    if (target instanceof BatteryScanFragment) inject((BatteryScanFragment) target);
    if (target instanceof BatteryOptimizedFragment) inject((BatteryOptimizedFragment) target);
  }

  private static void inject(SplashActivity activity) {
    // Each overload reads App.instance afresh, so it must be assigned before the first screen or
    // receiver is created; a null instance makes these field reads throw.
    App app = App.instance;
    activity.analytics = app.analytics;
    activity.adRequest = app.adRequest;
    activity.interstitialAd = app.interstitialAd;
    // The splash is the only target given startPrefs, the store that holds the privacy policy
    // agreement.
    activity.startPrefs = app.startPrefs;
  }

  private static void inject(StartFragment fragment) {
    App app = App.instance;
    fragment.analytics = app.analytics;
    fragment.adRequest = app.adRequest;
    fragment.interstitialAd = app.interstitialAd;
    fragment.router = app.router;
  }

  private static void inject(StartScanFragment fragment) {
    App app = App.instance;
    fragment.analytics = app.analytics;
    fragment.router = app.router;
  }

  /**
   * TotalScanFragment, which HomeState.scanStart creates, gets the same four fields as
   * BatteryScanFragment: the view model factory, the interstitial ad, the ad request and the
   * router.
   */
  private static void inject(TotalScanFragment fragment) {
    App app = App.instance;
    fragment.factory = app.viewModelFactory;
    fragment.interstitialAd = app.interstitialAd;
    fragment.adRequest = app.adRequest;
    fragment.router = app.router;
  }

  /**
   * Receivers get only analytics and data sources, with no router or ad objects. BatteryReceiver's
   * timePrefs is the store of push times such as CHARGING_PUSH_TIME.
   */
  private static void inject(BatteryReceiver receiver) {
    App app = App.instance;
    receiver.analytics = app.analytics;
    receiver.internetConnectionRepository = app.internetConnectionRepository;
    receiver.timePrefs = app.timePrefs;
  }

  private static void inject(WifiReceiver receiver) {
    App app = App.instance;
    receiver.analytics = app.analytics;
    receiver.wifiDataRepository = app.wifiDataRepository;
    // WifiSsidConsumer reads receiver.analytics after showing its notification, so the receiver
    // must have been injected before a lookup result arrives.
    receiver.internetConnectionRepository = app.internetConnectionRepository;
  }

  private static void inject(MainTabFragment fragment) {
    App app = App.instance;
    // The tabs have their own Cicerone: the router and holder of the tab container.
    fragment.router = app.tabRouter;
    // Every injection makes a new wrapper, but each wrapper goes around the one shared tab
    // navigator holder.
    fragment.navHolder = new TabNavigatorHolder(app.tabNavigatorHolder);
    fragment.adRequest = app.adRequest;
  }

  private static void inject(HomeFragment fragment) {
    // Set before the local app below, which would hide the package app.
    fragment.progressHelper = ViewAnimator.INSTANCE;
    App app = App.instance;
    fragment.memoryService = app.memoryService;
    fragment.threatsService = app.threatsService;
    fragment.analytics = app.analytics;
    fragment.factory = app.viewModelFactory;
  }

  private static void inject(ServiceSettingsFragment fragment) {
    App app = App.instance;
    fragment.router = app.router;
    fragment.analytics = app.analytics;
    fragment.serviceSettingsRepository = app.serviceSettingsRepository;
  }

  private static void inject(ThreatsFragment fragment) {
    App app = App.instance;
    fragment.router = app.router;
    fragment.threatsService = app.threatsService;
  }

  private static void inject(ThreatsScanFragment fragment) {
    App app = App.instance;
    fragment.factory = app.viewModelFactory;
    fragment.interstitialAd = app.interstitialAd;
    fragment.adRequest = app.adRequest;
    fragment.router = app.router;
    fragment.threatsService = app.threatsService;
  }

  private static void inject(ThreatScanResultFragment fragment) {
    App app = App.instance;
    fragment.factory = app.viewModelFactory;
    // Result screens call this field localRouter, but they receive the same app router as the
    // other screens, not the tab router given to MainTabFragment.
    fragment.localRouter = app.router;
    fragment.threatsService = app.threatsService;
    fragment.analytics = app.analytics;
    fragment.adRequest = app.adRequest;
  }

  private static void inject(MemoryFragment f) {
    App app = App.instance;
    f.analytics = app.analytics;
    f.factory = app.viewModelFactory;
    f.memoryService = app.memoryService;
    f.router = app.router;
  }

  private static void inject(MemoryScanFragment f) {
    App app = App.instance;
    f.router = app.router;
    f.adRequest = app.adRequest;
    f.interstitialAd = app.interstitialAd;
    f.factory = app.viewModelFactory;
    f.memoryService = app.memoryService;
  }

  private static void inject(MemoryCleanedFragment f) {
    App app = App.instance;
    f.localRouter = app.router;
    f.memoryService = app.memoryService;
    f.analytics = app.analytics;
    f.adRequest = app.adRequest;
  }

  /**
   * Unlike the other targets, CpuFragment is filled through setter methods rather than direct
   * field writes.
   */
  private static void inject(CpuFragment f) {
    App app = App.instance;
    f.setRouter(app.router);
    f.setViewModelFactory(app.viewModelFactory);
    f.setAnalytics(app.analytics);
  }

  private static void inject(CpuScanFragment f) {
    App app = App.instance;
    f.router = app.router;
    f.viewModelFactory = app.viewModelFactory;
    f.interstitialAd = app.interstitialAd;
    f.adRequest = app.adRequest;
  }

  private static void inject(CpuCleanedFragment f) {
    App app = App.instance;
    // Because this is the app router, newRootScreen in CpuCleanedFragment.navigateToFirstScreen
    // replaces that router's whole stack with the main tabs.
    f.localRouter = app.router;
    f.analytics = app.analytics;
    f.adRequest = app.adRequest;
  }

  private static void inject(BatteryModeFragment fragment) {
    App app = App.instance;
    fragment.router = app.router;
    // BatteryModeFragment is the only target given batteryService.
    fragment.batteryService = app.batteryService;
    fragment.viewModelFactory = app.viewModelFactory;
    fragment.analytics = app.analytics;
  }

  private static void inject(BatteryScanFragment fragment) {
    App app = App.instance;
    fragment.factory = app.viewModelFactory;
    fragment.interstitialAd = app.interstitialAd;
    fragment.adRequest = app.adRequest;
    fragment.router = app.router;
  }

  private static void inject(BatteryOptimizedFragment fragment) {
    // This fragment gets exactly the three fields that CpuCleanedFragment gets, with no view model
    // factory.
    App app = App.instance;
    fragment.analytics = app.analytics;
    fragment.localRouter = app.router;
    fragment.adRequest = app.adRequest;
  }
}
