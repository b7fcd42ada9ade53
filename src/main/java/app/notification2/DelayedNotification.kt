package app.notification2

import android.app.NotificationManager
import androidx.core.app.NotificationCompat

/**
 * Posts the built notification under requestCode when it runs (NotificationHelper delays it).
 */
class DelayedNotification(
    private val manager: NotificationManager,
    private val requestCode: Int,
    private val builder: NotificationCompat.Builder
) : Runnable {
    override fun run() {
        manager.notify(requestCode, builder.build())
    }
}
