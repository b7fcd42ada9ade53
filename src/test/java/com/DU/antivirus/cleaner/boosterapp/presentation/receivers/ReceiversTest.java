/*
 * Tests the receivers by starting MainService before each test, firing power, battery and Wi-Fi
 * broadcasts at the application, and draining the main looper after each one. Results are read
 * from three places: the shadow NotificationManager under ids 101 for charging, 102 for low
 * battery and 103 for Wi-Fi; the timestamps kept in timePrefs; and analytics events logged under
 * the FirebaseAnalytics tag. RxJava's computation scheduler is replaced with trampoline, and the
 * active network reports as online unless a test switches it off.
 */
package com.DU.antivirus.cleaner.boosterapp.presentation.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.battery.scan.BatteryScanFragment;
import app.cleaner.core.data.local.prefs.StartPrefs;
import app.main.tabs.MainTabFragment;
import app.notification.AppConfig;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.DU.antivirus.cleaner.boosterapp.presentation.services.MainService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/** The battery and Wi-Fi broadcasts, delivered to the receivers that MainService registers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
  private App app;
  private ServiceController<MainService> service;
  private ShadowNotificationManager notifications;

  @Before
  public void startService() {
    app = (App) RuntimeEnvironment.getApplication();
    // Trampoline runs computation-scheduled work on the calling thread, so a notification is in
    // place once the looper is idle. stopService resets the handler for the next test.
    RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
    // Connectivity is set before the service starts; offlineTheReceiversDoNothing shows that the
    // receivers check it.
    setOnline(true);
    // create runs onCreate, and startCommand(0, 1) delivers one start with flags 0 and start id 1.
    service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
    notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    // Drains anything the service posted while starting, so it does not run inside the first send.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @After
  public void stopService() {
    service.destroy();
    // Also removes any TestScheduler handler a test installed.
    RxJavaPlugins.reset();
  }

  @Test
  public void chargingPushShowsOncePerPeriodAndUnplugCancelsIt() {
    send(Intent.ACTION_POWER_CONNECTED);
    Notification shown = notifications.getNotification(101);
    assertNotNull(shown);
    assertEquals(app.getString(R.string.title_charge_notification), text(shown, R.id.title_tv));
    Long stored = app.timePrefs.get("CHARGING_PUSH_TIME");
    assertNotNull(stored);
    // The stored time must be within the last minute, meaning it was written by this push.
    assertTrue(System.currentTimeMillis() - stored < 60_000);
    assertTrue(logged("push_impression_charge"));

    // Unplugging cancels notification 101.
    send(Intent.ACTION_POWER_DISCONNECTED);
    assertNull(notifications.getNotification(101));
    // Inside the period since the first push: nothing again.
    send(Intent.ACTION_POWER_CONNECTED);
    assertNull(notifications.getNotification(101));
  }

  @Test
  public void agreedTheChargingPushOpensTheBatteryScanOverTheTabs() {
    // A TestScheduler that is never advanced keeps every computation-scheduled task from running
    // in this test.
    RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
    // commit writes synchronously, so the agreement is stored before the broadcast is handled.
    app.startPrefs.preferences.edit().putBoolean(StartPrefs.PRIVACY_POLICY_AGREE, true).commit();
    send(Intent.ACTION_POWER_CONNECTED);
    // The saved intent is the one the notification's PendingIntent would launch when tapped.
    Intent open = shadowOf(notifications.getNotification(101).contentIntent).getSavedIntent();
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, open).setup();
    shadowOf(Looper.getMainLooper()).idle();
    FragmentManager root = main.get().getSupportFragmentManager();
    assertTrue(root.findFragmentById(R.id.container) instanceof BatteryScanFragment);
    // The tabs lie beneath: back leaves the scan for them.
    main.get().getOnBackPressedDispatcher().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(root.findFragmentById(R.id.container) instanceof MainTabFragment);
    // The activity is torn down here, because stopService only destroys the service.
    main.pause().stop().destroy();
  }

  @Test
  public void chargingPushAfterThePeriodButNotWhenTheClockWasSetBack() {
    // The period in milliseconds; a stored time one second older than that puts the last push just
    // outside it.
    long period = TimeUnit.MINUTES.toMillis(AppConfig.chargingPushMinutes);
    app.timePrefs.put("CHARGING_PUSH_TIME", System.currentTimeMillis() - period - 1000);
    send(Intent.ACTION_POWER_CONNECTED);
    assertNotNull(notifications.getNotification(101));

    send(Intent.ACTION_POWER_DISCONNECTED);
    // A stored time one period in the future makes now minus stored negative. No push is shown,
    // and the stored value is left untouched, as the last assertion checks.
    long future = System.currentTimeMillis() + period;
    app.timePrefs.put("CHARGING_PUSH_TIME", future);
    send(Intent.ACTION_POWER_CONNECTED);
    assertNull(notifications.getNotification(101));
    assertEquals(Long.valueOf(future), app.timePrefs.get("CHARGING_PUSH_TIME"));
  }

  @Test
  public void lowBatteryPushOnlyAtTheExactLevelOnBattery() {
    // One level above and one below, and the exact level while plugged into AC and charging, must
    // all stay silent.
    int low = (int) AppConfig.lowBatteryLevel;
    battery(low + 1, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
    battery(low - 1, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
    battery(low, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
    assertNull(notifications.getNotification(102));

    // Plugged 0 with NOT_CHARGING counts as running on battery, so the exact level now shows the
    // push.
    battery(low, 0, BatteryManager.BATTERY_STATUS_NOT_CHARGING);
    Notification shown = notifications.getNotification(102);
    assertNotNull(shown);
    assertEquals(app.getString(R.string.title_battery_low_notification), text(shown, R.id.title_tv));
    assertNotNull(app.timePrefs.get("LOW_CHARGE_PUSH_TIME"));
    assertTrue(logged("push_impression_lowcharge"));

    // ACTION_BATTERY_OKAY cancels notification 102.
    send(Intent.ACTION_BATTERY_OKAY);
    assertNull(notifications.getNotification(102));
    // Its own throttle: the same level again inside the period shows nothing.
    battery(low, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
    assertNull(notifications.getNotification(102));
  }

  @Test
  public void offlineTheReceiversDoNothing() {
    send(Intent.ACTION_POWER_CONNECTED);
    // Going offline after the first push leaves notification 101 in place on unplug, and the
    // low-battery push neither shows nor writes its timestamp.
    setOnline(false);
    send(Intent.ACTION_POWER_DISCONNECTED);
    assertNotNull(notifications.getNotification(101));
    battery((int) AppConfig.lowBatteryLevel, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
    assertNull(notifications.getNotification(102));
    assertNull(app.timePrefs.get("LOW_CHARGE_PUSH_TIME"));
  }

  @Test
  public void wifiConnectShowsTheNetworkAndDisconnectCancelsIt() {
    WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    // The connection's SSID matches a scan result, and that result's capability string supplies
    // the security type that the subtitle shows as WPA2.
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setSSID("HomeNet");
    shadowOf(wifi).setConnectionInfo(info);
    shadowOf(wifi).setScanResults(Collections.singletonList(
        ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", 2412, -50)));

    // A supplicant connected flag of true shows the notification; false cancels it.
    app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
        .putExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, true));
    shadowOf(Looper.getMainLooper()).idle();
    Notification shown = notifications.getNotification(103);
    assertNotNull(shown);
    assertEquals(app.getString(R.string.title_wifi_notification, "HomeNet"), text(shown, R.id.title_tv));
    assertEquals(app.getString(R.string.subtitle_wifi_secured_notification, "WPA2"), text(shown, R.id.content_tv));

    app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
        .putExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(notifications.getNotification(103));
  }

  private void setOnline(boolean online) {
    ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Type Wi-Fi, subtype 0, available; only the two states follow the online flag.
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true,
        online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
  }

  private void send(String action) {
    app.sendBroadcast(new Intent(action));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void battery(int level, int plugged, int status) {
    // Level is out of a scale of 100, so it reads as a percentage. The broadcast is sticky, so it
    // stays as the latest battery state for receivers registered later.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
        .putExtra("scale", 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra("status", status));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private String text(Notification notification, int viewId) {
    // Inflates the notification's RemoteViews into a throwaway FrameLayout and reads the given
    // TextView's text; a missing view would throw here.
    return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(viewId))
        .getText().toString();
  }

  private static boolean logged(String event) {
    // Matches only exact "event <name>" messages logged under the FirebaseAnalytics tag during the
    // test.
    return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.equals("event " + event));
  }
}
