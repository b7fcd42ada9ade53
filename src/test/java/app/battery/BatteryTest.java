/*
 * Robolectric tests that start MainActivity past onboarding, open the battery tab and drive it
 * with sticky battery broadcasts, clicks and two clocks: a TestScheduler that replaces the Rx
 * computation scheduler and is advanced by tick, and the main looper, advanced by idle. The
 * helpers find fragments in the root container and in the tab's child manager, and read analytics
 * events from the log. Each opening of the tab replaces the previous activity, and tearDown
 * destroys the last one and resets RxJava's hooks.
 */
package app.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.battery.mode.BatteryModeFragment;
import app.battery.scan.BatteryScanFragment;
import app.battery.scan.BatteryScanViewModel;
import app.battery.state.BatteryState;
import app.battery.ui.BatteryOptimizedFragment;
import app.home.HomeFragment;
import app.main.tabs.MainTabFragment;
import app.scan.presenter.BatteryService;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The battery tab, its modes, the optimization scan and its result, reached as a user does. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
  /**
   * Button and arrow ids in mode order normal, ultra, extreme, matching the BatteryMode ordinals.
   */
  private static final int[] APPLY = {R.id.buttonNormalModeApply, R.id.buttonUltraModeApply, R.id.buttonExtremeModeApply};
  private static final int[] SELECTED = {R.id.buttonNormalModeSelected, R.id.buttonUltraModeSelected, R.id.buttonExtremeModeSelected};
  private static final int[] ARROW = {R.id.imageViewNormalModeApplyArrow, R.id.imageViewUltraModeApplyArrow, R.id.imageViewExtremeModeApplyArrow};

  private final Context context = RuntimeEnvironment.getApplication();
  private final TestScheduler time = new TestScheduler();
  private ActivityController<MainActivity> main;

  @Before
  public void setUp() {
    // Timed Rx work waits for tick, while io work runs at once on the calling thread.
    RxJavaPlugins.setComputationSchedulerHandler(s -> time);
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
  }

  @After
  public void tearDown() {
    if (main != null) {
      main.destroy();
    }
    // Resetting the hooks keeps the scheduler swap from reaching other test classes.
    RxJavaPlugins.reset();
  }

  @Test
  public void batteryTabShowsLevelTimesAndCurrentMode() {
    // The expected times follow six minutes per percent: 45 gives 270 min, shown as 4 h 30 min,
    // with a tenth of that (27) for ultra and a quarter, 67.5 truncated to 67, for extreme.
    battery(45, 100);
    BatteryModeFragment tab = openBatteryTab();
    assertTrue(events().contains("event battery_screen_main"));
    assertEquals("45%", view(tab, R.id.batteryView).getContentDescription());
    assertTimes(tab, "4 h 30 min", "+0 h 27 min", "+1 h 7 min");
    assertSelected(tab, 0);
    Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED);
    // Exactly one receiver for battery changes while the tab shows; after switching to Home none
    // may remain, so the tab's receiver must be unregistered when it leaves.
    assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(changed).size());
    main.get().findViewById(R.id.itemHomeFragment).performClick();
    idle(100);
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(changed).isEmpty());
  }

  @Test
  public void levelAndTimesFromMissingExtrasAndScaleZero() {
    // 150 of 200 is 75 percent, or 450 minutes: 7 h 30 min, +45 min and +112 min, which is 1 h 52
    // min.
    battery(150, 200);
    BatteryModeFragment tab = openBatteryTab();
    assertTimes(tab, "7 h 30 min", "+0 h 45 min", "+1 h 52 min");
    // Sends the broadcast with neither extra.
    battery(null, null);
    // an unknown level is -1: the view clamps it to 0% and the times follow the first commit's rule
    assertEquals(new BatteryState.BatteryLevelUpdate(-1, -6, 0, -1), tab.viewModel.currentLevelUpdate);
    assertEquals("0%", view(tab, R.id.batteryView).getContentDescription());
    assertTimes(tab, "0 h -6 min", "+0 h 0 min", "+0 h -1 min");
    battery(20, 100);
    // Level 20 gives 120, 12 and 30 minutes by the same six-minute rule.
    assertEquals(new BatteryState.BatteryLevelUpdate(20, 120, 12, 30), tab.viewModel.currentLevelUpdate);
    // A scale of 0 is treated like missing extras and gives the unknown level again.
    battery(50, 0);
    assertEquals(new BatteryState.BatteryLevelUpdate(-1, -6, 0, -1), tab.viewModel.currentLevelUpdate);
  }

  @Test
  public void eachModeShowsAsSelectedAndTheOthersAsApply() {
    for (int mode = 0; mode < 3; mode++) {
      // The mode is set before the activity is built, so the tab reads it when it opens.
      App.instance.batteryService.batteryMode = BatteryMode.values()[mode];
      assertSelected(openBatteryTab(), mode);
    }
  }

  @Test
  public void applyLogsTheModeNameAndOpensTheScanForThatMode() {
    String[] names = {"normal", "ultra", "extreme"};
    for (int mode = 0; mode < 3; mode++) {
      // The current mode is the next one round, so the Apply button for this mode is visible and
      // can be clicked.
      App.instance.batteryService.batteryMode = BatteryMode.values()[(mode + 1) % 3];
      BatteryModeFragment tab = openBatteryTab();
      // Clearing after opening drops the tab's own screen event and leaves only what the click
      // logs.
      ShadowLog.clear();
      view(tab, APPLY[mode]).performClick();
      idle(100);
      List<String> events = events();
      int apply = events.indexOf("event battery_btn_apply");
      assertTrue(events.toString(), apply >= 0);
      // The parameter line directly follows the event line.
      assertEquals("  mode = " + names[mode], events.get(apply + 1));
      assertEquals(BatteryMode.values()[mode], ((BatteryScanFragment) root()).batteryMode);
    }
  }

  @Test
  public void scanShowsTextsAndAppsThenStoresTheModeAndOpensTheResult() {
    // Two installed apps give the scan two entries to stop.
    install("org.example.notes", "Notes");
    install("org.example.maps", "Maps");
    view(openBatteryTab(), R.id.buttonUltraModeApply).performClick();
    idle(100);
    BatteryScanFragment scan = (BatteryScanFragment) root();
    // Text changes are driven by the Rx clock, 2 seconds apart.
    tick(2000);
    assertEquals(context.getString(R.string.stopping_background_apps), text(scan, R.id.textViewText));
    tick(2000);
    assertEquals(context.getString(R.string.removing_stale_processes), text(scan, R.id.textViewText));
    // Looper time brings up the app list; each app after that takes 3 seconds of Rx time.
    idle(6000);
    assertEquals(View.VISIBLE, view(scan, R.id.layoutBatteryAppsScan).getVisibility());
    tick(3000);
    // Either app may come first, so both labels are accepted.
    assertTrue(text(scan, R.id.textViewHibernationApp).matches("Hibernating (Notes|Maps)"));
    assertEquals("1 of 2 apps stopped", text(scan, R.id.textViewAppValue));
    assertNotNull(((ImageView) view(scan, R.id.imageViewAppImage)).getDrawable());
    tick(3000);
    assertEquals("2 of 2 apps stopped", text(scan, R.id.textViewAppValue));
    // 6 seconds of looper time after the last app reach the result screen.
    idle(6000);
    BatteryOptimizedFragment result = (BatteryOptimizedFragment) root();
    assertEquals(2, result.appsStopped);
    BatteryService service = App.instance.batteryService;
    assertEquals(BatteryMode.MODE_ULTRA, service.batteryMode);
    assertTrue(service.lastOptimizeTime > 0);
    assertEquals(BatteryMode.MODE_ULTRA, App.instance.batteryModeRepository.getBatteryMode());
    // Home's battery category follows the finished optimization
    view(result, R.id.buttonOk).performClick();
    idle(500);
    assertTrue(hasText(main.get().getWindow().getDecorView(), context.getString(R.string.home_battery_ok)));
  }

  @Test
  public void emptyAppListCompletesAtOnceWithZeroAndStillAppliesTheMode() {
    view(openBatteryTab(), R.id.buttonExtremeModeApply).performClick();
    // With no apps there is nothing to tick: 6.1 seconds of looper time alone reach the result.
    idle(6100);
    BatteryOptimizedFragment result = (BatteryOptimizedFragment) root();
    assertEquals("0 apps stopped", text(result, R.id.textViewAppsStopped));
    assertEquals(BatteryMode.MODE_EXTREME, App.instance.batteryService.batteryMode);
    assertEquals(BatteryMode.MODE_EXTREME, App.instance.batteryModeRepository.getBatteryMode());
    assertTrue(App.instance.batteryService.lastOptimizeTime > 0);
  }

  @Test
  public void backDuringTheScanExitsAndStopsItsTimers() {
    install("org.example.notes", "Notes");
    view(openBatteryTab(), R.id.buttonUltraModeApply).performClick();
    idle(100);
    BatteryScanViewModel scan = ((BatteryScanFragment) root()).viewModel;
    view(root(), R.id.buttonGoBack).performClick();
    idle(100);
    assertTrue(root() instanceof MainTabFragment);
    // All three disposable groups must be disposed once the scan is left.
    assertTrue(scan.textsDisposables.isDisposed() && scan.threatsDisposables.isDisposed() && scan.appDisposables.isDisposed());
    // Running both clocks past a full scan shows nothing fires later: no result screen appears,
    // and the mode stays normal.
    tick(13000);
    idle(13000);
    assertTrue(root() instanceof MainTabFragment);
    assertEquals(BatteryMode.MODE_NORMAL, App.instance.batteryService.batteryMode);
  }

  @Test
  public void resultShowsTheCountAndOkBackAndSystemBackOpenHome() {
    openBatteryTab();
    // exit 0 taps Ok, 1 taps the go-back button and 2 uses system back; each must land on the tabs
    // with Home and an empty back stack.
    for (int exit = 0; exit < 3; exit++) {
      ShadowLog.clear();
      App.instance.router.navigateTo(FragmentScreen.Companion.invoke(null, true, new ScanResultScreen(3)));
      idle(100);
      assertTrue(events().contains("event battery_screen_complete"));
      assertEquals("3 apps stopped", text(root(), R.id.textViewAppsStopped));
      if (exit == 2) {
        main.get().getOnBackPressedDispatcher().onBackPressed();
      } else {
        view(root(), exit == 0 ? R.id.buttonOk : R.id.buttonGoBack).performClick();
      }
      idle(100);
      assertTrue(root() instanceof MainTabFragment);
      assertNotNull(find(root().getChildFragmentManager(), HomeFragment.class));
      assertEquals(0, main.get().getSupportFragmentManager().getBackStackEntryCount());
    }
  }

  @Test
  public void storedModeIsJsonAndComesBackOnTheNextStart() {
    App app = App.instance;
    assertEquals(BatteryMode.MODE_NORMAL, app.batteryModeRepository.getBatteryMode());
    app.batteryScanRepository.saveBatteryMode(BatteryMode.MODE_EXTREME);
    assertEquals("\"MODE_EXTREME\"", app.batteryPrefs.prefs.getString("BATTERY_MODE", null));
    // A new BatteryService reads the stored mode when it is constructed, as on the next start.
    assertEquals(BatteryMode.MODE_EXTREME, new BatteryService(app.batteryModeRepository).batteryMode);
    // Malformed JSON and an unknown name both fall back to normal.
    for (String unusable : new String[] {"{not json", "\"MODE_TURBO\""}) {
      app.batteryPrefs.prefs.edit().putString("BATTERY_MODE", unusable).commit();
      assertEquals(BatteryMode.MODE_NORMAL, app.batteryModeRepository.getBatteryMode());
    }
  }

  private BatteryModeFragment openBatteryTab() {
    if (main != null) {
      main.destroy();
    }
    // The agreement extra skips onboarding and opens the main tabs with Home.
    Intent intent = new Intent(context, MainActivity.class).putExtra("IsAgreeWithPrivacyPolicyExtra", true);
    main = Robolectric.buildActivity(MainActivity.class, intent).setup();
    idle(100);
    main.get().findViewById(R.id.itemBatteryFragment).performClick();
    idle(100);
    // Null if the battery tab fragment is not among the tab's children.
    return find(root().getChildFragmentManager(), BatteryModeFragment.class);
  }

  private void battery(Integer level, Integer scale) {
    Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
    if (level != null) {
      intent.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale);
    }
    // Sticky, so a receiver registered afterwards still gets the latest value; 10 ms of looper
    // time delivers it.
    context.sendStickyBroadcast(intent);
    idle(10);
  }

  private void install(String packageName, String label) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.nonLocalizedLabel = label;
    shadowOf(context.getPackageManager()).installPackage(info);
    // A drawable icon lets the scan show the app image.
    shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
  }

  private void assertSelected(BatteryModeFragment tab, int mode) {
    for (int other = 0; other < 3; other++) {
      // The chosen mode shows Selected and hides Apply and its arrow; the other modes show the
      // reverse.
      boolean chosen = other == mode;
      assertEquals(chosen ? View.VISIBLE : View.GONE, view(tab, SELECTED[other]).getVisibility());
      assertEquals(chosen ? View.GONE : View.VISIBLE, view(tab, APPLY[other]).getVisibility());
      assertEquals(chosen ? View.GONE : View.VISIBLE, view(tab, ARROW[other]).getVisibility());
    }
  }

  private void assertTimes(BatteryModeFragment tab, String remaining, String ultra, String extreme) {
    assertEquals(remaining, text(tab, R.id.textViewRemainingTime));
    assertEquals(ultra, text(tab, R.id.textViewUltraModeAddTime));
    assertEquals(extreme, text(tab, R.id.textViewExtremeModeAddTime));
  }

  private Fragment root() {
    // The fragment currently in the activity's container, which is replaced on each root
    // navigation.
    return main.get().getSupportFragmentManager().findFragmentById(R.id.container);
  }

  private static <T> T find(FragmentManager manager, Class<T> type) {
    // The first fragment of the type, or null.
    for (Fragment fragment : manager.getFragments()) {
      if (type.isInstance(fragment)) {
        return type.cast(fragment);
      }
    }
    return null;
  }

  private static View view(Fragment fragment, int id) {
    return fragment.requireView().findViewById(id);
  }

  private static String text(Fragment fragment, int id) {
    return ((TextView) view(fragment, id)).getText().toString();
  }

  /**
   * Depth-first search of the view tree for a TextView with exactly this text.
   */
  private static boolean hasText(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (hasText(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  private static List<String> events() {
    List<String> messages = new ArrayList<>();
    // Analytics events appear as log messages under this tag, an event line followed by its
    // parameter lines.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
      messages.add(item.msg);
    }
    return messages;
  }

  private void tick(long millis) {
    time.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
    // Idling the looper afterwards runs main-thread work that the Rx ticks posted.
    idle(0);
  }

  private static void idle(long millis) {
    // Runs main-looper tasks due within the given time; 0 runs only the tasks due now.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }
}
