/*
 * Runs a junk scan: loads the app list from ThreatsRepository, keeps it in results, then zips four
 * MemoryRepository size queries over that list and writes each size, their total and hasJunk into
 * public fields. Callers read the fields afterwards, since nothing signals when they change. On
 * failure only hasJunk is reset and the sizes keep earlier values. lastCleanTime is not written by
 * this code.
 */
package app.scan.presenter

import app.data.models.AppInfo
import app.data.models.MemoryCacheAppInfo
import app.data.models.MemoryResidualFilesAppInfo
import app.data.models.MemorySystemJunkAppInfo
import app.data.models.MemoryTemporaryFilesAppInfo
import app.domain.repository.MemoryRepository
import app.domain.repository.ThreatsRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ScanPresenter(
    val memoryRepository: MemoryRepository,
    val threatsRepository: ThreatsRepository
) {

    /**
     * Cleared and refilled with the apps from getApps on every load, before the size queries run.
     */
    val results = mutableListOf<AppInfo>()
    var cacheSize = 0
    var tempFilesSize = 0
    var residualSize = 0
    var systemJunkSize = 0
    var totalSize = 0
    var hasJunk = false

    /** When the last clean scan finished (ms since the epoch), 0 = never. */
    @Volatile
    @JvmField
    var lastCleanTime: Long = 0L

    fun loadScanResults() {
        // The subscribe callbacks run on an io thread because of observeOn, so all fields are
        // written off the caller's thread.
        threatsRepository.getApps()
            .flatMap {
                    list ->
                results.clear()
                results.addAll(list)
                // the zipped results arrive as one array wrapped in a list
                return@flatMap Single.zip(
                    arrayListOf(
                        memoryRepository.getCacheInfo(list),
                        memoryRepository.getTemporaryFilesInfo(list),
                        memoryRepository.getResidualFilesInfo(list),
                        memoryRepository.getSystemJunkInfo(list)
                    )
                ) { infos -> listOf(infos) }
            }
            .observeOn(Schedulers.io())
            .subscribe(
                { list ->
                    val junkInfos = list[0]
                    // Indices follow the order of the zip list: 0 cache, 1 temporary files, 2
                    // residual files, 3 system junk.
                    val cacheJunkInfo = junkInfos[0] as MemoryCacheAppInfo
                    val tempFilesJunkInfo = junkInfos[1] as MemoryTemporaryFilesAppInfo
                    val residualFilesJunkInfo = junkInfos[2] as MemoryResidualFilesAppInfo
                    val systemJunkJunkInfo = junkInfos[3] as MemorySystemJunkAppInfo

                    cacheSize = cacheJunkInfo.size.toInt()
                    tempFilesSize = tempFilesJunkInfo.size.toInt()
                    residualSize = residualFilesJunkInfo.size.toInt()
                    systemJunkSize = systemJunkJunkInfo.size.toInt()

                    // For example, sizes 100, 20, 0 and 5 give a total of 125 and hasJunk true,
                    // while all zeros leave hasJunk false.
                    totalSize = cacheSize + tempFilesSize + residualSize + systemJunkSize
                    hasJunk = totalSize > 0

                },
                {
                    // A failure in getApps or in any of the four queries lands here.
                    hasJunk = false
                }
            )
    }
}
