/*
 * Runs a timed, two-phase battery scan for BatteryScanFragment. Start stores the texts, cycles
 * them as ShowText effects over scanIntervalMillis and loads the installed apps on the io
 * scheduler. ScanApps then either completes at once for an empty list or steps through the apps
 * over the same interval, after which ScanTickRunnable marks the scan completed. The current
 * ScanState is kept in state and mirrored to viewState with postValue, while effects go to events.
 * onCleared stops every timer and subscription.
 */
package app.battery.scan;

import android.os.Handler;

import app.base.BatteryViewModel;
import app.battery.scan.model.ScanEffect;
import app.battery.scan.model.ScanEvent;
import app.battery.scan.model.ScanState;
import app.battery.scan.model.ScanStatus;
import app.cleaner.booster.presentation.extensions.ViewAnimator;

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;

import app.scan.presenter.BatteryService;
import app.cleaner.core.data.models.MemoryCacheAppInfo;
import data.repository.BatteryScanRepository;
import app.domain.repository.ThreatsRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class BatteryScanViewModel extends BatteryViewModel<ScanState, ScanEffect, ScanEvent> {
  public final BatteryService batteryService;
  public final ThreatsRepository threatsRepository;
  public final BatteryScanRepository batteryScanRepository;

  /**
   * Total length of each phase in milliseconds; the text and app ticks divide it evenly.
   */
  public long scanIntervalMillis = 6000L;
  public ArrayList<String> texts;
  public final CompositeDisposable textsDisposables = new CompositeDisposable();
  public final CompositeDisposable threatsDisposables = new CompositeDisposable();
  public final CompositeDisposable appDisposables = new CompositeDisposable();
  /**
   * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
   * constructs the view model.
   */
  public final Handler handler = new Handler();
  public BatteryMode batteryMode;

  public BatteryScanViewModel(ThreatsRepository threatsRepository, BatteryScanRepository batteryScanRepository, BatteryService batteryService) {
    this.threatsRepository = threatsRepository;
    this.batteryScanRepository = batteryScanRepository;
    this.batteryService = batteryService;
    // Starts with Initial status and no apps. The fragment's observer reacts to that by sending
    // Start.
    ScanState initialState = (ScanState) (state = new ScanState(null, ScanStatus.Initial.INSTANCE, null, 4));
    viewState.postValue(initialState);
  }

  public static final void postEffect(BatteryScanViewModel viewModel, ScanEffect effect) {
    viewModel.events.postValue(effect);
  }

  /**
   * Keeps the state field and viewState in step; helpers outside this class go through it instead
   * of touching state directly.
   */
  public static final void updateState(BatteryScanViewModel viewModel, ScanState newState) {
    viewModel.state = newState;
    viewModel.viewState.postValue(newState);
  }

  public void onViewEvent(ScanEvent viewEvent) {
    if(viewEvent instanceof ScanEvent.Start) {
      this.texts = ((ScanEvent.Start) viewEvent).texts;
      // TextsFinishedRunnable runs once the full interval has elapsed.
      this.handler.postDelayed(new TextsFinishedRunnable(this), this.scanIntervalMillis);
      CompositeDisposable textsDisposables = this.textsDisposables;
      long interval = this.scanIntervalMillis;
      ArrayList<String> textList = texts;
      if(textList == null) {
        Intrinsics.throwUninitializedPropertyAccessException("texts");
        throw null;
      }
      // Shows the texts one after another over the scan duration
      Disposable textsSubscription = Observable.interval(interval / textList.size(), TimeUnit.MILLISECONDS)
          .map(new TextTickMapper<>(this))
          .subscribe(new TextTickConsumer<>(this));
      ViewAnimator.addDisposable(textsDisposables, textsSubscription);
      CompositeDisposable threatsDisposables = this.threatsDisposables;
      // Apps load on the io scheduler, and results or errors are delivered on the main thread to
      // the two consumers.
      Disposable threatsSubscription = threatsRepository.getApps()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new InstalledAppsConsumer<>(this), new InstalledAppsErrorConsumer<>(this));
      ViewAnimator.addDisposable(threatsDisposables, threatsSubscription);
    } else if(viewEvent instanceof ScanEvent.ScanApps) {
      List<MemoryCacheAppInfo> apps = ((ScanState) getState()).apps;
      // ScanApps requires the app list to be set already; a null list throws here.
      Intrinsics.checkNotNull(apps);
      if(apps.isEmpty()) {
        ScanState current = getState();
        List<MemoryCacheAppInfo> apps1 = ((ScanState) getState()).apps;
        Intrinsics.checkNotNull(apps1);
        Integer count = apps1.size();
        List<MemoryCacheAppInfo> apps2 = ((ScanState) getState()).apps;
        Intrinsics.checkNotNull(apps2);
        int size = apps2.size();
        // An empty list goes straight to Completed(0) with count 0, without any timer.
        ScanState completed = (ScanState) (state = ScanState.copy$default(current, null,
            new ScanStatus.Completed(size), count, 1));
        // The chosen mode is applied even when there is no app to stop
        if(batteryMode != null) {
          batteryService.batteryMode = batteryMode;
          batteryScanRepository.saveBatteryMode(batteryMode);
        }
        batteryService.lastOptimizeTime = System.currentTimeMillis();
        viewState.postValue(completed);
      } else {
        // ScanTickRunnable ends the app phase after the full interval.
        this.handler.postDelayed(new ScanTickRunnable(this), this.scanIntervalMillis);
        List<MemoryCacheAppInfo> apps2 = ((ScanState) getState()).apps;
        Intrinsics.checkNotNull(apps2);
        int size = apps2.size();
        CompositeDisposable appDisposables = this.appDisposables;
        // Steps through the apps evenly over the scan duration
        Disposable appsSubscription = Observable.interval(this.scanIntervalMillis / size, TimeUnit.MILLISECONDS)
            .map(new AppTickMapper<>(this))
            .subscribe(new AppTickConsumer<>(this, size));
        ViewAnimator.addDisposable(appDisposables, appsSubscription);
      }
    }
  }

  /**
   * Throws if read before a Start event has stored texts.
   */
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
  protected void onCleared() {
    // A disposed CompositeDisposable also disposes anything added later, so no subscription can
    // outlive the view model.
    this.threatsDisposables.dispose();
    this.textsDisposables.dispose();
    this.appDisposables.dispose();
    // A null token removes every pending runnable, so neither TextsFinishedRunnable nor
    // ScanTickRunnable fires after clearing.
    this.handler.removeCallbacksAndMessages(null);
  }
}
