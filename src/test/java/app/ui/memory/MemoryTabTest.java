/*
 * Checks the memory feature end to end. givenJunk builds an installed app's data folders and an
 * orphaned external folder with files of known sizes, then has memoryService rescan. The tests
 * check the measured sizes, the memory tab, the clean scan that deletes the files, the cleaned
 * screen and Home's memory line. The public static helpers install the test clock, start
 * MainActivity with the policy agreed, move time, find fragments and views, and match analytics
 * lines. Timed work runs on a TestScheduler and io work runs inline.
 */
package app.ui.memory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.cleaner.core.data.local.prefs.StartPrefs;
import app.cleaner.core.presentation.screens.NoArgs;
import app.home.HomeFragment;
import app.main.tabs.MainTabFragment;
import app.memory.cleaned.MemoryCleanedFragment;
import app.memory.ui.MemoryScanFragment;
import app.memory.ui.MemoryScanViewModel;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import data.storage.AppMemoryStats;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Issue 6: the memory tab, its clean scan and result, and Home's memory category. */
@RunWith(RobolectricTestRunner.class)
public class MemoryTabTest {
  /**
   * The same name serves for the installed package and for its data folder.
   */
  private static final String PKG = "com.example.notes";
  /**
   * A fresh folder for each test holds the fake app data directory, and JUnit removes it
   * afterwards.
   */
  @Rule public TemporaryFolder temp = new TemporaryFolder();
  private TestScheduler time;
  private ActivityController<MainActivity> main;

  @Before
  public void setUp() {
    time = useTestSchedulers();
    // Reset to -1 before each test, so a value left by an earlier test cannot pass the check that
    // a clean stores 11.
    AppMemoryStats.put(MemoryScanViewModel.TOTAL_JUNK_SIZE, -1);
  }

  @After
  public void tearDown() {
    close(main);
  }

  // helpers the CPU test uses as well
  /** Rx timers on a TestScheduler, io work at once; the policy agreed. */
  public static TestScheduler useTestSchedulers() {
    TestScheduler time = new TestScheduler();
    RxJavaPlugins.setComputationSchedulerHandler(s -> time);
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    // commit writes synchronously, so the flag is stored before any activity reads it.
    App.instance.startPrefs.preferences.edit().putBoolean(StartPrefs.PRIVACY_POLICY_AGREE, true).commit();
    return time;
  }

  public static void close(ActivityController<MainActivity> main) {
    // Tolerates a test that never started the activity; the Rx hooks are reset either way.
    if (main != null) main.pause().stop().destroy();
    RxJavaPlugins.reset();
  }

  /** MainActivity as the splash opens it: the main tabs with Home. */
  public static ActivityController<MainActivity> startMain() {
    var main = Robolectric.buildActivity(MainActivity.class, new Intent(App.instance, MainActivity.class)
        .putExtra("IsAgreeWithPrivacyPolicyExtra", true)).setup();
    idle();
    return main;
  }

  /**
   * Runs every task now due on the paused main looper, without moving the test clock.
   */
  public static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  public static void advance(TestScheduler time, long millis) {
    // A relative move; successive calls add up.
    time.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
    idle();
  }

  public static Fragment shown(MainActivity a) { return a.getSupportFragmentManager().findFragmentById(R.id.container); }

