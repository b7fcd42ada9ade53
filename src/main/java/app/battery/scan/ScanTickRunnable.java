/*
 * Posted by BatteryScanViewModel on its handler one scan interval after a ScanApps event with a
 * non-empty app list, and runs on that handler's thread.
 */
package app.battery.scan;

import app.battery.scan.model.ScanState;
import app.battery.scan.model.ScanStatus;

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;

import app.scan.presenter.BatteryService;
import app.cleaner.core.data.models.MemoryCacheAppInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Ends the app scan: stores the chosen battery mode and marks the scan as completed
public final class ScanTickRunnable implements Runnable {
  public final BatteryScanViewModel bViewModel;

  public ScanTickRunnable(BatteryScanViewModel bViewModel) {
    this.bViewModel = bViewModel;
  }

  @Override
  public final void run() {
    BatteryScanViewModel viewModel = this.bViewModel;
    BatteryMode batteryMode = viewModel.batteryMode;
    // The mode and the optimize time are stored only when a mode was set; otherwise the scan
    // completes without touching the service or the repository.
    if(batteryMode != null) {
      BatteryService batteryService = viewModel.batteryService;
      if(batteryService == null) {
        throw null;
      }
      batteryService.batteryMode = batteryMode;
      batteryService.lastOptimizeTime = System.currentTimeMillis();
      this.bViewModel.batteryScanRepository.saveBatteryMode(batteryMode);
    }
    BatteryScanViewModel target = this.bViewModel;
    ScanState current = BatteryScanViewModel.stateOf(target);
    List<MemoryCacheAppInfo> apps = BatteryScanViewModel.stateOf(this.bViewModel).apps;
    Intrinsics.checkNotNull(apps);
    Integer count = apps.size();
    List<MemoryCacheAppInfo> apps2 = BatteryScanViewModel.stateOf(this.bViewModel).apps;
    Intrinsics.checkNotNull(apps2);
    int size = apps2.size();
    // Both the Completed status and the count come from the app list size. For example, 5 apps
    // post Completed(5) with count 5, which leads the fragment to show the ad or open the result
    // screen.
    BatteryScanViewModel.updateState(target,
        ScanState.copy$default(current, null, new ScanStatus.Completed(size), count, 1));
  }
}
