package app.ui.cpu

import android.app.ActivityManager
import android.content.Context
import app.notification.AppConfig
import io.reactivex.Single

/**
 * The CPU tab's figures, read from the device: the core count, the RAM in use and in total
 * (ActivityManager.MemoryInfo, in MB of 1,000,000 bytes) and the number of running app processes.
 */
class CpuRepository(private val context: Context) {

    /** When the last cool-down scan finished (ms since the epoch), 0 = never. */
    @Volatile
    @JvmField
    var lastCoolTime: Long = 0L

    private val activityManager: ActivityManager
        get() = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    fun loadCpu(): Single<Int> = Single.fromCallable { Runtime.getRuntime().availableProcessors() }

    /** Fails when the device reports no RAM size, since no usage can be shown then. */
    fun loadMemory(): Single<MemoryUsage> = Single.fromCallable {
        val info = memoryInfo()
        if (info.totalMem <= 0L) {
            throw IllegalStateException("The device reports no RAM size")
        }
        MemoryUsage((info.totalMem - info.availMem) / BYTES_PER_MB, info.totalMem / BYTES_PER_MB)
    }

    fun loadProcesses(): Single<Int> = Single.fromCallable { activityManager.runningAppProcesses?.size ?: 0 }

    /**
     * The CPU is bad while the RAM is under pressure (the system's lowMemory flag, or at least
     * BAD_RAM_PERCENT % of it in use) and no cool-down ran within AppConfig.scanIntervalCpuMillis.
     * A device that reports no RAM size is judged by its lowMemory flag alone.
     */
    fun isBadCpu(): Boolean {
        val cooled = lastCoolTime
        if (cooled != 0L && System.currentTimeMillis() - cooled < AppConfig.scanIntervalCpuMillis) {
            return false
        }
        val info = memoryInfo()
        if (info.lowMemory) {
            return true
        }
        return info.totalMem > 0L && (info.totalMem - info.availMem) * 100 >= info.totalMem * BAD_RAM_PERCENT
    }

    private fun memoryInfo(): ActivityManager.MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(info)
        return info
    }

    companion object {
        const val BAD_RAM_PERCENT = 80L
        private const val BYTES_PER_MB = 1_000_000L
    }
}

/** RAM in use and in total, in MB. */
class MemoryUsage(val usedMb: Long, val totalMb: Long)
