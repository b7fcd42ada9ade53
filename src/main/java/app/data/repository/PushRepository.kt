/*
 * Keeps push-scheduling state: the day a push was last sent and the id of the last sent message
 * live in PushPrefs, while the first-run time comes from TimePrefs. It also holds a fixed list of
 * seven push messages, each pairing a number with a screen link, addressed by 1-based position. A
 * caller can read the last id, fetch the matching message with getItem and store the next id and
 * day through the setters.
 */
package app.data.repository

import app.data.prefs.PushPrefs
import app.cleaner.core.data.local.prefs.TimePrefs
import app.data.push.PushMessage
import app.domain.repository.PushNotificationRepository
import kotlin.reflect.KClass

class PushRepository(
        private val timePrefs: TimePrefs,
        private val pushPrefs: PushPrefs
) : PushNotificationRepository {

    override fun getPushSentDay(): Long {
        // typed preference read, resolved for Long
        val type: KClass<*> = Long::class
        // type is fixed to Long::class, so only the getLong branch runs, and an unsaved day reads
        // as -1L.
        val pushSentDay: Long = when (type) {
            String::class -> pushPrefs.prefs.getString("PUSH_SENT_DAY", "") as Long
            Int::class -> pushPrefs.prefs.getInt("PUSH_SENT_DAY", -1) as Long
            Boolean::class -> pushPrefs.prefs.getBoolean("PUSH_SENT_DAY", false) as Long
            Long::class -> pushPrefs.prefs.getLong("PUSH_SENT_DAY", -1L)
            else -> throw RuntimeException("this data type not supported")
        }
        return pushSentDay
    }

    override fun getLastSentId(): Int {
        // typed preference read, resolved for Int
        val type: KClass<*> = Int::class
        val lastSentId: Int = when (type) {
            String::class -> pushPrefs.prefs.getString("LAST_SENT_ID", "") as Int
            Int::class -> pushPrefs.prefs.getInt("LAST_SENT_ID", -1)
            Boolean::class -> pushPrefs.prefs.getBoolean("LAST_SENT_ID", false) as Int
            Long::class -> pushPrefs.prefs.getLong("LAST_SENT_ID", -1L) as Int
            else -> throw RuntimeException("this data type not supported")
        }
        // An unsaved id reads as -1 and is reported as 1, the position of the first message, so a
        // fresh install starts at the start of the list; any stored id is returned unchanged.
        return if (lastSentId == -1) 1 else lastSentId
    }

    override fun getFirstRunTime(): Long? = timePrefs.get("FIRST_RUN_TIME")

    override fun setLastSentId(id: Int) = pushPrefs.save("LAST_SENT_ID", id)

    override fun setPushSentDay(day: Long) = pushPrefs.save("PUSH_SENT_DAY", day)

    /**
     * The first argument runs 1 to 7 in list order, matching the 1-based positions getItem takes;
     * only the fifth entry points to threats_scan, all others to memory_scan.
     */
    private val items = arrayListOf(
            PushMessage(1, "xxx://com.DU.antivirus.cleaner.boosterapp/screen/memory_scan"),
            PushMessage(2, "xxx://com.DU.antivirus.cleaner.boosterapp/screen/memory_scan"),
            PushMessage(3, "xxx://com.DU.antivirus.cleaner.boosterapp/screen/memory_scan"),
            PushMessage(4, "xxx://com.DU.antivirus.cleaner.boosterapp/screen/memory_scan"),
            PushMessage(5, "xxx://com.DU.antivirus.cleaner.boosterapp/screen/threats_scan"),
            PushMessage(6, "xxx://com.DU.antivirus.cleaner.boosterapp/screen/memory_scan"),
            PushMessage(7, "xxx://com.DU.antivirus.cleaner.boosterapp/screen/memory_scan")
    )

    /**
     * position is 1-based: 1 returns the first message and 7 the last, while 0 or anything above
     * getItemCount throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): PushMessage = items[position - 1]

    override fun getItemCount() = items.size
}
