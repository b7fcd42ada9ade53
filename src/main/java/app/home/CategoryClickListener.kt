package app.home

import android.view.View

/**
 * Click on a Home row or button, numbered as in HomeFragment.onViewCreated: rows 0 threats,
 * 1 battery, 2 cpu, 3 memory, 4 settings; Fix buttons 5 to 8 and Ok buttons 9 to 12 in the same
 * order. Each category goes to its tab through the listener (threats onScreenReady, battery
 * onScanRequested, cpu onStatusUpdated, memory onSettingsToggled), settings opens the service
 * settings (onBoostRequested). Fix buttons also log main_btn_fix with their button name.
 */
class CategoryClickListener(
    private val index: Int,
    private val fragment: HomeFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val listener = fragment.listener
        when (index) {
            0, 5, 9 -> {
                if (index == 5) fragment.logThreatsClick()
                listener?.onScreenReady()
            }
            1, 6, 10 -> {
                if (index == 6) fragment.logBatteryClick()
                listener?.onScanRequested()
            }
            2, 7, 11 -> {
                if (index == 7) fragment.logBoostClick()
                listener?.onStatusUpdated()
            }
            3, 8, 12 -> {
                if (index == 8) fragment.logMemoryClick()
                listener?.onSettingsToggled()
            }
            4 -> listener?.onBoostRequested()
        }
    }
}
