/*
 * Builds the app's shared objects once per process in onCreate and publishes itself through the
 * static instance, so other code reads them as App.instance fields, as ConsentDialog does with
 * startPrefs. Two Cicerone pairs exist, one for top-level screens and one for the tabs, each a
 * Router that takes navigation commands and a NavigatorHolder that a screen attaches its navigator
 * to. The creation order matters: preferences come before the push repository that reads them, and
 * the threats repository before the service and presenter built on it.
 */
package com.DU.antivirus.cleaner.boosterapp;

import android.app.Application;
import app.cleaner.core.data.local.prefs.StartPrefs;
import app.cleaner.core.data.local.prefs.TimePrefs;
import app.cleaner.core.data.repository.InternetConnectionRepository;
import app.cleaner.core.data.repository.WifiDataRepository;
import app.data.prefs.BatteryPrefs;
import app.data.prefs.PushPrefs;
import app.data.repository.BatteryModeRepository;
import app.data.repository.PushRepository;
import app.domain.repository.BatteryRepository;
import app.domain.repository.MemoryRepository;
import app.domain.repository.ThreatsRepository;
import app.notification.NotificationHandler;
import app.notification.NotificationOpenedHandler;
import app.notification.RemoteConfigListener;
import app.notification2.ViewModelFactory;
import app.scan.presenter.BatteryService;
import app.scan.presenter.ScanPresenter;
import app.scan.presenter.ThreatsService;
import app.settings.ServiceSettingsRepository;
import app.ui.cpu.CpuRepository;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;
import data.repository.BatteryScanRepository;

/**
 * The application: creates every singleton once; Injector hands them to the screens.
 */
public class App extends Application {
  /**
   * Assigned at the very start of onCreate, before any singleton is built; it is null until
   * onCreate runs.
   */
  public static App instance;

  public Router router;
  public NavigatorHolder navigatorHolder;
  public Router tabRouter;
  public NavigatorHolder tabNavigatorHolder;
  public FirebaseAnalytics analytics;
  public AdRequest adRequest;
  public InterstitialAd interstitialAd;
  public FirebaseRemoteConfig firebaseRemoteConfig;
  public ThreatsRepository threatsRepository;
  public ViewModelFactory viewModelFactory;
  public StartPrefs startPrefs;
  public TimePrefs timePrefs;
  public PushRepository pushRepository;
  public InternetConnectionRepository internetConnectionRepository;
  public WifiDataRepository wifiDataRepository;
  public ServiceSettingsRepository serviceSettingsRepository;
  public ThreatsService threatsService;
  public MemoryRepository memoryRepository;
  public ScanPresenter memoryService;
  public CpuRepository cpuRepository;
  public BatteryPrefs batteryPrefs;
  public BatteryRepository batteryModeRepository;
  public BatteryScanRepository batteryScanRepository;
  public BatteryService batteryService;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // Separate Cicerone instances keep the top-level back stack and the in-tab back stack apart;
    // commands on router never reach tabNavigatorHolder's navigator.
    Cicerone<Router> cicerone = Cicerone.create(new Router());
    router = cicerone.getRouter();
    navigatorHolder = cicerone.getNavigatorHolder();
    Cicerone<Router> tabCicerone = Cicerone.create(new Router());
    tabRouter = tabCicerone.getRouter();
    tabNavigatorHolder = tabCicerone.getNavigatorHolder();
    analytics = FirebaseAnalytics.getInstance(this);
    adRequest = new AdRequest.Builder().build();
    interstitialAd = new InterstitialAd(this);
    firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    threatsRepository = new ThreatsRepository(this);
    viewModelFactory = new ViewModelFactory(this);
    startPrefs = new StartPrefs(this);
    timePrefs = new TimePrefs(this);
    // The first run's time; the everyday push counts its first delay from it.
    if (timePrefs.get("FIRST_RUN_TIME") == null) {
      timePrefs.put("FIRST_RUN_TIME", System.currentTimeMillis());
    }
    // timePrefs is shared here, so the push repository sees the first-run time stored just above.
    pushRepository = new PushRepository(timePrefs, new PushPrefs(this));
    internetConnectionRepository = new InternetConnectionRepository(this);
    wifiDataRepository = new WifiDataRepository(this);
    // Notification handlers for received and opened notifications are registered before init, each
    // given the application as its context.
    OneSignal.startInit(this)
        .setNotificationReceivedHandler(new NotificationHandler(this))
        .setNotificationOpenedHandler(new NotificationOpenedHandler(this))
        .init();
    // fetchAndActivate completes asynchronously; RemoteConfigListener gets the result later, so
    // remote values read during the rest of onCreate may still be the earlier activated ones.
    firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigListener<Boolean>(this));
    serviceSettingsRepository = new ServiceSettingsRepository(this);
    // The same threatsRepository instance also goes to ScanPresenter below, so both share its
    // data.
    threatsService = new ThreatsService(this, threatsRepository);
    // Called right after construction, before any screen can reach the service.
    threatsService.loadApps();
    memoryRepository = new MemoryRepository(this);
    memoryService = new ScanPresenter(memoryRepository, threatsRepository);
    // The first junk scan, so that the memory tab and Home have sizes to show.
    memoryService.loadScanResults();
    cpuRepository = new CpuRepository(this);
    batteryPrefs = new BatteryPrefs(this);
    // batteryPrefs is shared by the mode and scan repositories, so both work on the same stored
    // battery values.
    batteryModeRepository = new BatteryModeRepository(batteryPrefs);
    batteryScanRepository = new BatteryScanRepository(batteryPrefs);
    // BatteryService is given the mode repository, held here through the BatteryRepository type.
    batteryService = new BatteryService(batteryModeRepository);
  }
}
