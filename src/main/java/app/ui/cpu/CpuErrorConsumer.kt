package app.ui.cpu

import app.ui.cpu.state.CpuEvent
import io.reactivex.functions.Consumer

/**
 * Turns a failed load into a ShowError event, on the main thread.
 */
class CpuErrorConsumer(private val viewModel: CpuViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.events.value = CpuEvent.ShowError(error.message ?: error.javaClass.simpleName)
    }
}
