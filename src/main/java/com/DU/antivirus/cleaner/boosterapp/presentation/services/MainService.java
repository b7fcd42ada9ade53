/*
 * A foreground service that each start first puts into the foreground, then either stops on the
 * STOP_COMMAND extra or, on the first real start of this instance, registers the battery and Wi-Fi
 * receivers and posts the everyday push runner to the main-thread handler. onDestroy unregisters
 * the receivers and removes the runner. The null checks on the fields mean repeated starts
 * register nothing twice, and onDestroy can run after a stop-only start.
 */
package com.DU.antivirus.cleaner.boosterapp.presentation.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.data.push.EverydayPushRunner;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.receivers.BatteryReceiver;
import com.DU.antivirus.cleaner.boosterapp.presentation.receivers.WifiReceiver;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;

/**
 * The protection service. While it runs it stays in the foreground with its notification,
 * receives the battery and Wi-Fi broadcasts (BatteryReceiver, WifiReceiver; battery changes can
 * only reach a receiver registered at run time) and runs the everyday push. A start with the
 * STOP_COMMAND extra true stops it.
 */
public class MainService extends Service {
    public static final String STOP_COMMAND = "STOP_COMMAND";
    public static final String CHANNEL_ID = "main_service";
    public static final int NOTIFICATION_ID = 100;

    /**
     * Main-looper handler that the push runner is posted on; the runner's callbacks are removed
     * from it in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BatteryReceiver batteryReceiver;
    private WifiReceiver wifiReceiver;
    private EverydayPushRunner pushRunner;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start through startForegroundService must reach startForeground, even to stop.
        startForeground(NOTIFICATION_ID, buildNotification());
        // A restart after START_STICKY can arrive with a null intent, which counts as a normal
        // start.
        if (intent != null && intent.getBooleanExtra(STOP_COMMAND, false)) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        // batteryReceiver doubles as the flag that this instance has already set everything up, so
        // later starts only refresh the foreground notification.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY);
            register(batteryReceiver, batteryFilter);

            wifiReceiver = new WifiReceiver();
            register(wifiReceiver, new IntentFilter(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION));

            pushRunner = new EverydayPushRunner(this, App.instance.pushRepository, handler);
            // Posted rather than run inline, so the runner's first pass happens after
            // onStartCommand returns.
            handler.post(pushRunner);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Both receivers are registered together, so a non-null battery receiver means the Wi-Fi
        // one is registered too.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(wifiReceiver);
            batteryReceiver = null;
            wifiReceiver = null;
        }
        // Only the daily check stops; a push already posted for its show delay still goes out.
        if (pushRunner != null) {
            handler.removeCallbacks(pushRunner);
            pushRunner = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** System broadcasts only: from API 33 the receiver is registered as not exported. */
    private void register(android.content.BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private android.app.Notification buildNotification() {
        // Channels exist only from API 26; the low-importance channel is created again on every
        // build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.main_service_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Tapping the notification opens the splash screen in a new task, since a service has no
        // task of its own.
        Intent open = new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE exists from API 23; below that no flag is passed.
        int piFlags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_threats)
                .setContentTitle(getString(R.string.main_service_notification_title))
                .setContentText(getString(R.string.main_service_notification_text))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, piFlags))
                .setOngoing(true)
                .build();
    }
}
