/*
 * Robolectric tests of MainActivity's tab container, plus the static helpers HomeFragmentTest
 * reuses to launch the activity, idle the main looper, find the tabs and the screen shown, tap
 * views and read analytics events. The tests cover bottom navigation and screens opened over the
 * event bus, the ad banner, the threats badge, the service settings screen and the foreground
 * MainService. As in HomeFragmentTest, setUp makes a TestScheduler the computation scheduler so
 * periodic checks advance only on demand, and tearDown destroys the activity, resets the
 * schedulers and restores the static ads flag.
 */
package app.main.tabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.battery.mode.BatteryModeFragment;
import app.booster.core.ui.main.threats.ThreatsFragment;
import app.cleaner.booster.presentation.base.BaseFragment;
import app.cleaner.core.data.local.prefs.StartPrefs;
import app.home.HomeFragment;
import app.home.state.CpuArgs;
import app.home.state.HomeArgs;
import app.notification.AppConfig;
import app.settings.ServiceSettingsRepository;
import app.ui.cpu.CpuFragment;
import app.ui.memory.MemoryFragment;
import app.ui.servicesettings.ServiceSettingsFragment;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.DU.antivirus.cleaner.boosterapp.presentation.services.MainService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class MainTabFragmentTest {
  private final TestScheduler time = new TestScheduler();
  private ActivityController<MainActivity> controller;

  @Before
  public void setUp() {
    RxJavaPlugins.setComputationSchedulerHandler(s -> time);
  }

  @After
  public void tearDown() {
    controller.destroy();
    RxJavaPlugins.reset();
    // bannerIsGoneWhenAdsAreOff clears this static flag; restoring it keeps the other tests'
    // banner expectations valid.
    AppConfig.adsEnabled = true;
  }

  /** MainActivity as the splash starts it once the privacy policy is agreed: the tabs with Home. */
  public static ActivityController<MainActivity> launch(boolean agreed) {
    // commit() writes at once, so the activity reads the stored consent when it is created.
    App.instance.startPrefs.preferences.edit().putBoolean(StartPrefs.PRIVACY_POLICY_AGREE, agreed).commit();
    // The extra the splash screen adds once the privacy policy is agreed.
    Intent intent = new Intent(App.instance, MainActivity.class).putExtra("IsAgreeWithPrivacyPolicyExtra", true);
    // setup() drives the activity through create, start, resume and making it visible.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    // Lets the first fragment transactions and posted work on the main looper run.
    idle(200);
    return controller;
  }

  public static void idle(long millis) {
    // Advances the main looper's clock, running the tasks that fall due; work on other threads is
    // not waited for.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  public static MainTabFragment tabs(MainActivity activity) {
    // The tab fragment is the one in the activity's R.id.container.
    return (MainTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  /** The screen in the tab container. */
  public static Fragment shown(MainActivity activity) {
    return tabs(activity).getChildFragmentManager().findFragmentById(R.id.tabFragmentContainer);
  }

  /** A user's tap on a view (a bottom item, a Home row or button). */
  public static void click(MainActivity activity, int id) {
    activity.findViewById(id).performClick();
    // 100 ms lets the transaction started by the tap commit before the caller checks the screen.
    idle(100);
  }

  /** The analytics events logged so far, with their parameters as "key = value". */
  public static List<String> events() {
    List<String> events = new ArrayList<>();
    // Analytics events reach the test as log lines under the tag "FirebaseAnalytics"; each message
    // loses its "event " prefix and surrounding spaces, so "event main_screen" becomes
    // "main_screen".
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
      events.add(item.msg.replace("event ", "").trim());
    }
    return events;
  }

  private BottomNavigationView nav() {
    return controller.get().findViewById(R.id.bottomNavigationMain);
  }

  @Test
  public void bottomItemsAndBusScreensSwitchTheTabBannerLoadsAndBackCloses() {
    controller = launch(true);
    MainActivity activity = controller.get();
    assertTrue(shown(activity) instanceof HomeFragment);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
    // The banner's ad load is seen as an "Ads" log line starting with "AdView".
    assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("AdView")));
    // The order ends with Home, so the loop leaves the activity on the Home tab.
    int[] items = {R.id.itemThreatsFragment, R.id.itemMemoryFragment, R.id.itemCpuFragment,
        R.id.itemBatteryFragment, R.id.itemHomeFragment};
    Class<?>[] screens = {ThreatsFragment.class, MemoryFragment.class, CpuFragment.class,
        BatteryModeFragment.class, HomeFragment.class};
    for (int i = 0; i < items.length; i++) {
      click(activity, items[i]);
      assertTrue(String.valueOf(shown(activity)), screens[i].isInstance(shown(activity)));
      assertEquals(items[i], nav().getSelectedItemId());
    }
    // BaseFragment.openScreen posts the screen on EventBus; switchTab shows it and selects its tab.
    ((BaseFragment) shown(activity)).openScreen(FragmentScreen.Companion.invoke(CpuFragment.class.getName(), true, CpuArgs.INSTANCE));
    idle(100);
    assertTrue(shown(activity) instanceof CpuFragment);
    assertEquals(R.id.itemCpuFragment, nav().getSelectedItemId());
    // After a bus Home, a tap on the tab shown before it is no re-tap.
    ((BaseFragment) shown(activity)).openScreen(FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(true)));
    idle(100);
    assertTrue(shown(activity) instanceof HomeFragment);
    // Cpu was the selected tab before the bus opened Home, yet this tap must switch to Cpu rather
    // than be ignored as a re-tap.
    click(activity, R.id.itemCpuFragment);
    assertTrue(shown(activity) instanceof CpuFragment);
    click(activity, R.id.itemHomeFragment);
    // Back pressed on the Home tab finishes the activity.
    activity.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void bannerIsGoneWhenAdsAreOff() {
    AppConfig.adsEnabled = false;
    controller = launch(true);
    assertEquals(View.GONE, controller.get().findViewById(R.id.banner).getVisibility());
  }

  @Test
  public void tappingTheCurrentItemDoesNothing() {
    controller = launch(true);
    MainActivity activity = controller.get();
    // Threats is first tapped from Home and Home then from Threats, so each first tap switches;
    // the second tap of each is the re-tap under test.
    for (int item : new int[] {R.id.itemThreatsFragment, R.id.itemHomeFragment}) {
      click(activity, item);
      Fragment current = shown(activity);
      click(activity, item);
      assertSame(current, shown(activity));
      assertEquals(item, nav().getSelectedItemId());
    }
  }

  @Test
  public void badgeShowsOnWarningAndClearsOnOk() {
    // Never scanned: the threats category is Warning.
    controller = launch(true);
    // No scan time is set, so the threats category warns and its item carries a badge.
    assertNotNull(nav().getBadge(R.id.itemThreatsFragment));
    App.instance.threatsService.lastScanTime = System.currentTimeMillis();
    // The test takes 3 virtual seconds as enough for the next check to see the fresh scan.
    time.advanceTimeBy(3, TimeUnit.SECONDS);
    idle(100);
    assertNull(nav().getBadge(R.id.itemThreatsFragment));
  }

  @Test
  public void serviceSettingsShowAndStoreTheSwitchStartTheServiceAndGoBackHome() {
    controller = launch(true);
    MainActivity activity = controller.get();
    // Drops the services started during launch, so getNextStartedService returns the one the
    // switch starts.
    shadowOf(App.instance).clearStartedServices();
    // The stored state starts enabled: the first round turns the service off, the second turns it
    // back on.
    for (boolean enabled : new boolean[] {true, false}) {
      // The settings row opens the service settings, which show the stored state.
      click(activity, R.id.settingsLayout);
      assertTrue(shown(activity) instanceof ServiceSettingsFragment);
      CompoundButton serviceSwitch = activity.findViewById(R.id.serviceEnabledSwitch);
      assertEquals(enabled, serviceSwitch.isChecked());
      assertEquals(activity.getString(enabled ? R.string.enabled : R.string.disabled), serviceSwitch.getText().toString());
      serviceSwitch.performClick();
      assertEquals(enabled ? ServiceSettingsRepository.State.DISABLED : ServiceSettingsRepository.State.ENABLED,
          new ServiceSettingsRepository(App.instance).getState());
      assertEquals(activity.getString(enabled ? R.string.disabled : R.string.enabled), serviceSwitch.getText().toString());
      Intent start = shadowOf(App.instance).getNextStartedService();
      assertEquals(MainService.class.getName(), start.getComponent().getClassName());
      // The default !enabled makes an intent without the extra fail the check.
      assertEquals(enabled, start.getBooleanExtra(MainService.STOP_COMMAND, !enabled));
      assertEquals(enabled ? "push_foreground_disable" : "push_foreground_enable", events().get(events().size() - 1));
      MainTabFragment oldTabs = tabs(activity);
      click(activity, R.id.buttonGoBack);
      // Going back builds a new tab fragment with Home in it.
      assertNotSame(oldTabs, tabs(activity));
      assertTrue(shown(activity) instanceof HomeFragment);
    }
  }

  @Test
  public void mainServiceRunsInTheForegroundUntilStopCommand() {
    controller = launch(true);
    // launch already started MainService; its intent is reused to build the service.
    Intent start = shadowOf(App.instance).getNextStartedService();
    assertEquals(MainService.class.getName(), start.getComponent().getClassName());
    ServiceController<MainService> service = Robolectric.buildService(MainService.class, start).create().startCommand(0, 1);
    ShadowService shadow = shadowOf(service.get());
    assertEquals(MainService.NOTIFICATION_ID, shadow.getLastForegroundNotificationId());
    assertNotNull(shadow.getLastForegroundNotification());
    assertFalse(shadow.isStoppedBySelf());
    // A second start with STOP_COMMAND true must stop the service and take it out of the
    // foreground.
    service.withIntent(new Intent(App.instance, MainService.class).putExtra(MainService.STOP_COMMAND, true)).startCommand(0, 2);
    assertTrue(shadow.isStoppedBySelf());
    assertTrue(shadow.isForegroundStopped());
    service.destroy();
  }
}
