package app.domain.repository

import app.data.push.PushMessage

/**
 * The everyday pushes, and what has been sent: the day of the last push and the id of the next.
 */
interface PushNotificationRepository {
    fun getPushSentDay(): Long
    fun getLastSentId(): Int
    fun getFirstRunTime(): Long?
    fun setLastSentId(id: Int)
    fun setPushSentDay(day: Long)
    fun getItem(position: Int): PushMessage
    fun getItemCount(): Int
}
