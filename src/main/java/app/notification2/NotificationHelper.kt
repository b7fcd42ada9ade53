/*
 * Builds a notification with a custom layout that opens SplashActivity or MainActivity carrying
 * the given url, log id and extras. show picks the target activity from AppConfig, wraps the
 * intent in a PendingIntent keyed by requestCode, ensures the channel exists, fills the
 * RemoteViews and the builder, then hands the builder to DelayedNotification on the main looper.
 * Nothing is posted until AppConfig.pushDelaySeconds have passed. createChannel does work only on
 * Android O and later.
 */
package app.notification2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.notification.AppConfig
import com.DU.antivirus.cleaner.boosterapp.R
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity

object NotificationHelper {

    fun show(
            context: Context,
            url: String,
            channelId: String,
            channelName: String,
            requestCode: Int,
            iconRes: Int?,
            title: String,
            content: String,
            timeout: Long? = null,
            pushLogId: String,
            pushExtras: Bundle? = null,
            openSplash: Boolean? = false,
            layoutId: Int = R.layout.notification_layout
    ) {
        val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // openSplash true uses showSplashForSplashPush; false or null falls back to
        // showSplashForPush.
        val showSplash = if (openSplash == true) AppConfig.showSplashForSplashPush else AppConfig.showSplashForPush
        val intent = if (showSplash)
            Intent(context, SplashActivity::class.java)
        else
            Intent(context, MainActivity::class.java)

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("OPEN_URL", url)
        intent.putExtra("PUSH_LOG_ID", pushLogId)
        if (pushExtras != null) {
            intent.putExtra("PUSH_EXTRAS", pushExtras)
        }
        // With FLAG_UPDATE_CURRENT, a later push that reuses the same requestCode replaces the
        // extras of the existing PendingIntent, so it opens with the newest url and log id.
        val notificationPI =
                PendingIntent.getActivity(
                        context,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
        // On O and later a notification needs its channel to exist before it is posted; creating
        // an existing channel id again does not reset its importance.
        createChannel(channelId, channelName, manager)

        val notifyBuilder = NotificationCompat.Builder(context, channelId)
        val contentView = RemoteViews(context.packageName, layoutId)
        if (iconRes != null) contentView.setImageViewResource(R.id.icon_iv, iconRes)
        contentView.setTextViewText(R.id.title_tv, title)
        contentView.setTextViewText(R.id.content_tv, content)
        // Empty content hides the text view so it takes no space under the title.
        if (content.isEmpty()) contentView.setViewVisibility(R.id.content_tv, View.GONE)

        with(notifyBuilder) {
            setContentIntent(notificationPI)

            setCustomContentView(contentView)

            setDefaults(NotificationCompat.DEFAULT_ALL)

            setAutoCancel(true)

            setSmallIcon(R.drawable.ic_threats)

            // All notifications from this helper share one group key, so the system can bundle
            // them.
            setGroup("helperGroup")

            setContentTitle(title)

            // PRIORITY_MAX applies below O; from O on the channel's IMPORTANCE_HIGH decides
            // instead.
            setPriority(NotificationCompat.PRIORITY_MAX)
            setContentText(content)

            if (iconRes != null) {
                // draw the icon drawable into a bitmap for the large icon
                val drawable = context.getDrawable(iconRes)
                val bitmap: Bitmap? = if (drawable != null) {
                    // The bitmap takes the drawable's intrinsic size; a 48x48 drawable gives a
                    // 48x48 ARGB_8888 bitmap of 48*48*4 = 9216 bytes.
                    val iconBitmap = Bitmap.createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(iconBitmap)
                    // Bounds must cover the canvas, or the drawable draws at whatever bounds it
                    // already had.
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    iconBitmap
                } else {
                    null
                }
                setLargeIcon(bitmap)
            }

            if (timeout != null) {
                // timeout is in milliseconds and cancels the notification after that long.
                setTimeoutAfter(timeout)
            }
        }

        val h = Handler(Looper.getMainLooper())
        // Seconds are turned into milliseconds, so a delay of 3 waits 3000 ms; the channel and
        // PendingIntent already exist by then.
        h.postDelayed(
                DelayedNotification(manager, requestCode, notifyBuilder),
                AppConfig.pushDelaySeconds * 1000
        )
    }

    /**
     * Below API 26 channels do not exist, so nothing is done.
     */
    private fun createChannel(channelId: String, channelName: String, manager: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, channelName, importance)
            manager.createNotificationChannel(mChannel)
        }
    }
}
