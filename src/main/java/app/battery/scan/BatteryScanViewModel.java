package app.battery.scan;

import android.os.Handler;

import app.base.BatteryViewModel;
import app.battery.scan.model.ScanEffect;
import app.battery.scan.model.ScanEvent;
import app.battery.scan.model.ScanState;
import app.battery.scan.model.ScanStatus;
import app.extensions.ViewAnimator;

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;

import app.scan.presenter.BatteryService;
import data.models.MemoryCacheAppInfo;
import data.repository.BatteryScanRepository;
import data.repository.ThreatsRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the battery scan. The text phase and the app phase each span scanIntervalMillis.
 */
public final class BatteryScanViewModel extends BatteryViewModel<ScanState, ScanEffect, ScanEvent> {
  public final BatteryService batteryService;
  public final ThreatsRepository threatsRepository;
  public final BatteryScanRepository batteryScanRepository;

  /**
   * Both timelines divide this by their item count, so the whole scan lasts about this long.
   */
  public long scanIntervalMillis = 6000L;
  public ArrayList<String> texts;
  public final i.c.r.a texts_a = new i.c.r.a();
  public final i.c.r.a threats_a = new i.c.r.a();
  public final i.c.r.a app_a = new i.c.r.a();
  public final Handler handler = new Handler();
  public BatteryMode batteryMode;

  public BatteryScanViewModel(ThreatsRepository threatsRepository, BatteryScanRepository batteryScanRepository, BatteryService batteryService) {
    this.threatsRepository = threatsRepository;
    this.batteryScanRepository = batteryScanRepository;
    this.batteryService = batteryService;
    // Starts in Initial, which makes the fragment send Start with its texts.
    ScanState initialState = (ScanState) (state = new ScanState(null, ScanStatus.Initial.INSTANCE, null, 4));
    viewState.i(initialState);
  }

  public static final void postEffect(BatteryScanViewModel viewModel, ScanEffect effect) {
    viewModel.events.i(effect);
  }

  public static final void updateState(BatteryScanViewModel viewModel, ScanState newState) {
    viewModel.state = newState;
    viewModel.viewState.i(newState);
  }

  public void onViewEvent(ScanEvent viewEvent) {
    if(viewEvent instanceof ScanEvent.Start) {
      this.texts = ((ScanEvent.Start) viewEvent).texts;
      // Runs once after the full interval, alongside the periodic text ticks.
      this.handler.postDelayed(new TextsFinishedRunnable(this), this.scanIntervalMillis);
      i.c.r.a textsDisposables = this.texts_a;
      long interval = this.scanIntervalMillis;
      ArrayList<String> textList = texts;
      if(textList == null) {
        Intrinsics.throwUninitializedPropertyAccessException("texts");
        throw null;
      }
      // Shows the texts one after another over the scan duration
      i.c.r.b textsSubscription = i.c.h_2.b(interval / textList.size(), TimeUnit.MILLISECONDS)
          .a(new TextTickMapper<>(this))
          .c(new TextTickConsumer<>(this));
      ViewAnimator.addDisposable(textsDisposables, textsSubscription);
      i.c.r.a threatsDisposables = this.threats_a;
      // The installed-app list and any load error each go to their own consumer.
      i.c.r.b threatsSubscription = threatsRepository.getInstalledApps()
          .g(i.c.w.a.c_4)
          .d(i.c.q.a.a.a())
          .e(new InstalledAppsConsumer<>(this), new InstalledAppsErrorConsumer<>(this));
      ViewAnimator.addDisposable(threatsDisposables, threatsSubscription);
    } else if(viewEvent instanceof ScanEvent.ScanApps) {
      List<MemoryCacheAppInfo> apps = ((ScanState) getState()).apps;
      Intrinsics.checkNotNull(apps);
      // An empty list completes immediately as Completed(0) with count 0, without starting any
      // timer.
      if(apps.isEmpty()) {
        ScanState current = getState();
        List<MemoryCacheAppInfo> apps1 = ((ScanState) getState()).apps;
        Intrinsics.checkNotNull(apps1);
        Integer count = apps1.size();
        List<MemoryCacheAppInfo> apps2 = ((ScanState) getState()).apps;
        Intrinsics.checkNotNull(apps2);
        int size = apps2.size();
        ScanState completed = (ScanState) (state = ScanState.copy$default(current, null,
            new ScanStatus.Completed(size), count, 1));
        viewState.i(completed);
      } else {
        // ScanTickRunnable ends the scan after the full interval. With 6000 ms and 4 apps, the
        // ticks fall every 1500 ms.
        this.handler.postDelayed(new ScanTickRunnable(this), this.scanIntervalMillis);
        List<MemoryCacheAppInfo> apps2 = ((ScanState) getState()).apps;
        Intrinsics.checkNotNull(apps2);
        int size = apps2.size();
        i.c.r.a appDisposables = this.app_a;
        // Steps through the apps evenly over the scan duration
        i.c.r.b appsSubscription = i.c.h_2.b(this.scanIntervalMillis / size, TimeUnit.MILLISECONDS)
            .a(new AppTickMapper<>(this))
            .c(new AppTickConsumer<>(this, size));
        ViewAnimator.addDisposable(appDisposables, appsSubscription);
      }
    }
  }

  public static final ArrayList textsOf(BatteryScanViewModel viewModel) {
    ArrayList<String> textList = viewModel.texts;
    if(textList == null) {
      Intrinsics.throwUninitializedPropertyAccessException("texts");
      throw null;
    }
    return textList;
  }

  public static final ScanState stateOf(BatteryScanViewModel viewModel) {
    return viewModel.getState();
  }

  // Called when the view model is cleared: stops timers and subscriptions
  @Override
  public void a() {
    this.threats_a.h();
    this.texts_a.h();
    this.app_a.h();
    this.handler.removeCallbacksAndMessages(null);
  }
}
