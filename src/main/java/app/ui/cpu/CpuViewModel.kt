package app.ui.cpu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.notification2.LiveEventSource
import app.ui.cpu.state.CpuEvent
import app.ui.cpu.state.CpuState

/**
 * The CPU tab's state, Loading until the zipped load hands over its Result, and its one-off
 * events.
 */
class CpuViewModel(val repository: CpuRepository) : ViewModel() {
    val state = MutableLiveData<CpuState>(CpuState.Loading)
    val events = LiveEventSource<CpuEvent>()
}
