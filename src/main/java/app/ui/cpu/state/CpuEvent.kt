package app.ui.cpu.state

/**
 * One-off events of the CPU tab.
 */
sealed class CpuEvent {
    class ShowError(val message: String) : CpuEvent()
}
