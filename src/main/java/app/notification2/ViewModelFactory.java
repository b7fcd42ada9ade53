/*
 * Creates the app's view models on request. The requested class is compared by identity against a
 * fixed list, and the matching constructor is called with the services that App holds. Each call
 * builds a new instance. A subclass or any unlisted class reaches the final exception.
 */
package app.notification2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.battery.mode.BatteryViewModel;
import app.battery.scan.BatteryScanViewModel;
import app.cpu.scan.ScanPresenter;
import app.home.HomeViewModel;
import app.home.SharedReferrerClient;
import app.memory.ui.MemoryScanViewModel;
import app.threats.ui.ThreatScanResultViewModel;
import app.ui.cpu.CpuViewModel;
import app.ui.memory.MemoryViewModel;
import c.a.a.a.a.threats.ThreatsScanViewModel;
import c.a.a.a.a.total.TotalScanViewModel;
import com.DU.antivirus.cleaner.boosterapp.App;

/**
 * Creates every view model of the app from the singletons of App.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
  private final App app;

  public ViewModelFactory(App app) {
    this.app = app;
  }

  /**
   * The casts are sound because each branch returns an instance of exactly the class it compared
   * against.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    if (modelClass == TotalScanViewModel.class) return (T) new TotalScanViewModel();
    if (modelClass == HomeViewModel.class) {
      // HomeViewModel takes the most dependencies, plus a SharedReferrerClient made fresh for each
      // instance.
      return (T) new HomeViewModel(app, app.analytics, app.threatsService, app.memoryService,
          app.cpuRepository, app.batteryService, app.startPrefs, new SharedReferrerClient(app));
    }
    if (modelClass == ThreatsScanViewModel.class) return (T) new ThreatsScanViewModel(app.threatsService);
    if (modelClass == ThreatScanResultViewModel.class) return (T) new ThreatScanResultViewModel(app.threatsService);
    if (modelClass == MemoryViewModel.class) return (T) new MemoryViewModel();
    if (modelClass == MemoryScanViewModel.class) return (T) new MemoryScanViewModel(app.memoryService);
    if (modelClass == CpuViewModel.class) return (T) new CpuViewModel(app.cpuRepository);
    // This is the ScanPresenter from app.cpu.scan, built over the CPU repository. It is not the
    // app.scan.presenter ScanPresenter that MemoryScanViewModel takes.
    if (modelClass == ScanPresenter.class) return (T) new ScanPresenter(app.cpuRepository);
    if (modelClass == BatteryViewModel.class) return (T) new BatteryViewModel();
    if (modelClass == BatteryScanViewModel.class) return (T) new BatteryScanViewModel(app.threatsRepository, app.batteryScanRepository, app.batteryService);
    // Reached for any class not matched above; the message names that class.
    throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
  }
}
