/*
 * Robolectric tests of the push paths: NotificationHelper's delayed custom notifications and the
 * screen they open, the OneSignal received and opened handlers, RemoteConfigListener copying
 * Remote Config values into AppConfig's static fields, the everyday push MainService schedules,
 * and PushRepository's defaults. The RemoteValues shadow answers FirebaseRemoteConfig's getters
 * from a static map; instrumentedPackages lets Robolectric shadow that library's class. setUp
 * snapshots every public field of AppConfig by reflection and restore writes them back and clears
 * the map, so each test may change the config freely.
 */
package app.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.data.push.EverydayPushRunner;
import app.data.repository.PushRepository;
import app.notification2.NotificationHelper;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;
import com.DU.antivirus.cleaner.boosterapp.presentation.services.MainService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

/** NotificationHelper, the OneSignal handlers, RemoteConfigListener and the everyday push. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.RemoteValues.class, instrumentedPackages = "com.google.firebase.remoteconfig")
public class PushTest {
  /**
   * The screen a push opens; the tests expect PushRepository's item 5 to carry the same URL.
   */
  private static final String URL = "xxx://com.DU.antivirus.cleaner.boosterapp/screen/threats_scan";
  /**
   * All public fields of AppConfig, read and written with a null receiver, so each must be static;
   * the same array keeps snapshot and restore in one order.
   */
  private final Field[] config = AppConfig.class.getFields();
  private List<Object> savedConfig;
  private App app;
  private NotificationManager manager;
  private ShadowNotificationManager notifications;

  /** The values a successful Remote Config fetch brought. */
  @Implements(FirebaseRemoteConfig.class)
  public static class RemoteValues {
    /**
     * Static, so it is cleared in restore to keep tests apart.
     */
    static final Map<String, Object> VALUES = new HashMap<>();

    @Implementation
    protected boolean getBoolean(String key) {
      // A key not in the map reads as false; a stored value of another type would fail the cast.
      return (Boolean) VALUES.getOrDefault(key, false);
    }

    @Implementation
    protected long getLong(String key) {
      // A key not in the map reads as 0.
      return (Long) VALUES.getOrDefault(key, 0L);
    }
  }

  @Before
  public void setUp() throws IllegalAccessException {
    app = (App) RuntimeEnvironment.getApplication();
    manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    notifications = shadowOf(manager);
    savedConfig = configValues();
  }

  @After
  public void restore() throws IllegalAccessException {
    for (int i = 0; i < config.length; i++) {
      config[i].set(null, savedConfig.get(i));
    }
    RemoteValues.VALUES.clear();
  }

  @Test
  public void helperPostsTheCustomLayoutAfterTheDelayOpeningTheScreenTheFlagsName() {
    // With a 5 s delay the notification is absent at 4.9 s and posted by 5.1 s.
    AppConfig.pushDelaySeconds = 5;
    AppConfig.showSplashForPush = true;
    Bundle extras = new Bundle();
    extras.putString("k", "v");
    // The empty body must hide content_tv; the extras bundle is expected back in the open intent.
    NotificationHelper.INSTANCE.show(app, URL, "helper", "Helper", 7, R.drawable.ic_smart_charge, "Title", "",
        null, "log7", extras, false, R.layout.notification_layout);
    NotificationHelper.INSTANCE.show(app, URL, "helper", "Helper", 8, null, "Other", "Body",
        null, "log8", null, true, R.layout.notification_layout);
    // 4900 ms then 200 ms straddle the 5000 ms delay.
    idle(4900);
    assertNull(notifications.getNotification(7));
    idle(200);

    Notification shown = notifications.getNotification(7);
    assertNotNull(shown);
    // The "helper" channel is created with high importance.
    assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("helper").getImportance());
    // Inflating the RemoteViews into a real view makes its texts readable.
    View view = shown.contentView.apply(app, new FrameLayout(app));
    assertEquals("Title", view.<TextView>findViewById(R.id.title_tv).getText().toString());
    assertEquals(View.GONE, view.findViewById(R.id.content_tv).getVisibility());
    Intent open = shadowOf(shown.contentIntent).getSavedIntent();
    assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(URL, open.getStringExtra("OPEN_URL"));
    assertEquals("log7", open.getStringExtra("PUSH_LOG_ID"));
    assertEquals("v", open.getBundleExtra("PUSH_EXTRAS").getString("k"));
    // openSplash follows the everyday flag (false here), not the on-event one.
    Intent other = shadowOf(notifications.getNotification(8).contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
  }

  @Test
  public void receivedPushWithDataPostsTheCustomNotification() throws Exception {
    // Data plus a launch URL makes the handler post the custom notification under id 0, with the
    // payload title in push_title_tv.
    assertTrue(OneSignal.handleNotificationReceived(new OSNotification(payload(URL, "{\"background\":\"#1E88E5\"}"))));
    Notification shown = notifications.getNotification(0);
    assertNotNull(shown);
    View view = shown.contentView.apply(app, new FrameLayout(app));
    assertEquals("Scan", view.<TextView>findViewById(R.id.push_title_tv).getText().toString());
    Intent open = shadowOf(shown.contentIntent).getSavedIntent();
    assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(URL, open.getStringExtra("OPEN_URL"));

    OneSignal.handleNotificationReceived(new OSNotification(payload(null, "{\"icon\":\"ic_threats\"}")));
    // Without a launch URL the notification replacing id 0 has an open intent with no component.
    assertNull(shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent().getComponent());

    // After clearing, data with only a text colour and a payload with no data must both post
    // nothing.
    manager.cancelAll();
    OneSignal.handleNotificationReceived(new OSNotification(payload(URL, "{\"textColor\":\"#000000\"}")));
    OneSignal.handleNotificationReceived(new OSNotification(payload(URL, null)));
    assertEquals(0, notifications.size());
  }

  @Test
  public void openedPushOpensTheSplashOnlyWithALaunchUrl() throws Exception {
    // With no launch URL an opened push starts no activity.
    OneSignal.handleNotificationOpened(new OSNotificationOpenedResult(new OSNotification(payload(null, "{}"))));
    assertNull(shadowOf(app).getNextStartedActivity());

    OneSignal.handleNotificationOpened(new OSNotificationOpenedResult(new OSNotification(payload(URL, null))));
    Intent open = shadowOf(app).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(URL, open.getStringExtra("OPEN_URL"));
    // NEW_TASK is required to start an activity from the application context.
    assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }

  @Test
  public void remoteConfigCopiesASuccessfulFetchOnly() throws IllegalAccessException {
    String[] keys = {"push_everyday_start_delay_after_first_flow_complete_hours", "push_everyday_start_delay_hours",
        "push_everyday_show_delay_sec", "push_on_event_lowcharge_period_mins", "push_on_event_lowcharge_percent",
        "push_on_event_show_delay_sec", "push_on_event_charging_period_mins", "scan_interval_hours_threats",
        "scan_interval_hours_memory", "scan_interval_hours_cpu", "scan_interval_hours_battery"};
    for (int i = 0; i < keys.length; i++) {
      // Key i gets 2 + i, so the eleven keys get 2 to 12 in order.
      RemoteValues.VALUES.put(keys[i], 2L + i);
    }
    for (String key : new String[] {"rate_alert_enabled", "push_on_event_splash_interestial_enabled",
        "push_everyday_splash_interestial_enabled"}) {
      RemoteValues.VALUES.put(key, true);
    }
    // App's own fetch fails (the stand-in): nothing changes.
    idle(100);
    // The config still equals the snapshot taken in setUp.
    assertEquals(savedConfig, configValues());

    // Succeeded calls the listener inside addOnCompleteListener, so the copied values can be
    // checked on the next line.
    new Succeeded().addOnCompleteListener(new RemoteConfigListener<Boolean>(app));
    // adsEnabled ends false: its key is not among those put, so it reads the shadow's default
    // false.
    assertFalse(AppConfig.adsEnabled);
    assertTrue(AppConfig.rateAlertEnabled && AppConfig.showSplashForPush && AppConfig.showSplashForSplashPush);
    // The first seven values are copied as they are; the four scan intervals are hours turned into
    // milliseconds, e.g. "scan_interval_hours_threats" = 2 + 7 = 9 gives 9 h in ms.
    assertArrayEquals(new long[] {2, 3, 4, 5, 6, 7, 8, TimeUnit.HOURS.toMillis(9), TimeUnit.HOURS.toMillis(10),
        TimeUnit.HOURS.toMillis(11), TimeUnit.HOURS.toMillis(12)}, new long[] {
        AppConfig.pushEverydayStartDelayAfterFirstFlowCompleteHours, AppConfig.pushEverydayStartDelayHours,
        AppConfig.pushEverydayShowDelaySec, AppConfig.lowChargePushMinutes, AppConfig.lowBatteryLevel,
        AppConfig.pushDelaySeconds, AppConfig.chargingPushMinutes, AppConfig.scanIntervalThreatsMillis,
        AppConfig.scanIntervalMemoryMillis, AppConfig.scanIntervalCpuMillis, AppConfig.scanIntervalBatteryMillis});
  }

  @Test
  public void everydayPushWhileMainServiceRunsOnceADayAfterTheDelays() {
    int id = EverydayPushRunner.EVERYDAY_NOTIFICATION_ID;
    long check = EverydayPushRunner.Companion.getCHECK_PERIOD_MS();
    // The first run is 23 h ago, under the 24 h delay, so no push is due yet.
    AppConfig.pushEverydayStartDelayAfterFirstFlowCompleteHours = 24;
    AppConfig.pushEverydayStartDelayHours = 0;
    long now = System.currentTimeMillis();
    app.timePrefs.put("FIRST_RUN_TIME", now - TimeUnit.HOURS.toMillis(23));
    PushRepository pushes = app.pushRepository;
    // With the last sent id at the item count (7), the next push uses item 7 and the id then wraps
    // to 1.
    pushes.setLastSentId(pushes.getItemCount());
    ServiceController<MainService> service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
    idle(100);
    assertNull(notifications.getNotification(id));

    // Moving the first run to 25 h ago passes the delay; one check period later the push is sent.
    app.timePrefs.put("FIRST_RUN_TIME", now - TimeUnit.HOURS.toMillis(25));
    idle(check);
    Notification shown = notifications.getNotification(id);
    assertEquals(pushes.getItem(7).getUrl(), shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("OPEN_URL"));
    // The send day is stored, so the same day sends nothing more.
    assertEquals(EverydayPushRunner.dayOf(System.currentTimeMillis()), pushes.getPushSentDay());
    assertEquals(1, pushes.getLastSentId());

    manager.cancelAll();
    // Another check on the same day must not post again.
    idle(check);
    assertNull(notifications.getNotification(id));
    service.destroy();
  }

  @Test
  public void pushRepositoryDefaultsAndBounds() {
    PushRepository repository = app.pushRepository;
    // -1 marks that no push has been sent yet.
    assertEquals(-1L, repository.getPushSentDay());
    assertEquals(1, repository.getLastSentId());
    assertEquals(app.timePrefs.get("FIRST_RUN_TIME"), repository.getFirstRunTime());
    // Items are numbered 1 to 7; both 0 and 8 throw.
    assertEquals(7, repository.getItemCount());
    assertEquals(1, repository.getItem(1).getId());
    assertEquals(URL, repository.getItem(5).getUrl());
    assertEquals(7, repository.getItem(7).getId());
    assertThrows(IndexOutOfBoundsException.class, () -> repository.getItem(0));
    assertThrows(IndexOutOfBoundsException.class, () -> repository.getItem(8));
  }

  /**
   * A payload with fixed title and body; a null data string leaves additionalData null.
   */
  private static OSNotificationPayload payload(String launchUrl, String data) throws Exception {
    OSNotificationPayload payload = new OSNotificationPayload();
    payload.title = "Scan";
    payload.body = "Check the phone";
    payload.launchURL = launchUrl;
    payload.additionalData = data == null ? null : new JSONObject(data);
    return payload;
  }

  /**
   * Reads the fields in config's order, the order restore writes them back in.
   */
  private List<Object> configValues() throws IllegalAccessException {
    List<Object> values = new ArrayList<>();
    for (Field field : config) {
      values.add(field.get(null));
    }
    return values;
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** A Remote Config fetch that succeeded. */
  private static final class Succeeded extends Task<Boolean> {
    @Override
    public boolean isSuccessful() {
      return true;
    }

    @Override
    public Exception getException() {
      return null;
    }

    @Override
    public Task<Boolean> addOnCompleteListener(OnCompleteListener<Boolean> listener) {
      listener.onComplete(this);
      return this;
    }
  }
}
