package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.notification2.NotificationFactory
import c.f.g2
import c.f.j1
import c.f.l2
import com.DU.antivirus.cleaner.boosterapp.App
import com.DU.antivirus.cleaner.boosterapp.R
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity
import g.i.b.m_2

class NotificationHandler(val app: App) : g2.m_2 {

    override fun a(result: j1) {
        // Without the data object there is nothing to build, so the notification is dropped.
        val data = result.a.f ?: return

        val background = data.optString("background", "")
        val icon = data.optString("icon")

        // optString yields "" for a missing key, so a payload that has neither a background nor an
        // icon is ignored.
        if (background.isEmpty() && icon.isEmpty()) {
            return
        }

        // Clears the shown notifications now, or queues the task until the SDK is initialised
        val clearNotifications = l2()
        if (g2.c_4 != null && !g2.F()) {
            clearNotifications.run()
        } else {
            g2.a(
                g2.k_2.ERROR,
                "OneSignal.init has not been called. Could not clear notifications at this time - moving this operation toa waiting task queue.",
                null
            )
            g2.d(g2.r(clearNotifications))
        }

        val launchURL = result.a.k
        val title = result.a.d
        val content = result.a.e
        val textColor = data.optString("textColor")

        val factory = NotificationFactory(app)

        // Channels exist only from API 26. Creating an existing id again only updates its name and
        // description, and the id matches the builder's "CHANNEL_ID".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "EasySecurity notification channel"
            val descriptionText = "EasySecurity notification channel description"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel("CHANNEL_ID", name, importance)
            mChannel.description = descriptionText
            val notificationManager = factory.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.createNotificationChannel(mChannel)
        }

        val notificationBuilder = m_2(factory.context, "CHANNEL_ID")
        notificationBuilder.x.icon = R.drawable.ic_stat_onesignal_default
        notificationBuilder.r = factory.buildContent(title, content, icon, background, textColor)
        notificationBuilder.s = factory.buildContent(title, content, icon, background, textColor)
        notificationBuilder.i = 1
        notificationBuilder.f(Notification.FLAG_AUTO_CANCEL, true)
        // The default tap target is an empty Intent. It is replaced below only when a launch URL
        // is present.
        notificationBuilder.f = PendingIntent.getActivity(factory.context, 0, Intent(), 0)

        if (launchURL != null) {
            val mainIntent = Intent(factory.context, SplashActivity::class.java)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mainIntent.putExtra("OPEN_URL", launchURL)

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the newest
            // notification overwrites its OPEN_URL extra.
            notificationBuilder.f = PendingIntent.getActivity(factory.context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val notificationManager = factory.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With the fixed id 0, each new notification replaces the one still shown instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.a())
    }

}
