/*
 * Robolectric tests of the Home screen inside MainActivity's tabs: the health bar and its text,
 * the consent dialog, the slide-in of the tiles, the rows and buttons that open tabs, and the
 * Warning or Ok state of each category as read from the app's services. Every test starts
 * MainActivity through the shared static helpers of MainTabFragmentTest. setUp puts a
 * TestScheduler in as RxJava's computation scheduler, so Home's periodic check only runs when a
 * test advances virtual time; tearDown destroys the activity and restores the default schedulers.
 * Tests write fields of App.instance's services directly, then call warnsAfterCheck to run one
 * check and drain the main looper before reading views.
 */
package app.home;

import static app.main.tabs.MainTabFragmentTest.click;
import static app.main.tabs.MainTabFragmentTest.events;
import static app.main.tabs.MainTabFragmentTest.idle;
import static app.main.tabs.MainTabFragmentTest.launch;
import static app.main.tabs.MainTabFragmentTest.shown;
import static app.main.tabs.MainTabFragmentTest.tabs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.antivirus.core.domain.model.RiskLevel;
import app.antivirus.core.domain.model.Threat;
import app.battery.mode.BatteryModeFragment;
import app.booster.core.ui.main.threats.ThreatsFragment;
import app.health.DeviceHealthState;
import app.home.state.HomeArgs;
import app.notification.AppConfig;
import app.ui.ConsentDialog;
import app.ui.cpu.CpuFragment;
import app.ui.memory.MemoryFragment;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
  /**
   * Category suffixes from which view id names are built ("buttonFix" + c, "buttonOk" + c, lower
   * case + "Layout", "item" + c + "Fragment"); their order is the one the screens and names arrays
   * of rowsAndButtons follow.
   */
  private static final String[] CATEGORIES = {"Threats", "Battery", "Cpu", "Memory"};
  /**
   * Installed as the computation scheduler in setUp; work scheduled on it does not run until the
   * test calls advanceTimeBy.
   */
  private final TestScheduler time = new TestScheduler();
  private final App app = App.instance;
  /**
   * A HIGH-risk threat used as a found one; a list holding it twice gives the count 2 checked in
   * the description text.
   */
  private final Threat threat = new Threat("com.example.spy", "Spy", RiskLevel.HIGH, Collections.emptyList());
  private ActivityController<MainActivity> controller;
  private MainActivity activity;

  @Before
  public void setUp() {
    // Must be set before start launches the activity, so that the Home view model's check
    // subscribes on the test scheduler.
    RxJavaPlugins.setComputationSchedulerHandler(s -> time);
  }

  @After
  public void tearDown() {
    controller.destroy();
    RxJavaPlugins.reset();
  }

  private void start(boolean agreed) throws InterruptedException {
    controller = launch(agreed);
    activity = controller.get();
    // Real sleep, because idling the main looper does not wait for work on other threads.
    Thread.sleep(300); // lets App's first junk scan end on its io thread
  }

  /**
   * Looks up an id by its name at runtime, so names built from CATEGORIES can be used;
   * getIdentifier returns 0 for an unknown name.
   */
  private int id(String name) {
    return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private boolean visible(int id) {
    return activity.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /** After Home's next check: whether the category shows its Fix button (Warning), not its Ok. */
  private boolean warnsAfterCheck(String category) {
    // One check period of virtual time fires Home's check; idling 1500 ms then lets its results
    // reach the views and their animations finish.
    time.advanceTimeBy(HomeViewModel.CHECK_PERIOD_SECONDS, TimeUnit.SECONDS);
    idle(1500);
    // Fix and Ok of a category are exclusive: exactly one of them is visible.
    assertEquals(visible(id("buttonFix" + category)), !visible(id("buttonOk" + category)));
    return visible(id("buttonFix" + category));
  }

  private void setCpuLowOnMemory(boolean low) {
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    // The tests take the system's low-memory flag as what turns the Cpu category to Warning.
    info.lowMemory = low;
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
  }

  @Test
  public void homeShowsHealthAsksConsentOnceSlidesTilesInAndLogsItsFirstEventsOnce() throws Exception {
    // With the privacy flag stored as false, the consent dialog is expected once the first flow
    // completes.
    start(false);
    HomeFragment home = (HomeFragment) shown(activity);
    // The fragment as owner and the app's factory give the same view model instance the fragment
    // uses, so its state can be compared with the views.
    DeviceHealthState health = new ViewModelProvider(home, app.viewModelFactory).get(HomeViewModel.class)
        .getDeviceHealthState().getValue();
    assertEquals(health.getProgress(), ((ProgressBar) activity.findViewById(R.id.progressBarDeviceHealth)).getProgress());
    assertEquals(activity.getString(R.string.device_health, health.getProgress()), text(R.id.textViewDeviceHealth));
    assertEquals(health.getText(), text(R.id.progressBarDeviceHealthDescription));
    List<String> events = events();
    assertTrue(events.toString(), events.containsAll(Arrays.asList("main_screen", "first_main_screen", "first_flow_complete")));
    // No referrer service here: the referrer events go out without it.
    assertEquals("install_referrer = unavailable", events.get(events.indexOf("first_main_screen_referrer") + 1));
    assertEquals("install_referrer = unavailable", events.get(events.indexOf("first_flow_complete_referrer") + 1));

    // The first flow is complete: the consent shows; agreeing shows the settings row and its arrow.
    assertFalse(visible(R.id.settingsLayout));
    // The consent dialog is registered under the empty tag in the tab fragment's child manager.
    ConsentDialog consent = (ConsentDialog) tabs(activity).getChildFragmentManager().findFragmentByTag("");
    ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    assertTrue(visible(R.id.settingsLayout));
    // A non-null animation means the arrow's animation has been started.
    assertTrue(activity.findViewById(R.id.imageViewSettingsArrow).getAnimation() != null);

    // Home asked for again with the slide-in: its tiles start off screen, then come in.
    home.openScreen(FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(true)));
    // Running one main-looper task at a time stops as soon as the new Home replaces the old one,
    // before its slide-in can run; idle(...) would run the animation to its end.
    while (shown(activity) == home) {
      shadowOf(Looper.getMainLooper()).runOneTask();
    }
    View tile = shown(activity).requireView().findViewById(R.id.settingsLayout);
    assertTrue(tile.getTranslationX() > 0);
    idle(3000);
    assertEquals(0f, tile.getTranslationX(), 0f);
    // The new Home does not show the consent again.
    assertNull(tabs(activity).getChildFragmentManager().findFragmentByTag(""));
    for (String once : new String[] {"first_main_screen", "first_main_screen_referrer", "first_flow_complete"}) {
      // Opening Home a second time must not repeat the first-time events.
      assertEquals(once, 1, Collections.frequency(events(), once));
    }
  }

  @Test
  public void rowsAndButtonsOpenTheirTabsAndFixButtonsLogTheirName() throws Exception {
    start(true);
    Class<?>[] screens = {ThreatsFragment.class, BatteryModeFragment.class, CpuFragment.class, MemoryFragment.class};
    String[] names = {"threats", "battery", "boost", "memory"};
    // Twelve rounds: i / 4 picks the view kind (0 row, 1 Fix button, 2 Ok button), i % 4 the
    // category; e.g. i = 6 taps "buttonFixCpu", expects CpuFragment and logs "button_name =
    // boost".
    for (int i = 0; i < 12; i++) {
      String category = CATEGORIES[i % 4];
      String[] views = {category.toLowerCase() + "Layout", "buttonFix" + category, "buttonOk" + category};
      // Only the events logged by this round's tap are checked.
      int before = events().size();
      click(activity, id(views[i / 4]));
      assertTrue(views[i / 4], screens[i % 4].isInstance(shown(activity)));
      BottomNavigationView nav = activity.findViewById(R.id.bottomNavigationMain);
      assertEquals(id("item" + category + "Fragment"), nav.getSelectedItemId());
      List<String> logged = events().subList(before, events().size());
      // Only the Fix buttons (i / 4 == 1) log their button name; rows and Ok buttons must not.
      assertEquals(views[i / 4], i / 4 == 1, logged.contains("button_name = " + names[i % 4]));
      // Back to Home so the next round finds Home's rows and buttons.
      click(activity, R.id.itemHomeFragment);
    }
  }

  @Test
  public void healthStateSetsTheBarColour() throws Exception {
    start(true);
    // A fresh scan makes the Threats category depend only on the threats list in the cases below.
    app.threatsService.lastScanTime = System.currentTimeMillis();
    int green = activity.getColor(R.color.tabs_health_safe);
    int red = activity.getColor(R.color.tabs_health_critical);
    // Warnings of threats, memory, CPU, battery -> the state, its progress and the bar's colour.
    Object[][] cases = {
        {new boolean[] {false, false, false, false}, DeviceHealthState.Safe.class, 100, green},
        {new boolean[] {true, false, false, false}, DeviceHealthState.Moderate.class, 80, activity.getColor(R.color.tabs_health_moderate)},
        {new boolean[] {true, true, false, false}, DeviceHealthState.Severe.class, 60, red},
        {new boolean[] {true, true, true, true}, DeviceHealthState.Critical.class, 20, red}};
    // In the table the progress is 100 minus 20 per warning: none gives 100, one 80, two 60, four
    // 20.
    HomeViewModel model = new ViewModelProvider(shown(activity), app.viewModelFactory).get(HomeViewModel.class);
    for (Object[] c : cases) {
      boolean[] warn = (boolean[]) c[0];
      app.threatsService.threats = warn[0] ? Collections.singletonList(threat) : new ArrayList<>();
      app.memoryService.setHasJunk(warn[1]);
      setCpuLowOnMemory(warn[2]);
      // MODE_NORMAL warns, MODE_ULTRA is a saving mode and does not.
      app.batteryService.batteryMode = warn[3] ? BatteryMode.MODE_NORMAL : BatteryMode.MODE_ULTRA;
      // Called for its period advance and looper idle; its result is not needed here.
      warnsAfterCheck("Threats");
      assertEquals(c[1], model.getDeviceHealthState().getValue().getClass());
      ProgressBar bar = activity.findViewById(R.id.progressBarDeviceHealth);
      assertEquals(c[2], bar.getProgress());
      // The bar's progress layer is a ClipDrawable around a GradientDrawable, whose colour is the
      // one the state sets.
      ClipDrawable progress = (ClipDrawable) ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
      assertEquals(c[3], ((GradientDrawable) progress.getDrawable()).getColor().getDefaultColor());
    }
  }

  @Test
  public void categoriesWarnFromTheAppsDataUntilTheirLastActionIsFresh() throws Exception {
    start(true);
    long now = System.currentTimeMillis();
    // Threats: never scanned -> Warning; a fresh scan with none found -> Ok; found ones -> Warning
    // with their count; a scan older than its interval -> Warning again.
    assertTrue(visible(R.id.buttonFixThreats));
    app.threatsService.lastScanTime = now;
    assertFalse(warnsAfterCheck("Threats"));
    app.threatsService.threats = Arrays.asList(threat, threat);
    assertTrue(warnsAfterCheck("Threats"));
    assertEquals(activity.getString(R.string.threats_found_value, 2), text(R.id.textViewThreatsDescription));
    app.threatsService.threats = new ArrayList<>();
    // A scan exactly one interval old already counts as stale.
    app.threatsService.lastScanTime = now - AppConfig.scanIntervalThreatsMillis;
    assertTrue(warnsAfterCheck("Threats"));
    // Memory: junk and never cleaned -> Warning with its size; a fresh clean -> Ok.
    app.memoryService.setHasJunk(false);
    assertFalse(warnsAfterCheck("Memory"));
    app.memoryService.setHasJunk(true);
    // The junk size 42 appears in the description through the MB string.
    app.memoryService.setTotalSize(42);
    assertTrue(warnsAfterCheck("Memory"));
    assertEquals(activity.getString(R.string.can_be_cleaned_mb, 42), text(R.id.textViewMemoryDescription));
    // A fresh clean turns junk back to Ok.
    app.memoryService.lastCleanTime = now;
    assertFalse(warnsAfterCheck("Memory"));
    // CPU: the system low on memory -> Warning; a fresh cool-down -> Ok.
    setCpuLowOnMemory(true);
    assertTrue(warnsAfterCheck("Cpu"));
    app.cpuRepository.lastCoolTime = now;
    assertFalse(warnsAfterCheck("Cpu"));
    // Battery: normal mode and due -> Warning; a saving mode -> Ok; a fresh optimization -> Ok.
    app.batteryService.batteryMode = BatteryMode.MODE_NORMAL;
    assertTrue(warnsAfterCheck("Battery"));
    // MODE_EXTREME is a saving mode, so the category is Ok.
    app.batteryService.batteryMode = BatteryMode.MODE_EXTREME;
    assertFalse(warnsAfterCheck("Battery"));
    app.batteryService.batteryMode = BatteryMode.MODE_NORMAL;
    // Normal mode but freshly optimized: Ok.
    app.batteryService.lastOptimizeTime = now;
    assertFalse(warnsAfterCheck("Battery"));
  }
}
