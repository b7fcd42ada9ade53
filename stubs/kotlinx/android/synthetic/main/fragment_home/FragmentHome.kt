// Stand-in for the view accessors that the removed kotlin-android-extensions plugin generated for
// layout fragment_home (HomeFragment imports kotlinx.android.synthetic.main.fragment_home.*). Each
// property finds its view in the fragment's view; a view that only needs View members is typed View.
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.DU.antivirus.cleaner.boosterapp.R
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Gives the fragment_home views by id, looking each one up again in the fragment's current view on
 * every read, with no cache; the plugin's accessors kept a per-fragment cache of found views.
 * Before onCreateView or after onDestroyView, requireView() throws IllegalStateException here,
 * where the plugin's accessors gave null.
 */
val Fragment.fixThreatsLayout: ShimmerFrameLayout get() = requireView().findViewById(R.id.fixThreatsLayout)
val Fragment.fixMemoryLayout: ShimmerFrameLayout get() = requireView().findViewById(R.id.fixMemoryLayout)
val Fragment.fixBatteryLayout: ShimmerFrameLayout get() = requireView().findViewById(R.id.fixBatteryLayout)
val Fragment.fixCpuLayout: ShimmerFrameLayout get() = requireView().findViewById(R.id.fixCpuLayout)

val Fragment.progressBarDeviceHealth: ProgressBar get() = requireView().findViewById(R.id.progressBarDeviceHealth)
val Fragment.progressBarDeviceHealthDescription: TextView get() = requireView().findViewById(R.id.progressBarDeviceHealthDescription)

val Fragment.threatsLayout: View get() = requireView().findViewById(R.id.threatsLayout)
val Fragment.memoryLayout: View get() = requireView().findViewById(R.id.memoryLayout)
val Fragment.cpuLayout: View get() = requireView().findViewById(R.id.cpuLayout)
val Fragment.batteryLayout: View get() = requireView().findViewById(R.id.batteryLayout)
val Fragment.settingsLayout: View get() = requireView().findViewById(R.id.settingsLayout)
val Fragment.settingsLayoutDelimeter: View get() = requireView().findViewById(R.id.settingsLayoutDelimeter)
val Fragment.imageViewSettingsArrow: View get() = requireView().findViewById(R.id.imageViewSettingsArrow)

val Fragment.textViewThreatsDescription: TextView get() = requireView().findViewById(R.id.textViewThreatsDescription)
val Fragment.textViewMemoryDescription: TextView get() = requireView().findViewById(R.id.textViewMemoryDescription)
val Fragment.textViewCpuDescription: TextView get() = requireView().findViewById(R.id.textViewCpuDescription)
val Fragment.textViewBatteryDescription: TextView get() = requireView().findViewById(R.id.textViewBatteryDescription)

val Fragment.buttonFixThreats: View get() = requireView().findViewById(R.id.buttonFixThreats)
val Fragment.buttonFixMemory: View get() = requireView().findViewById(R.id.buttonFixMemory)
val Fragment.buttonFixCpu: View get() = requireView().findViewById(R.id.buttonFixCpu)
val Fragment.buttonFixBattery: View get() = requireView().findViewById(R.id.buttonFixBattery)

val Fragment.buttonOkThreats: View get() = requireView().findViewById(R.id.buttonOkThreats)
val Fragment.buttonOkMemory: View get() = requireView().findViewById(R.id.buttonOkMemory)
val Fragment.buttonOkCpu: View get() = requireView().findViewById(R.id.buttonOkCpu)
val Fragment.buttonOkBattery: View get() = requireView().findViewById(R.id.buttonOkBattery)

val Fragment.buttonLockedThreats: View get() = requireView().findViewById(R.id.buttonLockedThreats)
val Fragment.buttonLockedMemory: View get() = requireView().findViewById(R.id.buttonLockedMemory)
val Fragment.buttonLockedCpu: View get() = requireView().findViewById(R.id.buttonLockedCpu)
val Fragment.buttonLockedBattery: View get() = requireView().findViewById(R.id.buttonLockedBattery)

val Fragment.imageViewThreatsFixArrow: View get() = requireView().findViewById(R.id.imageViewThreatsFixArrow)
val Fragment.imageViewMemoryFixArrow: View get() = requireView().findViewById(R.id.imageViewMemoryFixArrow)
val Fragment.imageViewCpuFixArrow: View get() = requireView().findViewById(R.id.imageViewCpuFixArrow)
val Fragment.imageViewBatteryFixArrow: View get() = requireView().findViewById(R.id.imageViewBatteryFixArrow)
