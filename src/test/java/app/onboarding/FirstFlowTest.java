/*
 * Drives MainActivity under Robolectric from a clean first launch to Home. Each test builds the
 * activity with the privacy-agreement extra and calls RunApp.run after each step so posted work
 * can run. It then checks which fragment fills R.id.container and, inside the tabs,
 * R.id.tabFragmentContainer. The total scan's Rx timers run on the TestScheduler installed in
 * setUp, so scanAt moves scan time explicitly before the UI is read. Analytics events are read
 * back from the FirebaseAnalytics log tag, and every controller a test builds is kept in started
 * so tearDown can close it.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.cleaner.booster.presentation.screens.HomeState;
import app.cleaner.core.data.local.prefs.StartPrefs;
import app.home.HomeFragment;
import app.main.tabs.MainTabFragment;
import app.scan.start.StartScanFragment;
import app.ui.ConsentDialog;
import c.a.a.a.a.total.TotalScanFragment;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.RunApp;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.privacypolicy.PrivacyPolicyActivity;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The first flow in MainActivity: onboarding, start scan, total scan, Home with the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class FirstFlowTest {
  /** An ad server: each load replaces the ad and completes a moment after it starts. */
  @Implements(InterstitialAd.class)
  public static class SlowAd {
    /**
     * Static so a test can reset it without holding the ad instance; it is shared by every ad and
     * every test in the JVM, which is why the test using this shadow clears it first.
     */
    static boolean loaded;

    @Implementation
    protected void loadAd(AdRequest request) {
      // Clearing first means a fresh request is never reported loaded before its posted completion
      // runs.
      loaded = false;
      // Completion is posted to the main looper instead of done inline, so isLoaded stays false
      // until the looper next runs, for example during the scan's RunApp.run calls.
      new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    @Implementation
    protected boolean isLoaded() {
      return loaded;
    }
  }

  /**
   * Replaces Rx's computation scheduler in setUp, so timer-based scan work moves only when a test
   * calls advanceTimeTo.
   */
  private final TestScheduler time = new TestScheduler();
  /**
   * Every activity controller a test builds, so tearDown can take each one through pause, stop and
   * destroy.
   */
  private final List<ActivityController<?>> started = new ArrayList<>();

  @Before
  public void setUp() {
    // Installed before any activity is built, so timers created while the activity is being set up
    // already use the test clock.
    RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
  }

  @After
  public void tearDown() {
    for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    // The Rx hooks are static; resetting them gives the next test the default schedulers.
    RxJavaPlugins.reset();
  }

  /**
   * Passing false gives the clean-install start screen and true gives the main tabs, as the tests
   * below check.
   */
  private MainActivity main(boolean agreed) {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
        new Intent(App.instance, MainActivity.class).putExtra("IsAgreeWithPrivacyPolicyExtra", agreed)).setup();
    started.add(controller);
    RunApp.run(200);
    return controller.get();
  }

  /**
   * The root screen in the activity's container; the tab's fragment sits one level down, in this
   * fragment's child manager.
   */
  private static Fragment shown(MainActivity main) {
    return main.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  private static Fragment tab(MainActivity main) {
    // Assumes shown() is the tabs fragment; on other screens this lookup finds nothing.
    return shown(main).getChildFragmentManager().findFragmentById(R.id.tabFragmentContainer);
  }

  private static boolean logged(String event) {
    // Requires the exact message "event <name>", so other lines under the same tag, such as
    // parameter lines, never match.
    return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.equals("event " + event));
  }

  private static String text(MainActivity main, int id) {
    return ((TextView) main.findViewById(id)).getText().toString();
  }

  /** A clean install's MainActivity with the total scan opened by App's router. */
  private MainActivity totalScan() {
    MainActivity main = main(false);
    // Navigates with the router instead of clicking Get Started and Start, so the scan starts at
    // time zero on the fresh test clock.
    App.instance.router.navigateTo(FragmentScreen.Companion.invoke(null, true, HomeState.scanStart));
    RunApp.run(200);
    return main;
  }

  /** Moves the scan's Rx ticks to this time and lets the main looper deliver them. */
  private void scanAt(long millis) {
    // Absolute time, not a delta: calls with 2500, 5000 and so on move the clock to each mark
    // counted from the scan's start.
    time.advanceTimeTo(millis, TimeUnit.MILLISECONDS);
    RunApp.run(100);
  }

  @Test
  public void agreedMainActivityOpensTheMainTabsWithHomeFirst() {
    MainActivity main = main(true);
    assertEquals(MainTabFragment.class, shown(main).getClass());
    assertEquals(HomeFragment.class, tab(main).getClass());
  }

  @Test
  public void startScreenUnderlinesThePrivacyTextWhichOpensThePolicyAndBackClosesTheApp() {
    MainActivity main = main(false);
    assertTrue(logged("getstarted_screen"));
    TextView privacy = main.findViewById(R.id.textViewPrivacyPolicy);
    Spanned spanned = (Spanned) privacy.getText();
    // Exactly one underline span over the whole privacy text.
    assertEquals(1, spanned.getSpans(0, spanned.length(), UnderlineSpan.class).length);

    privacy.performClick();
    assertTrue(logged("btn_privacy_policy"));
    // The started intent is checked by class name and then fed to a fresh PrivacyPolicyActivity to
    // see what its WebView loads.
    Intent policy = shadowOf(App.instance).getNextStartedActivity();
    assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
    ActivityController<PrivacyPolicyActivity> page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup();
    started.add(page);
    WebView webView = page.get().findViewById(R.id.webViewPrivacyPolicy);
    assertEquals(main.getString(R.string.privacy_policy_url), shadowOf(webView).getLastLoadedUrl());

    // On the start screen, Back finishes MainActivity instead of returning to an earlier screen.
    main.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(main.isFinishing());
  }

  @Test
  public void getStartedOpensTheStartScanWhoseStartOpensTheTotalScan() {
    MainActivity main = main(false);
    main.findViewById(R.id.buttonGetStarted).performClick();
    RunApp.run(200);
    assertEquals(StartScanFragment.class, shown(main).getClass());
    assertTrue(logged("btn_get_started"));
    assertTrue(logged("welcomestart_screen"));
    // A non-null animation on the image shows the start screen animates it once it is shown.
    assertNotNull(main.findViewById(R.id.imageViewShowStart).getAnimation());

    main.findViewById(R.id.buttonStart).performClick();
    RunApp.run(200);
    assertEquals(TotalScanFragment.class, shown(main).getClass());
    assertTrue(logged("btn_start"));
  }

  @Test
  public void totalScanShowsItsTextsInTurnAndTicksToHundredThenOpensHomeInTheTabs() {
    MainActivity main = totalScan();
    assertEquals(TotalScanFragment.class, shown(main).getClass());
    // The i-th text shows once the clock reaches 2500 × (i + 1); for example, detecting_cpu_usage
    // appears at 7500 ms with 75%.
    int[] texts = {R.string.checking_install_apps, R.string.updating_threats_database,
        R.string.detecting_cpu_usage, R.string.detecting_junk_files};
    for (int i = 0; i < texts.length; i++) {
      scanAt(2500L * (i + 1));
      assertEquals(main.getString(texts[i]), text(main, R.id.textViewText));
      assertEquals(25 * (i + 1) + "%", text(main, R.id.textViewProgress));
      // The bar's value is read by reflection from its "progress" field and must match the percent
      // text.
      assertEquals(25 * (i + 1), (int) ReflectionHelpers.getField(main.findViewById(R.id.progressBar), "progress"));
    }
    // At 10000 ms the scan reads 100% but is still on screen, and only the move to 10100 ms opens
    // the tabs.
    assertEquals(TotalScanFragment.class, shown(main).getClass());
    scanAt(10100);
    assertEquals(MainTabFragment.class, shown(main).getClass());
    assertEquals(HomeFragment.class, tab(main).getClass());
  }

  @Test
  @Config(shadows = SlowAd.class)
  public void totalScanShowsTheInterstitialThatLoadedDuringTheScan() {
    // The static flag outlives earlier tests, so it is cleared before the activity can request an
    // ad.
    SlowAd.loaded = false;
    MainActivity main = totalScan();
    // This is the end time that opens Home when no ad is ready; with SlowAd, the load posted
    // during the scan has completed by then.
    scanAt(10100);
    // The ad is shown: its close, not the scan's end, leads on.
    assertEquals(TotalScanFragment.class, shown(main).getClass());
  }

  @Test
  public void theFirstFlowEndsOnHomeWithTheConsentWhoseAgreementTheNextLaunchReads() {
    MainActivity main = totalScan();
    scanAt(10100);
    ConsentDialog consent = null;
    // The consent is a child of the tabs fragment, so it is looked up in that child manager; if
    // several match, the last one is kept.
    for (Fragment fragment : shown(main).getChildFragmentManager().getFragments()) {
      if (fragment instanceof ConsentDialog) consent = (ConsentDialog) fragment;
    }
    assertNotNull(consent);
    ((AlertDialog) consent.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    RunApp.run(100);
    // A positive click stores PRIVACY_POLICY_AGREE as true in the start prefs.
    assertTrue(App.instance.startPrefs.preferences.getBoolean(StartPrefs.PRIVACY_POLICY_AGREE, false));

    // A fresh SplashActivity stands for the next launch and gets 10500 ms of looper time before
    // its started intent is read.
    started.add(Robolectric.buildActivity(SplashActivity.class).setup());
    RunApp.run(10500);
    Intent next = shadowOf(App.instance).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    // The stored agreement comes back as the same extra that main(true) uses, which opens the tabs
    // directly.
    assertTrue(next.getBooleanExtra("IsAgreeWithPrivacyPolicyExtra", false));
  }
}
