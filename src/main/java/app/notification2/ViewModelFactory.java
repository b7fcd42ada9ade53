package app.notification2;

import androidx.lifecycle.ViewModel;

import com.DU.antivirus.cleaner.boosterapp.App;

/**
 * Creates every view model of the app from the singletons of App.
 */
public final class ViewModelFactory implements g.p.x {
  private final App app;

  public ViewModelFactory(App app) {
    this.app = app;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // [flow] view models
    if (modelClass == c.a.a.a.a.total.TotalScanViewModel.class) return (T) new c.a.a.a.a.total.TotalScanViewModel();
    // [tabs] view models
    if (modelClass == app.home.HomeViewModel.class) {
      return (T) new app.home.HomeViewModel(app, app.analytics, app.threatsService, app.memoryService,
          app.cpuRepository, app.batteryService, app.startPrefs, new app.home.SharedReferrerClient(app));
    }
    // [threats] view models
    if (modelClass == c.a.a.a.a.threats.ThreatsScanViewModel.class) return (T) new c.a.a.a.a.threats.ThreatsScanViewModel(app.threatsService);
    if (modelClass == app.threats.ui.ThreatScanResultViewModel.class) return (T) new app.threats.ui.ThreatScanResultViewModel(app.threatsService);
    // [memory] view models
    if (modelClass == app.ui.memory.MemoryViewModel.class) return (T) new app.ui.memory.MemoryViewModel();
    if (modelClass == app.memory.ui.MemoryScanViewModel.class) return (T) new app.memory.ui.MemoryScanViewModel(app.memoryService);
    // [cpu] view models
    if (modelClass == app.ui.cpu.CpuViewModel.class) return (T) new app.ui.cpu.CpuViewModel(app.cpuRepository);
    if (modelClass == app.cpu.scan.ScanPresenter.class) return (T) new app.cpu.scan.ScanPresenter(app.cpuRepository);
    // [battery] view models
    if (modelClass == app.battery.mode.BatteryViewModel.class) return (T) new app.battery.mode.BatteryViewModel();
    if (modelClass == app.battery.scan.BatteryScanViewModel.class) return (T) new app.battery.scan.BatteryScanViewModel(app.threatsRepository, app.batteryScanRepository, app.batteryService);
    throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
  }

  @Override
  public <T extends g.p.w> T a(Class<T> modelClass) {
    return create(modelClass);
  }
}
