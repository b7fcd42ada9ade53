/*
 * Drives SplashActivity with two shadows. EeaConsent answers the consent library's EEA check and
 * update request from a static answer, and LoadedAd reports a static loaded flag and counts calls
 * to show. Choreographer frames are paused, so time moves only through RunApp.run. Each test reads
 * the activity the splash starts from the application's shadow. After each test, the static shadow
 * state and AppConfig.adsEnabled are put back, and every controller still in started is torn down.
 */
package com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import app.cleaner.core.data.local.prefs.StartPrefs;
import app.notification.AppConfig;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.RunApp;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

/** The launcher splash: consent request, progress, interstitial and the hand-over to MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SplashActivityTest.EeaConsent.class, SplashActivityTest.LoadedAd.class})
public class SplashActivityTest {
  /** A consent server that answers `answer` for a user in the EEA; with null it fails, as offline. */
  @Implements(ConsentInformation.class)
  public static class EeaConsent {
    /**
     * Static so a test can set it before the activity is built; tearDown puts it back to null.
     */
    static ConsentStatus answer;

    @Implementation
    protected boolean isRequestLocationInEeaOrUnknown() {
      return answer != null;
    }

    @Implementation
    protected void requestConsentInfoUpdate(String[] ids, ConsentInfoUpdateListener listener) {
      // Captured before posting, so the reply uses the answer in place at request time.
      ConsentStatus status = answer;
      // Posted to the main looper, so the listener fires only when the test lets the looper run,
      // never inside the request call.
      new Handler(Looper.getMainLooper()).post(() -> {
        if (status == null) listener.onFailedToUpdateConsentInfo("offline"); else listener.onConsentInfoUpdated(status);
      });
    }
  }

  /** An interstitial that has loaded (the ad stand-in never loads one). */
  @Implements(InterstitialAd.class)
  public static class LoadedAd {
    /**
     * Static flag read by isLoaded, and a count of show calls; tearDown clears both.
     */
    static boolean loaded;
    static int shows;

    @Implementation
    protected boolean isLoaded() {
      return loaded;
    }

    @Implementation
    protected void show() {
      shows++;
    }
  }

  // Controllers built by the tests, torn down in tearDown unless a test removes them first.
  private final List<ActivityController<?>> started = new ArrayList<>();

  @Before
  public void setUp() {
    // Frames wait for the clock instead of moving it on: time passes only as the test lets it.
    ShadowChoreographer.setPaused(true);
  }

  @After
  public void tearDown() {
    EeaConsent.answer = null;
    LoadedAd.loaded = false;
    LoadedAd.shows = 0;
    // adsEnabled is a shared static that tests change, so it goes back to true.
    AppConfig.adsEnabled = true;
    for (ActivityController<?> controller : started) controller.pause().stop().destroy();
  }

  private SplashActivity launch(Intent intent) {
    ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
    started.add(controller);
    return controller.get();
  }

  private static Intent opened() {
    // Each call takes the next started intent from the queue, so a later call returns a newer one
    // or null.
    return shadowOf(App.instance).getNextStartedActivity();
  }

  private static int visibility(SplashActivity splash, int id) {
    return splash.findViewById(id).getVisibility();
  }

  @Test
  public void splashFadesInPlaysGifThenWithAdsOnRunsTheLineAndOpensMainWithItsExtras() {
    Bundle pushExtras = new Bundle();
    pushExtras.putString("scan", "memory");
    SplashActivity splash = launch(new Intent(App.instance, SplashActivity.class)
        .putExtra("OPEN_URL", "app://open/memory_scan").putExtra("PUSH_LOG_ID", "log-7").putExtra("PUSH_EXTRAS", pushExtras));
    assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.equals("event loader_screen")));
    assertTrue(splash.findViewById(R.id.textViewTitle).getAnimation() instanceof AlphaAnimation);
    assertTrue(splash.findViewById(R.id.textViewDescription).getAnimation() instanceof AlphaAnimation);

    // At 2900 ms the GIF still shows and the line is hidden; by 3100 ms they have swapped, and
    // nothing has opened yet.
    RunApp.run(2900);
    assertTrue(((ImageView) splash.findViewById(R.id.imageViewProgressBar)).getDrawable() instanceof GifDrawable);
    assertEquals(View.INVISIBLE, visibility(splash, R.id.progressBarLine));
    RunApp.run(200);
    assertEquals(View.INVISIBLE, visibility(splash, R.id.imageViewProgressBar));
    assertEquals(View.VISIBLE, visibility(splash, R.id.progressBarLine));
    assertNull(opened());

    // By 10.3 s in total, with no ad loaded, the splash has opened MainActivity and is finishing.
    RunApp.run(7200);
    Intent main = opened();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    // The default of true makes this fail if the extra is missing, so it checks that an explicit
    // false was sent.
    assertFalse(main.getBooleanExtra("IsAgreeWithPrivacyPolicyExtra", true));
    assertEquals("app://open/memory_scan", main.getStringExtra("OPEN_URL"));
    assertEquals("log-7", main.getStringExtra("PUSH_LOG_ID"));
    assertEquals("memory", main.getBundleExtra("PUSH_EXTRAS").getString("scan"));
    assertTrue(splash.isFinishing());
  }

  @Test
  public void withAdsOffTheRunnableOpensMainAtOnceAndTheStoppedSplashDropsTheFallback() {
    // With ads off, MainActivity opens by 3.1 s, and the progress line never appears.
    AppConfig.adsEnabled = false;
    SplashActivity splash = launch(new Intent(App.instance, SplashActivity.class));
    RunApp.run(3100);
    assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
    assertEquals(View.INVISIBLE, visibility(splash, R.id.progressBarLine));
    assertTrue(splash.isFinishing());
    // Removing the controller keeps tearDown from destroying it twice. Eleven more seconds after
    // the stop must open nothing further.
    started.remove(0).pause().stop().destroy();
    RunApp.run(11000);
    assertNull(opened());
  }

  @Test
  public void inTheEeaAHandledStatusKeepsANewRequestAndAnUnknownOneGoesThroughTheForm() {
    EeaConsent.answer = ConsentStatus.PERSONALIZED;
    SplashActivity handled = launch(new Intent(App.instance, SplashActivity.class));
    RunApp.run(3100);
    // PERSONALIZED gives the splash its own ad request, while UNKNOWN leaves it sharing the app's
    // request.
    assertNotSame(App.instance.adRequest, handled.adRequest);
    assertEquals(View.VISIBLE, visibility(handled, R.id.progressBarLine));

    EeaConsent.answer = ConsentStatus.UNKNOWN;
    SplashActivity unknown = launch(new Intent(App.instance, SplashActivity.class));
    RunApp.run(3100);
    assertSame(App.instance.adRequest, unknown.adRequest);
    assertTrue(ShadowLog.getLogsForTag("ConsentInformation").stream()
        .anyMatch(item -> item.msg.equals("consent status set to UNKNOWN")));
    // The form fails to load (offline), and its error callback moves the splash on.
    assertEquals(View.VISIBLE, visibility(unknown, R.id.progressBarLine));
  }

  @Test
  public void aLoadedAdClearsTheFallbackAndClosingItOpensMain() {
    App.instance.startPrefs.preferences.edit().putBoolean(StartPrefs.PRIVACY_POLICY_AGREE, true).commit();
    LoadedAd.loaded = true;
    launch(new Intent(App.instance, SplashActivity.class));
    // 20.7 s in total: the ad is shown once, and MainActivity does not open while it is up.
    RunApp.run(3000 + 7200 + 10500);
    assertEquals(1, LoadedAd.shows);
    assertNull(opened());

    // Calling the listener's onAdClosed directly stands for the user closing the ad.
    App.instance.interstitialAd.getAdListener().onAdClosed();
    Intent main = opened();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    // The default of false makes this pass only when an explicit true was sent.
    assertTrue(main.getBooleanExtra("IsAgreeWithPrivacyPolicyExtra", false));
  }

  @Test
  public void aNewIntentRefreshesOnlyTheOpenUrl() {
    ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
        new Intent().putExtra("OPEN_URL", "first").putExtra("PUSH_LOG_ID", "log-1")).setup();
    started.add(controller);
    // After a new intent, only OPEN_URL comes from it; PUSH_LOG_ID still comes from the first
    // intent.
    controller.newIntent(new Intent().putExtra("OPEN_URL", "second").putExtra("PUSH_LOG_ID", "log-2"));
    controller.get().openMainActivity(false);
    Intent main = opened();
    assertEquals("second", main.getStringExtra("OPEN_URL"));
    assertEquals("log-1", main.getStringExtra("PUSH_LOG_ID"));
  }
}
