package app.ui.cpu

import app.ui.cpu.state.CpuState
import io.reactivex.functions.Consumer

/**
 * Hands a load's Result to the view model, on the main thread.
 */
class CpuInfoConsumer(private val viewModel: CpuViewModel) : Consumer<CpuState.Result> {
    override fun accept(result: CpuState.Result) {
        viewModel.state.value = result
    }
}
