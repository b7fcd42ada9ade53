/*
 * Checks the CPU tab, its cool-down scan and result screen, and the CPU entry on Home, using
 * MemoryTabTest's static helpers for schedulers, activity start, clock moves and view lookups.
 * setUp installs the test clock, reports three running processes and sets 4 GB total with 2.5 GB
 * free. Tests that need other figures call memory again before the activity starts.
 * CpuRepository.isBadCpu is also checked directly against a series of memory states.
 */
package app.ui.cpu;

import static app.ui.memory.MemoryTabTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.ActivityManager;
import android.view.View;
import app.CpuCleanedArgs;
import app.cpu.cleaned.CpuCleanedFragment;
import app.cpu.scan.CpuScanFragment;
import app.main.tabs.MainTabFragment;
import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import io.reactivex.schedulers.TestScheduler;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 7: the CPU tab, its cool-down scan and result, and Home's CPU category. */
@RunWith(RobolectricTestRunner.class)
public class CpuTabTest {
  /**
   * Decimal gigabyte, so 4 * GB is 4,000,000,000 bytes and the percentages below come out whole or
   * at .5.
   */
  private static final long GB = 1_000_000_000L;
  private TestScheduler time;
  private ActivityController<MainActivity> main;

  @Before
  public void setUp() {
    time = useTestSchedulers();
    ActivityManager manager = App.instance.getSystemService(ActivityManager.class);
    shadowOf(manager).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo(),
        new ActivityManager.RunningAppProcessInfo(), new ActivityManager.RunningAppProcessInfo()));
    // 1.5 GB of 4 GB in use is 37.5 %, well under the pressure level, so the good layout shows.
    memory(4 * GB, 2_500_000_000L, false);
  }

  @After
  public void tearDown() {
    close(main);
  }

  /**
   * Replaces the memory info that the shadow ActivityManager reports; a total of 0 models a device
   * with no RAM size.
   */
  private static void memory(long total, long available, boolean low) {
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    info.totalMem = total;
    info.availMem = available;
    info.lowMemory = low;
    shadowOf(App.instance.getSystemService(ActivityManager.class)).setMemoryInfo(info);
  }

  private View cpuTab() {
    main = startMain();
    // The controller goes into main so tearDown can close it.
    return openTab(main.get(), R.id.itemCpuFragment).requireView();
  }

  // job 1 and the RAM percent
  @Test
  public void cpuTabShowsTheDevicesFiguresAndOptimizeOpensTheScan() {
    View view = cpuTab();
    assertTrue(logged("boost_screen_main"));
    assertEquals(View.VISIBLE, shows(view, R.id.layout_good_cpu));
    assertEquals(View.GONE, shows(view, R.id.layout_bad_cpu));
    assertEquals("3", text(view, R.id.textViewProcessesGood));
    // 1.5 of 4 GB in use: 37.5 % rounds to 38 %
    assertEquals("38%", text(view, R.id.textViewRamUsagePercentsGood));
    assertEquals("1.5 GB of 4.0 GB", text(view, R.id.textViewRamUsageRation1Good));
    view.findViewById(R.id.buttonOptimize).performClick();
    idle();
    assertTrue(logged("boost_btn_boost"));
    assertTrue(shown(main.get()) instanceof CpuScanFragment);
  }

  @Test
  public void deviceReportingNoRamSizeShowsTheErrorAndKeepsZeroPercent() {
    // A zero total must not give a percent: the tab shows a toast and keeps 0%.
    memory(0, 0, false);
    View view = cpuTab();
    assertEquals("The device reports no RAM size", ShadowToast.getTextOfLatestToast());
    assertEquals("0%", text(view, R.id.textViewRamUsagePercentsGood));
  }

  // the bad / good rule
  @Test
  public void cpuIsBadUnderRamPressureUntilACoolDown() {
    // 0.4 GB free of 4 GB means 3.6 GB, 90 %, in use, so the bad layout shows.
    memory(4 * GB, 400_000_000L, false);
    View view = cpuTab();
    assertEquals(View.VISIBLE, shows(view, R.id.layout_bad_cpu));
    assertEquals(View.GONE, shows(view, R.id.layout_good_cpu));
    assertEquals("90%", text(view, R.id.textViewRamUsagePercents));
    view.findViewById(R.id.buttonCoolDown).performClick();
    idle();
    assertTrue(logged("boost_bnt_cooldown"));
    assertTrue(shown(main.get()) instanceof CpuScanFragment);

    // The states below give the rule: 80 % or more in use, or the system's low-memory flag, makes
    // the CPU bad, and with a zero total only the flag counts.
    CpuRepository repository = App.instance.cpuRepository;
    memory(4 * GB, 800_000_000L, false); // 80 % in use
    assertTrue(repository.isBadCpu());
    memory(4 * GB, 840_000_000L, false); // 79 %
    assertFalse(repository.isBadCpu());
    memory(4 * GB, 3 * GB, true); // the system's low-memory flag
    assertTrue(repository.isBadCpu());
    memory(0, 0, false); // no RAM size: the flag alone
    assertFalse(repository.isBadCpu());
    memory(4 * GB, 400_000_000L, false);
    // A cool-down just done wins over pressure, even at 90 % in use.
    repository.lastCoolTime = System.currentTimeMillis();
    assertFalse(repository.isBadCpu());
  }

  // system back on the scan over the tabs
  @Test
  public void backOnTheScanLeavesItForTheCpuTab() {
    cpuTab().findViewById(R.id.buttonOptimize).performClick();
    idle();
    main.get().getOnBackPressedDispatcher().onBackPressed();
    idle();
    // Back on the scan returns to the tabs with the CPU tab still selected and keeps the activity
    // running.
    assertFalse(main.get().isFinishing());
    assertTrue(shown(main.get()) instanceof MainTabFragment);
    assertTrue(tab(main.get()) instanceof CpuFragment);
  }

  // job 2
  @Test
  public void coolDownScanTicksPercentAndTextsThenOpensTheResult() {
    cpuTab().findViewById(R.id.buttonOptimize).performClick();
    idle();
    View view = shown(main.get()).requireView();
    // The moves are cumulative: 30, 1000, 2000, 3000 and 3030 ms after the click; the text changes
    // at each whole second and 100 % arrives at 3000 ms.
    advance(time, 30);
    assertEquals("1%", text(view, R.id.textViewProgress));
    assertEquals(1, (int) ReflectionHelpers.getField(view.findViewById(R.id.progressBar), "progress"));
    assertEquals("Stopping old programs…", text(view, R.id.textViewText));
    advance(time, 970);
    assertEquals("Optimizing RAM usage…", text(view, R.id.textViewText));
    advance(time, 1000);
    assertEquals("66%", text(view, R.id.textViewProgress));
    assertEquals("Cleaning cache…", text(view, R.id.textViewText));
    advance(time, 1000);
    assertEquals("100%", text(view, R.id.textViewProgress));
    // lastCoolTime is still 0 at 100 % and is set only when the result opens 30 ms later.
    assertEquals(0, App.instance.cpuRepository.lastCoolTime);
    advance(time, 30);
    assertTrue(shown(main.get()) instanceof CpuCleanedFragment);
    assertTrue(App.instance.cpuRepository.lastCoolTime > 0);
  }

  // job 3
  @Test
  public void resultScreenLogsAndLeadsHomeWhereTheCpuIsResolved() {
    memory(4 * GB, 400_000_000L, false);
    cpuTab().findViewById(R.id.buttonCoolDown).performClick();
    idle();
    // 3030 ms covers the whole scan plus the step that opens the result, as in the scan test.
    advance(time, 3030);
    assertTrue(logged("boost_screen_complete"));
    // CpuCleanedArgs reopens the result screen before the second and third ways.
    assertEachWayLeadsHome(main.get(), CpuCleanedFragment.class, CpuCleanedArgs.INSTANCE);
    // After the cool-down, lastCoolTime stops the CPU counting as bad even at 90 % in use, so
    // there is no badge.
    assertNull(((BottomNavigationView) main.get().findViewById(R.id.bottomNavigationMain)).getBadge(R.id.itemCpuFragment));
  }

  // job 4
  @Test
  public void badCpuFeedsHomesCpuCategoryAndBadge() {
    memory(4 * GB, 400_000_000L, false);
    main = startMain();
    // 90 % in use puts the overloaded text in Home's CPU line.
    assertEquals("CPU: overloaded, cool it down", text(tab(main.get()).requireView(), R.id.textViewCpuDescription));
    BottomNavigationView nav = main.get().findViewById(R.id.bottomNavigationMain);
    assertNotNull(nav.getBadge(R.id.itemCpuFragment));
  }
}
