/*
 * Runs the battery-scan screen as a view of BatteryScanViewModel's state machine. onCreate injects
 * the factory, router, ad and ad request. onViewCreated then builds the view model, observes its
 * viewState and one-off events, wires the back button, starts the intro animation, hands the
 * selected battery mode to the view model and loads the interstitial ad. Each status change drives
 * the next step: Initial sends Start, AppsLoaded sends ScanApps and switches layouts, AppScanned
 * updates the current app row, and Completed shows the ad or opens the result screen. Views are
 * looked up through a per-view cache that is cleared when the view is destroyed.
 */
package app.battery.scan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.cleaner.booster.presentation.base.BaseFragment;
import app.di.Injector;
import app.base.BatteryViewModel;
import app.battery.ScanResultScreen;
import app.battery.scan.model.ScanEffect;
import app.battery.scan.model.ScanEvent;
import app.battery.scan.model.ScanState;
import app.battery.scan.model.ScanStatus;
import app.notification2.LiveEventSource;
import app.notification2.ViewModelFactory;
import app.cleaner.booster.presentation.extensions.ViewAnimator;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pl.droidsonroids.gif.GifImageView;

import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

public final class BatteryScanFragment extends BaseFragment {
  /**
   * Maps a boxed view id to the view found for it; created lazily by getCachedView.
   */
  public HashMap viewCache;

  public BatteryScanViewModel viewModel;

  /**
   * Copied into the view model in onViewCreated, so it only has an effect if it is assigned before
   * the view is created; otherwise MODE_NORMAL is used.
   */
  public BatteryMode batteryMode = BatteryMode.MODE_NORMAL;
  /**
   * The factory, ad, ad request and router are set by Injector.inject in onCreate; each read below
   * throws an uninitialized-property exception if one is still null.
   */
  public ViewModelFactory factory;
  public InterstitialAd interstitialAd;
  public AdRequest adRequest;
  public Router router;

  public BatteryScanFragment() {
    super(R.layout.fragment_battery_scan);
  }

