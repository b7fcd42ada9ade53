package com.DU.antivirus.cleaner.boosterapp;

import android.app.Application;

import app.domain.repository.ThreatsRepository;
import app.notification2.ViewModelFactory;
import c.d.a.a.m_2;
import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The application: creates every singleton once; Injector hands them to the screens.
 */
public class App extends Application {
  public static App instance;

  public m_2 router;
  public NavigatorHolder navigatorHolder;
  public m_2 tabRouter;
  public NavigatorHolder tabNavigatorHolder;
  public FirebaseAnalytics analytics;
  public AdRequest adRequest;
  public InterstitialAd interstitialAd;
  public FirebaseRemoteConfig firebaseRemoteConfig;
  public ThreatsRepository threatsRepository;
  public ViewModelFactory viewModelFactory;
  // [flow] fields
  public app.cleaner.core.data.local.prefs.StartPrefs startPrefs;
  public app.cleaner.core.data.local.prefs.TimePrefs timePrefs;
  public app.data.repository.PushRepository pushRepository;
  public app.cleaner.core.data.repository.InternetConnectionRepository internetConnectionRepository;
  public app.cleaner.core.data.repository.WifiDataRepository wifiDataRepository;
  // [tabs] fields
  public app.settings.ServiceSettingsRepository serviceSettingsRepository;
  // [threats] fields
  public app.scan.presenter.ThreatsService threatsService;
  // [memory] fields
  public app.domain.repository.MemoryRepository memoryRepository;
  public app.scan.presenter.ScanPresenter memoryService;
  // [cpu] fields
  public app.ui.cpu.CpuRepository cpuRepository;
  // [battery] fields
  public app.data.prefs.BatteryPrefs batteryPrefs;
  public app.domain.repository.BatteryRepository batteryModeRepository;
  public data.repository.BatteryScanRepository batteryScanRepository;
  public app.scan.presenter.BatteryService batteryService;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    Cicerone<m_2> cicerone = Cicerone.create(new m_2());
    router = cicerone.getRouter();
    navigatorHolder = cicerone.getNavigatorHolder();
    Cicerone<m_2> tabCicerone = Cicerone.create(new m_2());
    tabRouter = tabCicerone.getRouter();
    tabNavigatorHolder = tabCicerone.getNavigatorHolder();
    analytics = FirebaseAnalytics.getInstance(this);
    adRequest = new AdRequest.Builder().build();
    interstitialAd = new InterstitialAd(this);
    firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    threatsRepository = new ThreatsRepository(this);
    viewModelFactory = new ViewModelFactory(this);
    // [flow] creation
    startPrefs = new app.cleaner.core.data.local.prefs.StartPrefs(this);
    timePrefs = new app.cleaner.core.data.local.prefs.TimePrefs(this);
    // The first run's time; the everyday push counts its first delay from it.
    if (timePrefs.get("FIRST_RUN_TIME") == null) {
      timePrefs.put("FIRST_RUN_TIME", System.currentTimeMillis());
    }
    pushRepository = new app.data.repository.PushRepository(timePrefs, new app.data.prefs.PushPrefs(this));
    internetConnectionRepository = new app.cleaner.core.data.repository.InternetConnectionRepository(this);
    wifiDataRepository = new app.cleaner.core.data.repository.WifiDataRepository(this);
    com.onesignal.OneSignal.startInit(this)
        .setNotificationReceivedHandler(new app.notification.NotificationHandler(this))
        .setNotificationOpenedHandler(new app.notification.NotificationOpenedHandler(this))
        .init();
    firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new app.notification.RemoteConfigListener<Boolean>(this));
    // [tabs] creation
    serviceSettingsRepository = new app.settings.ServiceSettingsRepository(this);
    // [threats] creation
    threatsService = new app.scan.presenter.ThreatsService(this, threatsRepository);
    threatsService.loadApps();
    // [memory] creation
    memoryRepository = new app.domain.repository.MemoryRepository(this);
    memoryService = new app.scan.presenter.ScanPresenter(memoryRepository, threatsRepository);
    // The first junk scan, so that the memory tab and Home have sizes to show.
    memoryService.loadScanResults();
    // [cpu] creation
    cpuRepository = new app.ui.cpu.CpuRepository(this);
    // [battery] creation
    batteryPrefs = new app.data.prefs.BatteryPrefs(this);
    batteryModeRepository = new app.data.repository.BatteryModeRepository(batteryPrefs);
    batteryScanRepository = new data.repository.BatteryScanRepository(batteryPrefs);
    batteryService = new app.scan.presenter.BatteryService(batteryModeRepository);
  }
}
