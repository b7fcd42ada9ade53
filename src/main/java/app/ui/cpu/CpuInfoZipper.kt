package app.ui.cpu

import io.reactivex.functions.Function

/**
 * Joins the three loads, in the zip's order cpu, memory, processes, into one CpuInfo.
 */
object CpuInfoZipper : Function<Array<Any>, CpuInfo> {
    override fun apply(values: Array<Any>): CpuInfo =
        CpuInfo(values[0] as Int, values[1] as MemoryUsage, values[2] as Int)
}

/** What one load found: the core count, the RAM usage and the running process count. */
class CpuInfo(val cores: Int, val memory: MemoryUsage, val processCount: Int)
