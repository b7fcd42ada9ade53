/*
 * Shows the boost screen: a CPU panel in a "bad" or "good" variant with temperature, process count
 * and RAM usage, plus two buttons that log an analytics event and navigate to HomeDestination.
 * onViewCreated gets CpuViewModel from the injected factory and observes its state and events. It
 * then picks the variant from repository.isBadCpu() and fills that panel with starting values.
 * When the state is Loading, the fragment zips CPU, memory and process loads from the repository
 * and hands the mapped result to consumers built with the view model. A Result state refills the
 * chosen panel with loaded values.
 */
package app.ui.cpu

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.home.state.HomeDestination
import app.notification2.ViewModelFactory
import app.cleaner.booster.presentation.base.BaseFragment
import app.ui.cpu.state.CpuEvent
import app.ui.cpu.state.CpuState
import app.cleaner.booster.presentation.extensions.ViewAnimator.onClick
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.di.Injector
import com.DU.antivirus.cleaner.boosterapp.R
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.roundToInt

class CpuFragment : BaseFragment(R.layout.fragment_cpu) {

    companion object {
        const val defaultIndex = 0
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var analytics: FirebaseAnalytics

    lateinit var viewModel: CpuViewModel
    /**
     * Chooses which panel variant is shown and filled; onViewCreated sets it from the repository,
     * and updateCpuLayout and the Result branch read it.
     */
    var isBadCpu: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the @Inject fields are set before any later
        // lifecycle step uses them.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.logEvent("boost_screen_main", null)
        // Scoped to the fragment, so the same view model is returned when the fragment's view is
        // recreated.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CpuViewModel::class.java)

        // LiveData delivers values to viewLifecycleOwner only once it is started, so this observer
        // runs after the starting values below are written, not before.
        viewModel.state.observe(
                viewLifecycleOwner,
                Observer<CpuState> { state ->
                    when (state) {
                        is CpuState.Loading -> {
                            val sourceCpu = viewModel.repository.loadCpu()
                            val sourceMemory = viewModel.repository.loadMemory()
                            val sourceProcesses = viewModel.repository.loadProcesses()

                            // Zips the sources in the background and hands the result to the view model on the main thread
                            val single = Single.zip(arrayListOf<SingleSource<*>>(sourceCpu, sourceMemory, sourceProcesses), CpuInfoZipper)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                            val flowable = single.toFlowable()
                            flowable.map(CpuInfoMapper)
                                    .subscribe(
                                            CpuInfoConsumer(viewModel),
                                            CpuErrorConsumer(viewModel)
                                    )
                        }
                        is CpuState.Result -> {
                            // Both values are scaled by 1000 for the gb_of_gb text. For example,
                            // used 3500 and total 8000 give 3.5 and 8.0, and 3.5 / 8.0 * 100 =
                            // 43.75, which rounds to 44%.
                            val memory = state.used / 1000f
                            val totalMemory = state.total / 1000f

                            // Keeps the visible panel in line with isBadCpu before its fields are
                            // filled.
                            updateCpuLayout()

                            if (isBadCpu) {
                                requireView().findViewById<View>(R.id.layout_bad_cpu)
                                requireView().findViewById<TextView>(R.id.textViewCpuTemperature).text = "51 \u00b0C"
                                requireView().findViewById<TextView>(R.id.textViewProcesses).text = state.processCount.toString()
                                requireView().findViewById<TextView>(R.id.textViewRamUsagePercents).text = "${(memory / totalMemory * 100f).roundToInt()}%"
                                requireView().findViewById<TextView>(R.id.textViewRamUsageRation1).text = getString(R.string.gb_of_gb, memory, totalMemory)
                                requireView().findViewById<TextView>(R.id.textViewRamUsageRation2).text = getString(R.string.gb_of_gb, memory, totalMemory)

                                // Disables only the disappear animation on the root view group, so
                                // hidden views vanish at once while other layout changes still
                                // animate.
                                val transition = LayoutTransition()
                                transition.disableTransitionType(LayoutTransition.DISAPPEARING)
                                (requireView().findViewById<TextView>(R.id.textViewProcesses).rootView as ViewGroup).layoutTransition = transition
                            } else {
                                requireView().findViewById<View>(R.id.layout_good_cpu)
                                requireView().findViewById<TextView>(R.id.textViewCpuTemperatureGood).text = "32.1 \u00b0C"
                                requireView().findViewById<TextView>(R.id.textViewProcessesGood).text = state.processCount.toString()
                                requireView().findViewById<TextView>(R.id.textViewRamUsagePercentsGood).text = "${(memory / totalMemory * 100f).roundToInt()}%"
                                requireView().findViewById<TextView>(R.id.textViewRamUsageRation1Good).text = getString(R.string.gb_of_gb, memory, totalMemory)
                                requireView().findViewById<TextView>(R.id.textViewRamUsageRation2Good).text = getString(R.string.gb_of_gb, memory, totalMemory)
                            }
                        }
                    }
                }
        )

        viewModel.events.observe(
                viewLifecycleOwner,
                Observer<CpuEvent> { event ->
                    when (event) {
                        is CpuEvent.ShowError -> showError(event.message)
                    }
                }
        )

        // This is read before the fill below, so the starting values and the later Result pass
        // write into the same panel.
        isBadCpu = viewModel.repository.isBadCpu()
        updateCpuLayout()

        // Starting values are shown until a Result state arrives; the RAM fields start at 0% and 0
        // of 0.
        if (isBadCpu) {
            requireView().findViewById<View>(R.id.layout_bad_cpu)
            requireView().findViewById<TextView>(R.id.textViewCpuTemperature).text = "51.0 \u00b0C"
            requireView().findViewById<TextView>(R.id.textViewProcesses).text = "29"
            requireView().findViewById<TextView>(R.id.textViewRamUsagePercents).text = "0%"
            requireView().findViewById<TextView>(R.id.textViewRamUsageRation1).text = getString(R.string.gb_of_gb, 0F, 0F)
            requireView().findViewById<TextView>(R.id.textViewRamUsageRation2).text = getString(R.string.gb_of_gb, 0F, 0F)
        } else {
            requireView().findViewById<View>(R.id.layout_good_cpu)
            requireView().findViewById<TextView>(R.id.textViewCpuTemperatureGood).text = "32.1 \u00b0C"
            requireView().findViewById<TextView>(R.id.textViewProcessesGood).text = "29"
            requireView().findViewById<TextView>(R.id.textViewRamUsagePercentsGood).text = "0%"
            requireView().findViewById<TextView>(R.id.textViewRamUsageRation1Good).text = getString(R.string.gb_of_gb, 0F, 0F)
            requireView().findViewById<TextView>(R.id.textViewRamUsageRation2Good).text = getString(R.string.gb_of_gb, 0F, 0F)
        }

        // Both buttons log their own event name and then navigate to the same HomeDestination
        // screen.
        requireView().findViewById<LinearLayout>(R.id.buttonOptimize).onClick {
            analytics.logEvent("boost_btn_boost", null)
            router.navigateTo(FragmentScreen(null, false, HomeDestination))
        }

        requireView().findViewById<Button>(R.id.buttonCoolDown).setOnClickListener {
            analytics.logEvent("boost_bnt_cooldown", null)
            router.navigateTo(FragmentScreen(null, false, HomeDestination))
        }
    }

    /**
     * Shows one panel variant and hides the other with GONE, so the hidden one takes no space in
     * the layout.
     */
    fun updateCpuLayout() {
        if (isBadCpu) {
            requireView().findViewById<View>(R.id.layout_good_cpu).visibility = View.GONE
            requireView().findViewById<View>(R.id.layout_bad_cpu).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.layout_bad_cpu).visibility = View.GONE
            requireView().findViewById<View>(R.id.layout_good_cpu).visibility = View.VISIBLE
        }
    }

}