  /** Taps the bottom-bar item and gives the tab's fragment. */
  public static Fragment openTab(MainActivity activity, int itemId) {
    ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationMain)).setSelectedItemId(itemId);
    // Lets the tab switch's fragment transaction run before the tab is looked up.
    idle();
    return tab(activity);
  }

  public static Fragment tab(MainActivity a) { return shown(a).getChildFragmentManager().findFragmentById(R.id.tabFragmentContainer); }

  public static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

  public static int shows(View root, int id) { return root.findViewById(id).getVisibility(); }

  public static boolean logged(String event) {
    return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.equals("event " + event));
  }

  /** Ok, the back arrow and system back each reset the root to the main tabs with Home. */
  public static void assertEachWayLeadsHome(MainActivity activity, Class<?> resultClass, Creator<FragmentFactory, Fragment> result) {
    // Way 0 taps Ok, way 1 the back arrow and way 2 system back; before ways 1 and 2 the result
    // screen is opened again with result, because the previous way left it.
    for (int way = 0; way < 3; way++) {
      if (way > 0) {
        App.instance.router.navigateTo(FragmentScreen.Companion.invoke(null, true, result));
        idle();
      }
      Fragment screen = shown(activity);
      assertTrue(String.valueOf(screen), resultClass.isInstance(screen));
      if (way == 2) activity.getOnBackPressedDispatcher().onBackPressed();
      else screen.requireView().findViewById(way == 0 ? R.id.buttonOk : R.id.imageViewGoBack).performClick();
      idle();
      assertTrue("way " + way, shown(activity) instanceof MainTabFragment);
      assertTrue("way " + way, tab(activity) instanceof HomeFragment);
    }
  }

  /**
   * Sizes the file to whole megabytes of 1,048,576 bytes by setting its length, so sizes are exact
   * without writing data; parent folders are made first.
   */
  private static File file(File dir, String name, int megabytes) throws IOException {
    dir.mkdirs();
    File file = new File(dir, name);
    try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
      out.setLength(megabytes * 1024L * 1024L);
    }
    return file;
  }

  /** One installed app with 3 MB cache, 1 MB code cache, a 5 MB log; 2 MB left by a removed app. */
  private File givenJunk() throws Exception {
    File data = temp.newFolder(PKG);
    PackageInfo info = new PackageInfo();
    info.packageName = PKG;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = PKG;
    info.applicationInfo.dataDir = data.getPath();
    shadowOf(App.instance.getPackageManager()).installPackage(info);
    File cache = file(new File(data, "cache"), "img.bin", 3);
    file(new File(data, "code_cache"), "dex.bin", 1);
    file(new File(data, "files"), "app.log", 5);
    // keep.db's 7 MB is not junk, and the totals below never include it.
    file(new File(data, "files"), "keep.db", 7);
    // Marks external storage as mounted so the Android/data folder can be scanned.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // com.removed.app is never installed, so its folder counts as left by a removed app.
    file(new File(Environment.getExternalStorageDirectory(), "Android/data/com.removed.app"), "left.dat", 2);
    Thread.sleep(100); // App's own first scan, on real io threads, has ended: it cannot overwrite this one
    // Rescans now that the files exist, replacing what the startup scan found.
    App.instance.memoryService.loadScanResults();
    // Returned so a test can check that the clean deletes the cache file.
    return cache;
  }

  private MemoryScanFragment startCleanScan() {
    main = startMain();
    openTab(main.get(), R.id.itemMemoryFragment).requireView().findViewById(R.id.buttonClean).performClick();
    idle();
    return (MemoryScanFragment) shown(main.get());
  }

  // job 1
  @Test
  public void presenterMeasuresTheJunkFilesOfTheInstalledApps() throws Exception {
    givenJunk();
    var presenter = App.instance.memoryService;
    // Only the installed package is listed; the removed app's folder adds to the residual size,
    // not to the list.
    assertEquals("[" + PKG + "]", presenter.getResults().toString());
    // In MB: cache 3, temporary files from code_cache 1, residual 2, system junk from the .log
    // file 5.
    assertEquals(Arrays.asList(3, 1, 2, 5), Arrays.asList(presenter.getCacheSize(), presenter.getTempFilesSize(),
        presenter.getResidualSize(), presenter.getSystemJunkSize()));
    // 3 + 1 + 2 + 5 = 11.
    assertEquals(11, presenter.getTotalSize());
    assertTrue(presenter.getHasJunk());
  }

  // job 2 and the shared maximum
  @Test
  public void memoryTabShowsTheJunkOnOneSharedMaximumAndActsOnClicks() throws Exception {
    givenJunk();
    main = startMain();
    View view = openTab(main.get(), R.id.itemMemoryFragment).requireView();
    assertTrue(logged("memory_screen_main"));
    assertEquals("11 MB of junk", text(view, R.id.textViewTotalMemoryJunk));
    assertEquals(View.VISIBLE, shows(view, R.id.frameLayout));
    assertEquals(View.GONE, shows(view, R.id.frameLayoutNoNeedScan));
    int[] bars = {R.id.memoryProgressBarCache, R.id.memoryProgressBarTemporaryFiles,
        R.id.memoryProgressBarResidualFiles, R.id.memoryProgressBarSystemJunk};
    int[] sizes = {3, 1, 2, 5};
    for (int i = 0; i < bars.length; i++) { // the largest size, 5, is every bar's maximum
      assertEquals(5, (int) ReflectionHelpers.getField(view.findViewById(bars[i]), "maxMemory"));
      assertEquals(sizes[i], (int) ReflectionHelpers.getField(view.findViewById(bars[i]), "memory"));
    }
    view.findViewById(R.id.cardViewApplicationManager).performClick();
    // The application-manager card starts the system app list at once, with no looper run.
    assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(App.instance).getNextStartedActivity().getAction());
    view.findViewById(R.id.buttonClean).performClick();
    idle();
    assertTrue(shown(main.get()) instanceof MemoryScanFragment);
  }

  // job 3
  @Test
  public void cleanScanShowsProgressTextsAndAppFoldersThenOpensTheResult() throws Exception {
    File cache = givenJunk();
    View view = startCleanScan().requireView();
    // The moves are cumulative: 1 % with the cache text at 50 ms, 41 % with the temporary-files
    // text at 2050 ms, and the cleaned screen by 5000 ms.
    advance(time, 50);
    assertEquals("1%", text(view, R.id.textViewProgress));
    assertEquals(1, (int) ReflectionHelpers.getField(view.findViewById(R.id.progressBar), "progress"));
    assertEquals("Cleaning cache…", text(view, R.id.textViewText));
    // The folder is shown as data/data/<package>/cache.
    assertEquals("data/data/" + PKG + "/cache", text(view, R.id.textViewCacheDirectory));
    advance(time, 2000);
    assertEquals("41%", text(view, R.id.textViewProgress));
    assertEquals("Removing temporary files…", text(view, R.id.textViewText));
    advance(time, 2950);
    assertTrue(shown(main.get()) instanceof MemoryCleanedFragment);
    assertFalse(cache.exists());
    // The cleaned total, 11 MB, replaces setUp's -1 in AppMemoryStats.
    assertEquals(11, AppMemoryStats.get(MemoryScanViewModel.TOTAL_JUNK_SIZE));
    assertTrue(App.instance.memoryService.lastCleanTime > 0);
  }

  // job 4
  @Test
  public void cleanedScreenShowsTheSizeCleanedRescansAndLeadsHomeWhereMemoryIsResolved() throws Exception {
    givenJunk();
    startCleanScan();
    // 5000 ms runs the whole clean scan through to the cleaned screen.
    advance(time, 5000);
    View view = shown(main.get()).requireView();
    assertTrue(logged("memory_screen_complete"));
    assertEquals("Cleaned 11 MB", text(view, R.id.textViewCleaning));
    assertEquals("11 MB of junk cleaned", text(view, R.id.textViewJunkCleaned));
    // loadScanResults ran on create, after the files were gone
    assertFalse(App.instance.memoryService.getHasJunk());
    // NoArgs reopens the cleaned screen between the three ways.
    assertEachWayLeadsHome(main.get(), MemoryCleanedFragment.class, NoArgs.INSTANCE);
    assertNull(((BottomNavigationView) main.get().findViewById(R.id.bottomNavigationMain)).getBadge(R.id.itemMemoryFragment));
  }

  // all clear and the empty app list
  @Test
  public void withNoAppsAndNoJunkTheTabIsAllClearAndTheScanStillEnds() {
    // With no package installed and no files made, the rescan gives empty results.
    App.instance.memoryService.loadScanResults();
    assertTrue(App.instance.memoryService.getResults().isEmpty());
    main = startMain();
    View view = openTab(main.get(), R.id.itemMemoryFragment).requireView();
    assertEquals("All clear", text(view, R.id.textViewTotalMemoryJunk));
    assertEquals(View.VISIBLE, shows(view, R.id.frameLayoutNoNeedScan));
    assertEquals(View.GONE, shows(view, R.id.frameLayout));
    view.findViewById(R.id.buttonClean).performClick();
    idle();
    // The scan still runs its full time and opens the cleaned screen, reporting 0 MB.
    advance(time, 5000);
    assertTrue(shown(main.get()) instanceof MemoryCleanedFragment);
    assertEquals("Cleaned 0 MB", text(shown(main.get()).requireView(), R.id.textViewCleaning));
  }

  // job 5
  @Test
  public void junkFeedsHomesMemoryCategoryAndBadge() throws Exception {
    givenJunk();
    main = startMain();
    View home = tab(main.get()).requireView();
    // The 11 MB from givenJunk reaches Home's memory line.
    assertEquals("Memory: 11 MB can be cleaned", text(home, R.id.textViewMemoryDescription));
    BottomNavigationView nav = main.get().findViewById(R.id.bottomNavigationMain);
    assertNotNull(nav.getBadge(R.id.itemMemoryFragment));
  }
}
