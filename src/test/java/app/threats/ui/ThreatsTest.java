/*
 * Exercises the threats feature against a fake package manager. setUp installs three apps with
 * chosen permission lists and has ThreatsService load them. The tests then check how the service
 * ranks apps into threats, what the scan, result and Home screens show, and how trust and
 * uninstall remove entries. Rx computation timers run on a TestScheduler that advance moves, io
 * work runs inline on the trampoline, and the main looper is idled after each click or navigation.
 * Tests that need a saved result call onScanFinished before start, so the activity opens with it
 * already present.
 */
package app.threats.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.antivirus.core.domain.model.RiskLevel;
import app.antivirus.core.domain.model.Threat;
import app.home.state.ThreatsResultScreen;
import app.main.tabs.MainTabFragment;
import app.scan.presenter.ThreatsService;
import c.a.a.a.a.threats.ThreatsScanFragment;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThreatsTest {
  /**
   * Six distinct dangerous permissions: Alpha requests all six, which RiskLevel maps to HIGH.
   */
  private static final String[] DANGEROUS = {"android.permission.CAMERA", "android.permission.READ_CONTACTS",
      "android.permission.RECORD_AUDIO", "android.permission.READ_SMS", "android.permission.ACCESS_FINE_LOCATION",
      "android.permission.READ_CALL_LOG"};
  private final TestScheduler time = new TestScheduler();
  private ActivityController<MainActivity> controller;
  private App app;
  private ThreatsService service;

  @Before
  public void setUp() {
    RxJavaPlugins.setComputationSchedulerHandler(s -> time);
    // The trampoline runs io-scheduled work inline, so it finishes before the call that scheduled
    // it returns.
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    app = App.instance;
    service = app.threatsService;
    // Alpha has 6 dangerous permissions (HIGH), Beta has only CAMERA beside the normal INTERNET,
    // and Gamma has 2 (LOW); the expected lists below follow from these counts.
    install("a.high", "Alpha", DANGEROUS);
    install("b.none", "Beta", "android.permission.INTERNET", "android.permission.CAMERA");
    install("c.low", "Gamma", DANGEROUS[0], DANGEROUS[1], "android.permission.INTERNET");
    // Called after all installs so that service.apps holds the three packages.
    service.loadApps();
  }

  @After
  public void tearDown() {
    if (controller != null) {
      controller.pause().stop().destroy();
    }
    RxJavaPlugins.reset();
  }

  /**
   * Registers a package with the shadow package manager under a plain label and a red icon, so
   * result rows have a drawable to show.
   */
  private void install(String pkg, String label, String... permissions) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.requestedPermissions = permissions;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = label;
    PackageManager pm = app.getPackageManager();
    shadowOf(pm).installPackage(info);
    shadowOf(pm).setApplicationIcon(pkg, new ColorDrawable(Color.RED));
  }

  /**
   * Keeps the controller in the field, where the view helpers and tearDown reach it.
   */
  private MainActivity start() {
    controller = Robolectric.buildActivity(MainActivity.class,
        new Intent(app, MainActivity.class).putExtra("IsAgreeWithPrivacyPolicyExtra", true)).setup();
    idle();
    return controller.get();
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void advance(long millis) {
    // Relative moves, unlike advanceTimeTo: successive calls add up, for example 3400 + 3400 +
    // 3200 = 10000 ms in the scan test.
    time.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
    idle();
  }

  private Fragment root() {
    return controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
  }

  private String text(int id) {
    return ((TextView) controller.get().findViewById(id)).getText().toString();
  }

  private void click(int id) {
    controller.get().findViewById(id).performClick();
    idle();
  }

  private ThreatScanResultFragment openResult() {
    // Saves a result from the loaded apps before the activity starts, then routes straight to the
    // result screen instead of running the scan.
    service.onScanFinished(service.apps);
    start();
    app.router.navigateTo(FragmentScreen.Companion.invoke(null, true, ThreatsResultScreen.INSTANCE));
    idle();
    // The cast assumes the router has made the result screen the container's root.
    return (ThreatScanResultFragment) root();
  }

  private boolean logged(String line) {
    // Compares whole messages, so callers pass the exact line: "event " plus a name for events, or
    // the indented form for a parameter.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
      if (item.msg.equals(line)) {
        return true;
      }
    }
    return false;
  }

  private void assertBackOnMainTabs() {
    Fragment shown = root();
    // The shown fragment's string form is the failure message, so a failure names the screen that
    // was reached instead.
    assertTrue(String.valueOf(shown), shown instanceof MainTabFragment);
  }

  @Test
  public void riskLevelsFollowTheCountOfDangerousPermissions() {
    // of returns null below 2, so an app with a single dangerous permission, such as Beta, is not
    // a threat.
    assertNull(RiskLevel.of(1));
    assertEquals(RiskLevel.LOW, RiskLevel.of(2));
    assertEquals(RiskLevel.LOW, RiskLevel.of(3));
    assertEquals(RiskLevel.MEDIUM, RiskLevel.of(4));
    assertEquals(RiskLevel.MEDIUM, RiskLevel.of(5));
    assertEquals(RiskLevel.HIGH, RiskLevel.of(6));
  }

  @Test
  public void threatRuleCountsEachDangerousPermissionOnceAndSortsRiskiestFirst() {
    // A third-party permission registered as dangerous; Delta's expected count of 4 only holds if
    // this registered level is honoured.
    PermissionInfo custom = new PermissionInfo();
    custom.name = "org.example.permission.SPY";
    custom.packageName = "org.example";
    custom.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
    shadowOf(app.getPackageManager()).addPermissionInfo(custom);
    // CAMERA is requested twice; counted once, the distinct dangerous set is CAMERA,
    // READ_CONTACTS, RECORD_AUDIO and SPY, which makes 4 and so MEDIUM.
    install("d.medium", "Delta", DANGEROUS[0], DANGEROUS[0], DANGEROUS[1], DANGEROUS[2], custom.name);
    service.loadApps();

    List<Threat> threats = service.findThreats(service.apps);

    // Beta is left out, and the rest are ordered HIGH, MEDIUM, LOW.
    assertEquals("[a.high HIGH, d.medium MEDIUM, c.low LOW]", names(threats));
    assertEquals(4, threats.get(1).dangerousPermissions.size());
    assertEquals("Delta", threats.get(1).appName);
  }

  /**
   * Renders threats as "[pkg LEVEL, ...]" so a whole ordered list compares in one assertion; the
   * separator is skipped while only "[" has been written.
   */
  private static String names(List<Threat> threats) {
    StringBuilder out = new StringBuilder("[");
    for (Threat threat : threats) {
      out.append(out.length() > 1 ? ", " : "").append(threat.packageName).append(' ').append(threat.riskLevel);
    }
    return out.append(']').toString();
  }

  /** Job 1: the threats tab shows the last result and its Scan button opens the scan. */
  @Test
  public void threatsTabShowsLastResultAndScanOpensTheScan() {
    service.onScanFinished(service.apps);
    start();
    click(R.id.itemThreatsFragment);
    // 2 threats from setUp's apps: Alpha and Gamma.
    assertEquals(app.getString(R.string.threats_found_count, 2), text(R.id.textViewThreatsResult));

    click(R.id.buttonScan);

    assertTrue(String.valueOf(root()), root() instanceof ThreatsScanFragment);
  }

  /** Job 2: texts in turn, progress, each app in turn, threats by the rule, then the result screen. */
  @Test
  public void scanShowsTextsProgressAndAppsThenOpensTheResult() {
    start();
    click(R.id.itemThreatsFragment);
    click(R.id.buttonScan);
    // Before any time passes, the first text and the first app in load order are already shown.
    assertEquals(app.getString(R.string.updating_threats_database), text(R.id.textViewText));
    assertEquals("Alpha", text(R.id.textViewAppName));

    advance(3400);
    assertEquals(app.getString(R.string.checking_security_settings), text(R.id.textViewText));
    assertEquals("34%", text(R.id.textViewProgress));
    // The app name steps through the load order, Alpha, Beta, Gamma, together with the text.
    assertEquals("Beta", text(R.id.textViewAppName));
    advance(3400);
    assertEquals(app.getString(R.string.detecting_harmful_apps), text(R.id.textViewText));
    assertEquals("Gamma", text(R.id.textViewAppName));
    // lastScanTime stays 0 until the scan finishes, which the next step reaches at 10000 ms in
    // total.
    assertEquals(0L, service.lastScanTime);

    advance(3200);

    // The saved threats follow the same rule as findThreats, so Beta is absent.
    assertEquals("[a.high HIGH, c.low LOW]", names(service.threats));
    assertTrue(service.lastScanTime > 0);
    assertTrue(String.valueOf(root()), root() instanceof ThreatScanResultFragment);
  }

  /** Job 3, Loaded with threats: count, warning, rows; a tapped row trusts through the overlay; Go back. */
  @Test
  public void loadedWithThreatsListsThemAndRowTapTrustsThroughTheOverlay() {
    openResult();
    assertEquals("2 issues", text(R.id.textViewIssues));
    assertTrue(text(R.id.textViewThreatsWarning).startsWith("2 apps"));
    assertEquals(View.VISIBLE, controller.get().findViewById(R.id.buttonTrustAll).getVisibility());
    // The event line and its parameter line are logged separately under the analytics tag, so each
    // is matched on its own.
    assertTrue(logged("event threats_screen_issues") && logged("  issues_count = 2"));
    RecyclerView list = controller.get().findViewById(R.id.recyclerViewThreats);
    // The first row is Alpha, the riskiest app, because the list keeps the service's sort order.
    View row = list.getChildAt(0);
    assertEquals("Alpha", ((TextView) row.findViewById(R.id.textViewAppName)).getText().toString());
    TextView risk = row.findViewById(R.id.textViewRisk);
    assertEquals(app.getString(R.string.risk_high), risk.getText().toString());
    // The risk text takes its colour from the level's colour resource.
    assertEquals(app.getColor(R.color.risk_high), risk.getCurrentTextColor());
    assertNotNull(((android.widget.ImageView) row.findViewById(R.id.imageViewAppImage)).getDrawable());

    // Tapping a row opens an AlertDialog, and its positive button trusts that app.
    row.performClick();
    idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();

    // Alpha leaves the service's threats, and the open screen updates to 1 issue without being
    // reopened.
    assertEquals("[c.low LOW]", names(service.threats));
    assertEquals("1 issues", text(R.id.textViewIssues));
    assertEquals(1, list.getAdapter().getItemCount());
    click(R.id.buttonGoBack);
    assertBackOnMainTabs();
  }

  /** Job 3: from a row's overlay to the app's settings; its uninstall takes it off the list. */
  @Test
  public void uninstallFromAppSettingsRemovesTheThreat() {
    openResult();
    ((RecyclerView) controller.get().findViewById(R.id.recyclerViewThreats)).getChildAt(0).performClick();
    // This dialog is the row's overlay; its neutral button leads to the app's system settings.
    idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    idle();
    // The settings intent carries a package: URI built from the tapped threat's package name.
    Intent settings = shadowOf(app).getNextStartedActivity();
    assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    assertEquals("package:a.high", settings.getDataString());

    shadowOf(app.getPackageManager()).removePackage("a.high");
    // The removal broadcast reuses that package: URI, after the shadow package manager has dropped
    // the package.
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, settings.getData()));
    idle();

    assertEquals("[c.low LOW]", names(service.threats));
    assertEquals("1 issues", text(R.id.textViewIssues));
    // allApps falls from three to two, so the uninstall also leaves the full app list, not only
    // the threats.
    assertEquals(2, service.allApps.size());
  }

  /** Job 3, Loaded without threats: the no-issues view, the log, and Ok back to the tabs. */
  @Test
  public void loadedWithoutThreatsShowsNoIssuesAndOkReturns() {
    // Trusting every current threat before the result opens leaves its list empty.
    service.trust(service.findThreats(service.apps));
    openResult();

    assertEquals("0 issues", text(R.id.textViewIssues));
    assertEquals(View.VISIBLE, controller.get().findViewById(R.id.no_issue_layout).getVisibility());
    // With no issues, the list is INVISIBLE rather than GONE.
    assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.recyclerViewThreats).getVisibility());
    assertTrue(logged("event threats_screen_complete"));
    click(R.id.buttonOk);
    assertBackOnMainTabs();
  }

  /** Job 3, Trust all: every listed threat is trusted, now and in later scans; system Back returns. */
  @Test
  public void trustAllTrustsEveryListedThreat() {
    openResult();

    click(R.id.buttonTrustAll);

    assertTrue(service.threats.isEmpty());
    // Trusted packages stay with the service, so a new findThreats over the same apps finds
    // nothing.
    assertTrue(service.trustedPackages().containsAll(java.util.Arrays.asList("a.high", "c.low")));
    assertTrue(service.findThreats(service.apps).isEmpty());
    assertEquals(View.VISIBLE, controller.get().findViewById(R.id.no_issue_layout).getVisibility());
    controller.get().getOnBackPressedDispatcher().onBackPressed();
    idle();
    assertBackOnMainTabs();
  }

  /** Job 4: Home's threats category shows the count and the tab gets a badge, gone once cleared. */
  @Test
  public void threatsCountFeedsHomeAndTheBadge() {
    service.onScanFinished(service.apps);
    start();
    BottomNavigationView nav = controller.get().findViewById(R.id.bottomNavigationMain);
    assertEquals(app.getString(R.string.threats_found_value, 2), text(R.id.textViewThreatsDescription));
    assertNotNull(nav.getBadge(R.id.itemThreatsFragment));

    service.clearThreats();
    // The clock moves 3000 ms before the check, so any badge refresh driven by
    // computation-scheduler time gets its chance to run.
    advance(3000);

    assertNull(nav.getBadge(R.id.itemThreatsFragment));
  }
}