  /**
   * Returns the cached view for the id, or looks it up under the root view and caches it. It
   * returns null while the fragment has no view. A null lookup is stored too, but it is retried on
   * the next call because a null hit is treated as a miss.
   */
  public View getCachedView(int viewId) {
    if(viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = (View) viewCache.get(viewId);
    if(view == null) {
      View root = getView();
      if(root == null) {
        return null;
      }
      view = root.findViewById(viewId);
      viewCache.put(viewId, view);
    }
    return view;
  }

  // Drops the cached views together with the fragment's view
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    HashMap hashMap = viewCache;
    if(hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public void clearFindViewByIdCache() {
    HashMap hashMap = viewCache;
    if(hashMap != null) {
      hashMap.clear();
    }
  }

  public static final int DEFAULT_INDEX = 0;

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    ViewModelProvider.Factory viewModelFactory = this.factory;
    if(viewModelFactory == null) {
      // The Intrinsics call always throws, so the following throw null is never reached; the same
      // pair guards each late-set field below.
      Intrinsics.throwUninitializedPropertyAccessException("factory");
      throw null;
    }
    // Scoped to this fragment, so the same view model instance, with its timers and subscriptions,
    // survives configuration changes of this fragment.
    BatteryScanViewModel batteryScanViewModel = new ViewModelProvider(this, viewModelFactory).get(BatteryScanViewModel.class);
    this.viewModel = batteryScanViewModel;
    // Bound to the view lifecycle, so LiveData delivers states only while the view is started. The
    // Initial state is therefore handled after onViewCreated has already set batteryMode on the
    // view model.
    batteryScanViewModel.viewState.observe(getViewLifecycleOwner(), new Observer() {
      @Override
      public void onChanged(Object obj) {
        ScanState state = (ScanState) obj;
        BatteryScanFragment fragment = BatteryScanFragment.this;
        ScanStatus status = state.status;
        if(status instanceof ScanStatus.Initial) {
          BatteryScanViewModel scanViewModel = fragment.viewModel;
          if(scanViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
          }
          // These three texts become the Start event. The view model shows one every 6000 / 3 =
          // 2000 ms over the scan.
          String[] texts = new String[3];
          texts[0] = fragment.getString(R.string.stopping_background_apps);
          texts[1] = fragment.getString(R.string.removing_stale_processes);
          texts[2] = fragment.getString(R.string.optimizing_battery_usage);
          ArrayList<String> list = CollectionsKt.arrayListOf(texts);
          scanViewModel.onViewEvent(new ScanEvent.Start(list));
        } else if(status instanceof ScanStatus.AppsLoaded) {
          // A null app list skips the app scan entirely and opens the result screen with a count
          // of 0.
          if(state.apps != null) {
            BatteryScanViewModel scanViewModel = fragment.viewModel;
            if(scanViewModel == null) {
              Intrinsics.throwUninitializedPropertyAccessException("viewModel");
              throw null;
            }
            // ScanApps is sent only with a non-null list, because the view model checks apps for
            // null when handling it.
            scanViewModel.onViewEvent(ScanEvent.ScanApps.INSTANCE);
            ImageButton imageButton = (ImageButton) fragment.getCachedView(R.id.buttonGoBack);
            imageButton.setVisibility(View.GONE);
            TextView textView3 = (TextView) fragment.getCachedView(R.id.textViewBatterySaver);
            textView3.setVisibility(View.GONE);
            ImageView gifImageView = (GifImageView) fragment.getCachedView(R.id.imageViewAnimation);
            gifImageView.setVisibility(View.GONE);
            TextView textView4 = (TextView) fragment.getCachedView(R.id.textViewText);
            textView4.setVisibility(View.GONE);
            // Hides the intro views and reveals the per-app scan layout.
            View layout = fragment.getCachedView(R.id.layoutBatteryAppsScan);
            layout.setVisibility(View.VISIBLE);
            // Keep the app icon square
            ImageView imageView1 = (ImageView) fragment.getCachedView(R.id.imageViewAppImage);
            imageView1.getLayoutParams().height = imageView1.getWidth();
            imageView1.requestLayout();
            GifImageView secondAnimation = (GifImageView) fragment.getCachedView(R.id.imageViewSecondAnimation);
            // The circle and battery animations start together with the app-by-app scan.
            ViewAnimator.playAnimation(secondAnimation, R.raw.circle, false, null);
            GifImageView gifImageView2 = (GifImageView) fragment.getCachedView(R.id.imageViewBatteryAnimation);
            ViewAnimator.playAnimation(gifImageView2, R.raw.battery, false, null);
          } else {
            Router router = fragment.router;
            if(router == null) {
              Intrinsics.throwUninitializedPropertyAccessException("router");
              throw null;
            }
            ScanResultScreen screen = new ScanResultScreen(0);
            router.navigateTo(FragmentScreen.Companion.invoke(null, false, screen));
          }
        } else if(status instanceof ScanStatus.Completed) {
          // This branch itself does not navigate when the ad is loaded and shown.
          InterstitialAd ad = fragment.interstitialAd;
          if(ad == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
          }
          if(ViewAnimator.isAdLoaded(ad)) {
            InterstitialAd loadedAd = fragment.interstitialAd;
            if(loadedAd == null) {
              Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
              throw null;
            }
            loadedAd.show();
          } else {
            Router router = fragment.router;
            if(router == null) {
              Intrinsics.throwUninitializedPropertyAccessException("router");
              throw null;
            }
            // When no ad is ready, the result count comes from the Completed status. For example,
            // Completed(5) opens ScanResultScreen(5).
            int count = ((ScanStatus.Completed) state.status).count;
            ScanResultScreen screen = new ScanResultScreen(count);
            router.navigateTo(FragmentScreen.Companion.invoke(null, false, screen));
          }
        } else if(status instanceof ScanStatus.AppScanned) {
          Log.d("LOG_DEBUG", "App scanned: " + ((ScanStatus.AppScanned) state.status).app);
          ScanStatus.AppScanned scanned = (ScanStatus.AppScanned) state.status;
          TextView textView = (TextView) fragment.getCachedView(R.id.textViewHibernationApp);
          Object[] formatArgs = new Object[1];
          // The app's display name is resolved from its package name and formatted into the
          // hibernating_app string.
          String packageName = scanned.app.packageInfo.packageName;
          formatArgs[0] = ViewAnimator.getAppName(fragment, packageName);
          textView.setText(fragment.getString(R.string.hibernating_app, formatArgs));
          TextView textView2 = (TextView) fragment.getCachedView(R.id.textViewAppValue);
          // The scanned app's index and the total are passed as the two format arguments of
          // app_value_stopped.
          textView2.setText(fragment.getString(R.string.app_value_stopped,
              Integer.valueOf(scanned.index), Integer.valueOf(scanned.total)));
          ((ImageView) fragment.getCachedView(R.id.imageViewAppImage))
              .setImageDrawable(ViewAnimator.getAppIcon(fragment, scanned.app.packageInfo.packageName));
        }
      }
    });
    // A separate stream for one-off effects. ShowText replaces the scan text, and ShowError goes
    // to the base class showError.
    LiveEventSource events = batteryScanViewModel.events;
    LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
    events.observe(lifecycleOwner, new Observer() {
      @Override
      public void onChanged(Object obj) {
        ScanEffect effect = (ScanEffect) obj;
        BatteryScanFragment fragment = BatteryScanFragment.this;
        if(effect instanceof ScanEffect.ShowText) {
          TextView textView3 = (TextView) fragment.getCachedView(R.id.textViewText);
          textView3.setText(((ScanEffect.ShowText) effect).text);
        } else if(effect instanceof ScanEffect.ShowError) {
          fragment.showError(((ScanEffect.ShowError) effect).message);
        }
      }
    });
    // The back button and the system back both call router.exit().
    ImageButton button1 = (ImageButton) getCachedView(R.id.buttonGoBack);
    button1.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Router router = BatteryScanFragment.this.router;
        if(router == null) {
          Intrinsics.throwUninitializedPropertyAccessException("router");
          throw null;
        }
        router.exit();
      }
    });

    // The intro scan animation plays while the Start texts cycle.
    GifImageView gifImageView = (GifImageView) getCachedView(R.id.imageViewAnimation);
    ViewAnimator.playAnimation(gifImageView, R.raw.battery_scan, false, null);
    BatteryScanViewModel scanViewModel = this.viewModel;
    if(scanViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    // Must be set before ScanApps is handled, because both the empty-list branch and
    // ScanTickRunnable read it from the view model.
    scanViewModel.batteryMode = this.batteryMode;
    InterstitialAd ad = this.interstitialAd;
    if(ad == null) {
      Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
      throw null;
    }
    AdRequest request = this.adRequest;
    if(request == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adRequest");
      throw null;
    }
    // Opens the result screen with the current app count once the ad is done
    final class NavigateToResult extends Lambda<Unit> implements Function0<Unit> {
      @Override
      public Unit invoke() {
        // Reads the state when the callback runs, not when it was created, so the count reflects
        // the scan progress at that moment.
        BatteryScanFragment fragment = BatteryScanFragment.this;
        Router router = fragment.router;
        if(router == null) {
          Intrinsics.throwUninitializedPropertyAccessException("router");
          throw null;
        }
        BatteryViewModel currentViewModel = fragment.viewModel;
        if(currentViewModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("viewModel");
          throw null;
        }
        Object value = currentViewModel.viewState.getValue();
        // getValue() is null while no value was set
        ScanState state = (ScanState) value;
        Integer count;
        int intValue;
        // A missing state or a null count both fall back to 0, so ScanResultScreen always gets an
        // int.
        if(state != null && (count = state.count) != null) {
          intValue = count;
        } else {
          intValue = 0;
        }
        router.navigateTo(FragmentScreen.Companion.invoke(null, false, new ScanResultScreen(intValue)));
        return Unit.INSTANCE;
      }

      public NavigateToResult() {
        super(0);
      }
    }
    // The NavigateToResult instance is handed to the ad loader as its callback.
    ViewAnimator.loadInterstitialAd(ad, request, new NavigateToResult());
  }

  @Override
  public void onBackPressed() {
    // System back leaves the screen through the router, like the on-screen back button.
    Router router = this.router;
    if(router == null) {
      Intrinsics.throwUninitializedPropertyAccessException("router");
      throw null;
    }
    router.exit();
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Injection runs before super.onCreate, so every injected field is set before the base class
    // and onViewCreated read them.
    Injector.inject(this);
    super.onCreate(bundle);
  }
}
