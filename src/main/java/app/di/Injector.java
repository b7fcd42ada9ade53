package app.di;

import com.DU.antivirus.cleaner.boosterapp.App;

/**
 * Fills the injected fields of each screen and receiver from the singletons that App creates.
 */
public final class Injector {
  private Injector() {
  }

  public static void inject(Object target) {
    App app = App.instance;
    // [flow] dispatch
    if (target instanceof com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity) inject((com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity) target);
    if (target instanceof app.onboarding.StartFragment) inject((app.onboarding.StartFragment) target);
    if (target instanceof app.scan.start.StartScanFragment) inject((app.scan.start.StartScanFragment) target);
    if (target instanceof c.a.a.a.a.total.TotalScanFragment) inject((c.a.a.a.a.total.TotalScanFragment) target);
    if (target instanceof com.DU.antivirus.cleaner.boosterapp.presentation.receivers.BatteryReceiver) inject((com.DU.antivirus.cleaner.boosterapp.presentation.receivers.BatteryReceiver) target);
    if (target instanceof com.DU.antivirus.cleaner.boosterapp.presentation.receivers.WifiReceiver) inject((com.DU.antivirus.cleaner.boosterapp.presentation.receivers.WifiReceiver) target);
    // [tabs] dispatch
    if (target instanceof app.main.tabs.MainTabFragment) inject((app.main.tabs.MainTabFragment) target);
    if (target instanceof app.home.HomeFragment) inject((app.home.HomeFragment) target);
    if (target instanceof app.ui.servicesettings.ServiceSettingsFragment) inject((app.ui.servicesettings.ServiceSettingsFragment) target);
    // [threats] dispatch
    if (target instanceof app.booster.core.ui.main.threats.ThreatsFragment) inject((app.booster.core.ui.main.threats.ThreatsFragment) target);
    if (target instanceof c.a.a.a.a.threats.ThreatsScanFragment) inject((c.a.a.a.a.threats.ThreatsScanFragment) target);
    if (target instanceof app.threats.ui.ThreatScanResultFragment) inject((app.threats.ui.ThreatScanResultFragment) target);
    // [memory] dispatch
    if (target instanceof app.ui.memory.MemoryFragment) inject((app.ui.memory.MemoryFragment) target);
    if (target instanceof app.memory.ui.MemoryScanFragment) inject((app.memory.ui.MemoryScanFragment) target);
    if (target instanceof app.memory.cleaned.MemoryCleanedFragment) inject((app.memory.cleaned.MemoryCleanedFragment) target);
    // [cpu] dispatch
    if (target instanceof app.ui.cpu.CpuFragment) inject((app.ui.cpu.CpuFragment) target);
    if (target instanceof app.cpu.scan.CpuScanFragment) inject((app.cpu.scan.CpuScanFragment) target);
    if (target instanceof app.cpu.cleaned.CpuCleanedFragment) inject((app.cpu.cleaned.CpuCleanedFragment) target);
    // [battery] dispatch
    if (target instanceof app.battery.mode.BatteryModeFragment) inject((app.battery.mode.BatteryModeFragment) target);
    if (target instanceof app.battery.scan.BatteryScanFragment) inject((app.battery.scan.BatteryScanFragment) target);
    if (target instanceof app.battery.ui.BatteryOptimizedFragment) inject((app.battery.ui.BatteryOptimizedFragment) target);
  }

  // [flow] methods
  private static void inject(com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity activity) {
    App app = App.instance;
    activity.analytics = app.analytics;
    activity.adRequest = app.adRequest;
    activity.interstitialAd = app.interstitialAd;
    activity.startPrefs = app.startPrefs;
  }

  private static void inject(app.onboarding.StartFragment fragment) {
    App app = App.instance;
    fragment.analytics = app.analytics;
    fragment.adRequest = app.adRequest;
    fragment.interstitialAd = app.interstitialAd;
    fragment.router = app.router;
  }

  private static void inject(app.scan.start.StartScanFragment fragment) {
    App app = App.instance;
    fragment.analytics = app.analytics;
    fragment.router = app.router;
  }

  private static void inject(c.a.a.a.a.total.TotalScanFragment fragment) {
    App app = App.instance;
    fragment.factory = app.viewModelFactory;
    fragment.interstitialAd = app.interstitialAd;
    fragment.adRequest = app.adRequest;
    fragment.router = app.router;
  }

  private static void inject(com.DU.antivirus.cleaner.boosterapp.presentation.receivers.BatteryReceiver receiver) {
    App app = App.instance;
    receiver.analytics = app.analytics;
    receiver.internetConnectionRepository = app.internetConnectionRepository;
    receiver.timePrefs = app.timePrefs;
  }

