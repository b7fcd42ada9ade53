package app.data.push

import android.content.Context
import android.os.Handler
import app.domain.repository.PushNotificationRepository
import app.notification.AppConfig
import app.notification2.NotificationHelper
import com.DU.antivirus.cleaner.boosterapp.R
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The everyday push, run by MainService while it runs: every CHECK_PERIOD_MS it checks whether
 * today's push is due and, if so, posts the next message of the repository through
 * NotificationHelper (after AppConfig.pushEverydayShowDelaySec), then stores the day and the next
 * id, going back to the first after the last.
 *
 * A push is due when none was sent today (local day), at least
 * AppConfig.pushEverydayStartDelayAfterFirstFlowCompleteHours have passed since the first run
 * (FIRST_RUN_TIME, the day the first flow is gone through), and at least
 * AppConfig.pushEverydayStartDelayHours have passed since the start of today.
 */
class EverydayPushRunner(
    context: Context,
    private val repository: PushNotificationRepository,
    private val handler: Handler
) : Runnable {
    private val context: Context = context.applicationContext

    override fun run() {
        val now = System.currentTimeMillis()
        if (isDue(now)) {
            send(now)
        }
        handler.postDelayed(this, CHECK_PERIOD_MS)
    }

    fun isDue(now: Long): Boolean {
        if (repository.getPushSentDay() == dayOf(now)) return false
        val firstRunTime = repository.getFirstRunTime() ?: return false
        if (now < firstRunTime + TimeUnit.HOURS.toMillis(AppConfig.pushEverydayStartDelayAfterFirstFlowCompleteHours)) return false
        return now >= startOfDay(now) + TimeUnit.HOURS.toMillis(AppConfig.pushEverydayStartDelayHours)
    }

    private fun send(now: Long) {
        val id = repository.getLastSentId()
        val message = repository.getItem(id)
        repository.setPushSentDay(dayOf(now))
        repository.setLastSentId(if (id >= repository.getItemCount()) 1 else id + 1)
        handler.postDelayed({ show(message) }, TimeUnit.SECONDS.toMillis(AppConfig.pushEverydayShowDelaySec))
    }

    private fun show(message: PushMessage) {
        val threats = message.url.endsWith("/threats_scan")
        NotificationHelper.show(
            context,
            message.url,
            "helper",
            context.getString(R.string.helper_notification_channel_name),
            EVERYDAY_NOTIFICATION_ID,
            if (threats) R.drawable.ic_push_threats else R.drawable.ic_push_memory,
            context.getString(if (threats) R.string.title_everyday_threats_notification else R.string.title_everyday_memory_notification),
            context.getString(if (threats) R.string.subtitle_everyday_threats_notification else R.string.subtitle_everyday_memory_notification),
            pushLogId = "everyday_${message.id}",
            openSplash = true
        )
    }

    companion object {
        const val EVERYDAY_NOTIFICATION_ID = 104
        val CHECK_PERIOD_MS = TimeUnit.MINUTES.toMillis(30)

        /** The local day number of time (days since the epoch in the device's time zone). */
        @JvmStatic
        fun dayOf(time: Long): Long = TimeUnit.MILLISECONDS.toDays(time + TimeZone.getDefault().getOffset(time))

        private fun startOfDay(time: Long): Long =
            TimeUnit.DAYS.toMillis(dayOf(time)) - TimeZone.getDefault().getOffset(time)
    }
}
