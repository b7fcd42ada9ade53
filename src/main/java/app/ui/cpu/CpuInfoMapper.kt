package app.ui.cpu

import app.ui.cpu.state.CpuState
import io.reactivex.functions.Function

/**
 * Turns a load into the Result that the CPU tab shows.
 */
object CpuInfoMapper : Function<CpuInfo, CpuState.Result> {
    override fun apply(info: CpuInfo): CpuState.Result =
        CpuState.Result(info.memory.usedMb, info.memory.totalMb, info.processCount)
}