  private static void inject(com.DU.antivirus.cleaner.boosterapp.presentation.receivers.WifiReceiver receiver) {
    App app = App.instance;
    receiver.analytics = app.analytics;
    receiver.wifiDataRepository = app.wifiDataRepository;
    receiver.internetConnectionRepository = app.internetConnectionRepository;
  }

  // [tabs] methods
  private static void inject(app.main.tabs.MainTabFragment fragment) {
    App app = App.instance;
    // The tabs have their own Cicerone: the router and holder of the tab container.
    fragment.router = app.tabRouter;
    fragment.navHolder = new c.d.a.a.i_2(new app.main.tabs.TabNavigatorHolder(app.tabNavigatorHolder));
    fragment.adRequest = app.adRequest;
  }

  private static void inject(app.home.HomeFragment fragment) {
    // Set before the local app below, which would hide the package app.
    fragment.progressHelper = app.cleaner.booster.presentation.extensions.ViewAnimator.INSTANCE;
    App app = App.instance;
    fragment.memoryService = app.memoryService;
    fragment.threatsService = app.threatsService;
    fragment.analytics = app.analytics;
    fragment.factory = app.viewModelFactory;
  }

  private static void inject(app.ui.servicesettings.ServiceSettingsFragment fragment) {
    App app = App.instance;
    fragment.router = app.router;
    fragment.analytics = app.analytics;
    fragment.serviceSettingsRepository = app.serviceSettingsRepository;
  }

  // [threats] methods
  private static void inject(app.booster.core.ui.main.threats.ThreatsFragment fragment) {
    App app = App.instance;
    fragment.router = app.router;
    fragment.threatsService = app.threatsService;
  }

  private static void inject(c.a.a.a.a.threats.ThreatsScanFragment fragment) {
    App app = App.instance;
    fragment.factory = app.viewModelFactory;
    fragment.interstitialAd = app.interstitialAd;
    fragment.adRequest = app.adRequest;
    fragment.router = app.router;
    fragment.threatsService = app.threatsService;
  }

  private static void inject(app.threats.ui.ThreatScanResultFragment fragment) {
    App app = App.instance;
    fragment.factory = app.viewModelFactory;
    fragment.localRouter = app.router;
    fragment.threatsService = app.threatsService;
    fragment.analytics = app.analytics;
    fragment.adRequest = app.adRequest;
  }

  // [memory] methods
  private static void inject(app.ui.memory.MemoryFragment f) {
    App app = App.instance;
    f.analytics = app.analytics;
    f.factory = app.viewModelFactory;
    f.memoryService = app.memoryService;
    f.router = app.router;
  }

  private static void inject(app.memory.ui.MemoryScanFragment f) {
    App app = App.instance;
    f.router = app.router;
    f.adRequest = app.adRequest;
    f.interstitialAd = app.interstitialAd;
    f.factory = app.viewModelFactory;
    f.memoryService = app.memoryService;
  }

  private static void inject(app.memory.cleaned.MemoryCleanedFragment f) {
    App app = App.instance;
    f.localRouter = app.router;
    f.memoryService = app.memoryService;
    f.analytics = app.analytics;
    f.adRequest = app.adRequest;
  }

  // [cpu] methods
  private static void inject(app.ui.cpu.CpuFragment f) {
    App app = App.instance;
    f.setRouter(app.router);
    f.setViewModelFactory(app.viewModelFactory);
    f.setAnalytics(app.analytics);
  }

  private static void inject(app.cpu.scan.CpuScanFragment f) {
    App app = App.instance;
    f.router = app.router;
    f.viewModelFactory = app.viewModelFactory;
    f.interstitialAd = app.interstitialAd;
    f.adRequest = app.adRequest;
  }

  private static void inject(app.cpu.cleaned.CpuCleanedFragment f) {
    App app = App.instance;
    f.localRouter = app.router;
    f.analytics = app.analytics;
    f.adRequest = app.adRequest;
  }

  // [battery] methods
  private static void inject(app.battery.mode.BatteryModeFragment fragment) {
    App app = App.instance;
    fragment.router = app.router;
    fragment.batteryService = app.batteryService;
    fragment.viewModelFactory = app.viewModelFactory;
    fragment.analytics = app.analytics;
  }

  private static void inject(app.battery.scan.BatteryScanFragment fragment) {
    App app = App.instance;
    fragment.factory = app.viewModelFactory;
    fragment.interstitialAd = app.interstitialAd;
    fragment.adRequest = app.adRequest;
    fragment.router = app.router;
  }

  private static void inject(app.battery.ui.BatteryOptimizedFragment fragment) {
    App app = App.instance;
    fragment.analytics = app.analytics;
    fragment.localRouter = app.router;
    fragment.adRequest = app.adRequest;
  }
}
