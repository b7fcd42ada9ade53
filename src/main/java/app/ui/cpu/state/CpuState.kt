package app.ui.cpu.state

/**
 * Loading, or the Result of a load: RAM used and total in MB and the running process count.
 */
sealed class CpuState {
    object Loading : CpuState()

    class Result(val used: Long, val total: Long, val processCount: Int) : CpuState()
}
