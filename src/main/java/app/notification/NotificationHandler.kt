/*
 * Replaces an incoming OneSignal push with a custom notification when its extra data carries a
 * background or icon value. notificationReceived reads the payload's extra data and clears the
 * notifications OneSignal has already shown. On Android 8 and later it makes sure the channel
 * exists, then builds the notification with views from NotificationFactory and posts it. When the
 * payload has a launch URL, tapping the notification opens SplashActivity with that URL in the
 * "OPEN_URL" extra.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.notification2.NotificationFactory
import com.onesignal.OSNotification
import com.onesignal.OneSignal
import com.DU.antivirus.cleaner.boosterapp.App
import com.DU.antivirus.cleaner.boosterapp.R
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity

class NotificationHandler(val app: App) : OneSignal.NotificationReceivedHandler {

    override fun notificationReceived(result: OSNotification) {
        // Payloads without extra data return here and are left to OneSignal's own display.
        val data = result.payload.additionalData ?: return

        val background = data.optString("background", "")
        val icon = data.optString("icon")

        // If both keys are missing or empty, no custom look was asked for, so this handler shows
        // nothing.
        if (background.isEmpty() && icon.isEmpty()) {
            return
        }

        // Clears the shown notifications now, or queues the task until the SDK is initialised
        OneSignal.clearOneSignalNotifications()

        val launchURL = result.payload.launchURL
        val title = result.payload.title
        val content = result.payload.body
        val textColor = data.optString("textColor")

        val factory = NotificationFactory(app)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "EasySecurity notification channel"
            val descriptionText = "EasySecurity notification channel description"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel whose ID already exists does not add a second one, so this can
            // run on every push.
            val mChannel = NotificationChannel("CHANNEL_ID", name, importance)
            mChannel.description = descriptionText
            val notificationManager = factory.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.createNotificationChannel(mChannel)
        }

        val notificationBuilder = NotificationCompat.Builder(factory.context, "CHANNEL_ID")
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_onesignal_default)
        notificationBuilder.setCustomContentView(factory.buildContent(title, content, icon, background, textColor))
        // The same factory output is used for both the collapsed and the expanded view.
        notificationBuilder.setCustomBigContentView(factory.buildContent(title, content, icon, background, textColor))
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        notificationBuilder.setAutoCancel(true)
        // Default tap action, which is replaced below when the payload has a launch URL.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(factory.context, 0, Intent(), 0))

        if (launchURL != null) {
            val mainIntent = Intent(factory.context, SplashActivity::class.java)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mainIntent.putExtra("OPEN_URL", launchURL)

            notificationBuilder.setContentIntent(PendingIntent.getActivity(factory.context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT))
        }

        val notificationManager = factory.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because the ID is fixed at 0, each new push from this handler replaces the one shown
        // before.
        notificationManager.notify(0, notificationBuilder.build())
    }

}
