/*
 * Turns power and battery broadcasts into two throttled notifications, but only while the internet
 * connection repository reports CONNECTED; otherwise every broadcast is ignored. Plugging in shows
 * a charging notification, and unplugging cancels it. Reaching the configured low level while
 * discharging shows a low-battery notification, and a battery-okay broadcast cancels it. Each show
 * method records its time in TimePrefs, and onReceive compares that stored time with an AppConfig
 * interval before showing the same notification again.
 */
package com.DU.antivirus.cleaner.boosterapp.presentation.receivers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.notification.AppConfig
import app.cleaner.core.data.local.prefs.TimePrefs
import app.cleaner.core.data.repository.InternetConnectionRepository
import app.cleaner.core.domain.model.ConnectionStatus
import app.notification2.NotificationHelper
import app.di.Injector
import com.DU.antivirus.cleaner.boosterapp.R
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BatteryReceiver : BroadcastReceiver() {
    @Inject
    lateinit var analytics: FirebaseAnalytics

    @Inject
    lateinit var internetConnectionRepository: InternetConnectionRepository

    @Inject
    lateinit var timePrefs: TimePrefs

    override fun onReceive(context: Context, intent: Intent) {
        // Fields are injected on every broadcast, before any of them is read below.
        Injector.inject(this)

        if (internetConnectionRepository.currentStatus() == ConnectionStatus.CONNECTED) {
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> {
                    // Null means no charging notification has been recorded yet, so the first
                    // plug-in always shows one.
                    val lastTime = timePrefs.get("CHARGING_PUSH_TIME")

                    if (lastTime != null) {
                        val elapsedTime = System.currentTimeMillis() - lastTime
                        // toMinutes truncates. With chargingPushMinutes at 60, a push 59 minutes
                        // 59 seconds ago gives 59 and is skipped, while one 90 minutes ago gives
                        // 90 and is shown. If the stored time is later than the current clock, the
                        // result is negative and nothing is shown.
                        val elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(elapsedTime)
                        if (elapsedMinutes >= AppConfig.chargingPushMinutes) {
                            showChargingNotification(context)
                        }
                    } else {
                        showChargingNotification(context)
                    }
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // 101 is the id the charging notification is shown with, so unplugging removes
                    // it.
                    notificationManager.cancel(101)
                }
                Intent.ACTION_BATTERY_CHANGED -> {
                    // Missing extras fall back to -1, which can never pass the plugged == 0 test
                    // below.
                    val level = intent.getIntExtra("level", -1)
                    val status = intent.getIntExtra("status", -1)
                    val plugged: Int = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                    // Only when the battery sits at the configured low level while unplugged
                    if (level == AppConfig.lowBatteryLevel.toInt() && plugged == 0 && (status == BatteryManager.BATTERY_STATUS_DISCHARGING || status == BatteryManager.BATTERY_STATUS_NOT_CHARGING)) {
                        val lastTime = timePrefs.get("LOW_CHARGE_PUSH_TIME")

                        if (lastTime != null) {
                            val elapsedTime = System.currentTimeMillis() - lastTime
                            val elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(elapsedTime)
                            if (elapsedMinutes >= AppConfig.lowChargePushMinutes) {
                                showLowChargeNotification(context)
                            }
                        } else {
                            showLowChargeNotification(context)
                        }
                    }
                }
                Intent.ACTION_BATTERY_OKAY -> {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // 102 is the id the low-battery notification is shown with.
                    notificationManager.cancel(102)
                }
            }
        }
    }

    private fun showChargingNotification(context: Context) {
        val title = context.getString(R.string.title_charge_notification)
        val subTitle = context.getString(R.string.subtitle_charge_notification)
        val channelName = context.getString(R.string.helper_notification_channel_name)
        NotificationHelper.show(
            context,
            "xxx://com.DU.antivirus.cleaner.boosterapp/screen/battery_scan",
            "helper",
            channelName,
            101,
            R.drawable.ic_smart_charge,
            title,
            subTitle,
            pushLogId = "charge"
        )
        // The timestamp is written after the notification is shown, and onReceive reads it back to
        // throttle the next one.
        analytics.logEvent("push_impression_charge", null)
        timePrefs.put("CHARGING_PUSH_TIME", System.currentTimeMillis())
    }

    private fun showLowChargeNotification(context: Context) {
        val title = context.getString(R.string.title_battery_low_notification)
        val subTitle = context.getString(R.string.subtitle_battery_low_notification)
        val channelName = context.getString(R.string.helper_notification_channel_name)
        NotificationHelper.show(
            context,
            "xxx://com.DU.antivirus.cleaner.boosterapp/screen/battery_scan",
            "helper",
            channelName,
            102,
            R.drawable.ic_low_battery,
            title,
            subTitle,
            pushLogId = "lowcharge"
        )
        analytics.logEvent("push_impression_lowcharge", null)
        timePrefs.put("LOW_CHARGE_PUSH_TIME", System.currentTimeMillis())
    }
}
