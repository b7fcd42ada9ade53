/*
 * Drives the home screen. Services are injected in onCreate, and onViewCreated gets HomeViewModel
 * and binds its LiveData to the views: four category states through CategoryStateObserver, an
 * overall health bar recolored per state, settings visibility, and a consent dialog once the first
 * flow completes. First visits to the main screen and the first flow are logged to analytics, with
 * install-referrer details sent through the view model either at once or after the referrer client
 * connects. The parent fragment acts as listener from onAttach until onDetach and is told when
 * each category needs a fix or is resolved.
 */
package app.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.cleaner.booster.presentation.base.BaseFragment
import app.di.Injector
import app.health.CategoryState
import app.health.DeviceHealthState
import app.health.SettingsVisibility
import app.notification2.ViewModelFactory
import app.scan.presenter.ScanPresenter
import app.scan.presenter.ThreatsService
import app.ui.ConsentDialog
import app.cleaner.booster.presentation.extensions.ViewAnimator
import app.cleaner.booster.presentation.extensions.ViewAnimator.animateProgress
import app.cleaner.booster.presentation.extensions.ViewAnimator.onClick
import com.DU.antivirus.cleaner.boosterapp.R
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment(R.layout.fragment_home) {

    // Its totalSize is the format argument of the memory description while memory is in the
    // Warning state.
    @Inject
    lateinit var memoryService: ScanPresenter

    // The size of its threats collection is the count shown in the threats description while
    // threats are in the Warning state.
    @Inject
    lateinit var threatsService: ThreatsService

    // Logs main_screen on every view creation and main_btn_fix from the log*Click methods.
    @Inject
    lateinit var analytics: FirebaseAnalytics

    @Inject
    lateinit var progressHelper: ViewAnimator

    // Given to ViewModelProvider so HomeViewModel can be built with its constructor dependencies.
    @Inject
    lateinit var factory: ViewModelFactory


    // Assigned in onViewCreated; reading it earlier throws because it is lateinit.
    private lateinit var viewModel: HomeViewModel


    // Loaded on first use and shared by the settings arrow and all four fix arrows. The first use
    // needs an attached fragment because of requireContext.
    private val arrowAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.anim_arrow_fix_show)
    }

    // Exposed as a plain Java field. This class only reads it: when it is true during
    // onViewCreated, the section layouts are moved off-screen.
    @JvmField
    var pendingTranslation = false

    // Implemented by the parent fragment. CategoryStateObserver calls the NeedsFix/NeedFix and
    // Resolved methods as category states change.
    interface HomeFragmentListener {
        fun onScanRequested()
        fun onBoostRequested()
        fun onSettingsToggled()
        fun onThreatsNeedFix()
        fun onMemoryNeedsFix()
        fun onBatteryNeedsFix()
        fun onCpuNeedsFix()
        fun onStatusUpdated()
        fun onMemoryResolved()
        fun onCpuResolved()
        fun onBatteryResolved()
        fun onThreatsResolved()
        fun onScreenReady()
    }

    // Calls go through ?. so state changes that arrive while no listener is set are dropped.
    var listener: HomeFragmentListener? = null


    // If the parent is missing or does not implement the listener, the cast throws. The exception
    // is printed and listener stays null.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = parentFragment as HomeFragmentListener
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shimmer on the four fix layouts runs only on API 29 and up. Older versions have their
        // shimmer removed instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            fixThreatsLayout.startShimmer()
            fixMemoryLayout.startShimmer()
            fixBatteryLayout.startShimmer()
            fixCpuLayout.startShimmer()
        }else{
            fixThreatsLayout.setShimmer(null)
            fixMemoryLayout.setShimmer(null)
            fixBatteryLayout.setShimmer(null)
            fixCpuLayout.setShimmer(null)
        }

        analytics.logEvent("main_screen", null)

        // Scoped to this fragment, so an existing HomeViewModel is returned if one was already
        // created for it.
        viewModel = ViewModelProvider(this, factory).get(HomeViewModel::class.java)

        // events and status updates need no handling on this screen
        viewModel.events.observe(viewLifecycleOwner, {
        })

        viewModel.statusUpdates.observe(viewLifecycleOwner) {
        }

        // Observer indices map 0 to threats, 1 to memory, 2 to cpu and 3 to battery, selecting the
        // branch in CategoryStateObserver.
        viewModel.threatsState.observe(viewLifecycleOwner, CategoryStateObserver(0, this))
        viewModel.memoryState.observe(viewLifecycleOwner, CategoryStateObserver(1, this))
        viewModel.cpuState.observe(viewLifecycleOwner, CategoryStateObserver(2, this))
        viewModel.batteryState.observe(viewLifecycleOwner, CategoryStateObserver(3, this))

        // Each health state sets the label text, animates the bar to the new progress and swaps
        // its drawable for one themed by the state.
        viewModel.deviceHealthState.observe(viewLifecycleOwner, {
            progressBarDeviceHealthDescription.text = it.text
            progressBarDeviceHealth.animateProgress(it.progress, DeviceHealthUpdater(this), ThreatsAnimator(this))
            // Moderate gives the orange style, Severe and Critical the red style, and Safe or any
            // other subtype the green style.
            val contextThemeWrapper = when (it) {
                is DeviceHealthState.Moderate -> ContextThemeWrapper(
                    requireContext(),
                    R.style.LineProgressBar_Orange
                )
                is DeviceHealthState.Safe -> ContextThemeWrapper(
                    requireContext(),
                    R.style.LineProgressBar_Green
                )
                is DeviceHealthState.Severe -> ContextThemeWrapper(
                    requireContext(),
                    R.style.LineProgressBar_Red
                )
                is DeviceHealthState.Critical -> ContextThemeWrapper(
                    requireContext(),
                    R.style.LineProgressBar_Red
                )
                else -> ContextThemeWrapper(requireContext(), R.style.LineProgressBar_Green)
            }
            // Inflating line_progress_bar with this theme resolves its theme attributes from the
            // chosen style, so one drawable resource yields each color.
            val themedContext = contextThemeWrapper.theme
            progressBarDeviceHealth.progressDrawable =
                resources.getDrawable(R.drawable.line_progress_bar, themedContext)
        })


        // The consent dialog is shown on every true value. The analytics event is gated by
        // isFirstFlowLogged, which this observer does not set.
        viewModel.firstFlowComplete.observe(viewLifecycleOwner) {
            if (it) {
                if (!viewModel.prefs.isFirstFlowLogged()) {
                    viewModel.analytics.logEvent("first_flow_complete", null)
                    // Referrer details can be read only from a ready client. Otherwise a
                    // connection is started and FirstFlowConnectionListener receives its outcome.
                    if (viewModel.referrerClient.isReady) {
                        val referrerDetails = viewModel.referrerClient.installReferrer
                        viewModel.sendReferrerEvent("first_flow_complete", referrerDetails, FirstFlowReferrerCallback(viewModel))
                    } else {
                        viewModel.referrerClient.startConnection(FirstFlowConnectionListener(viewModel))
                    }
                }
                ConsentDialog().show(parentFragmentManager, "")
            }
        }

        // Displayed shows the settings row and its delimiter and starts the arrow animation. Hided
        // removes both from layout with GONE.
        viewModel.settingsVisibility.observe(viewLifecycleOwner, {
            when(it){
                SettingsVisibility.Displayed -> {
                    settingsLayout.visibility = View.VISIBLE
                    settingsLayoutDelimeter.visibility = View.VISIBLE
                    imageViewSettingsArrow.startAnimation(arrowAnimation)
                }
                SettingsVisibility.Hided -> {
                    settingsLayout.visibility = View.GONE
                    settingsLayoutDelimeter.visibility = View.GONE
                }
            }
        })


        // report the first main screen visit unless it was already saved
        val firstMainScreenSaved = viewModel.prefs.preferences.getBoolean("FIREBASE_FIRST_MAIN_SCREEN_EVENT_SAVED", false)
        // This runs on every view creation while the stored flag is false, with the same
        // ready-or-connect split as the first-flow event.
        if (!firstMainScreenSaved) {
            viewModel.analytics.logEvent("first_main_screen", null)
            if (viewModel.referrerClient.isReady) {
                val referrerDetails = viewModel.referrerClient.installReferrer
                viewModel.sendReferrerEvent("first_main_screen", referrerDetails, MainScreenReferrerCallback(viewModel))
            } else {
                viewModel.referrerClient.startConnection(MainScreenConnectionListener(viewModel))
            }
        }

        // Click indices: 5–8 are the fix buttons and 9–12 the ok buttons, each in the order
        // threats, battery, cpu, memory. 0–3 are the row layouts in that same order and 4 is
        // settings. This order differs from the observer indices, where 1 is memory and 3 is
        // battery.
        buttonFixThreats.onClick(CategoryClickListener(5, this))
        buttonFixBattery.onClick(CategoryClickListener(6, this))
        buttonFixCpu.onClick(CategoryClickListener(7, this))
        buttonFixMemory.onClick(CategoryClickListener(8, this))
        buttonOkThreats.onClick(CategoryClickListener(9, this))
        buttonOkBattery.onClick(CategoryClickListener(10, this))
        buttonOkCpu.onClick(CategoryClickListener(11, this))
        buttonOkMemory.onClick(CategoryClickListener(12, this))
        threatsLayout.onClick(CategoryClickListener(0, this))
        batteryLayout.onClick(CategoryClickListener(1, this))
        cpuLayout.onClick(CategoryClickListener(2, this))
        memoryLayout.onClick(CategoryClickListener(3, this))
        if (pendingTranslation) moveSectionsOffscreen()

        settingsLayout.onClick(CategoryClickListener(4, this))
        if (pendingTranslation) moveSectionsOffscreen()
    }



    // Each section is shifted right by the full display width in pixels, for example translationX
    // 1080f on a 1080 px wide screen. That places it just past the right edge while its layout
    // position is unchanged.
    private fun moveSectionsOffscreen() {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        threatsLayout.translationX = screenWidth.toFloat()
        memoryLayout.translationX = screenWidth.toFloat()
        cpuLayout.translationX = screenWidth.toFloat()
        batteryLayout.translationX = screenWidth.toFloat()
        settingsLayout.translationX = screenWidth.toFloat()
    }


    // Clearing the listener here keeps state callbacks from reaching a parent this fragment has
    // left.
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // Views found by findViewCached in cachedRoot, the latest view. A new view starts a new cache.
    private val viewCache = HashMap<Int, View>()
    private var cachedRoot: View? = null

    // Cache entries belong to one root view. When the fragment's view differs from cachedRoot by
    // identity, the cache is emptied and the new view becomes the root. If view is null, the
    // previous root and its entries stay in use. Only found views are stored, so misses repeat
    // findViewById each time.
    fun findViewCached(id: Int): View? {
        val root = view
        if (root != null && root !== cachedRoot) {
            clearFindViewByIdCache()
            cachedRoot = root
        }
        return viewCache[id] ?: cachedRoot?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    // Empties the entries but keeps cachedRoot, so the next lookup on the same root refills the
    // cache.
    override fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    // The cache is left as is here. findViewCached empties it once a different view appears.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Each log*Click method sends main_btn_fix with a button_name parameter naming its category.
    fun logThreatsClick() {
        val params = Bundle().also {
            it.putString("button_name", "threats")
        }
        analytics.logEvent("main_btn_fix", params)
    }

    fun logMemoryClick() {
        val params = Bundle().also {
            it.putString("button_name", "memory")
        }
        analytics.logEvent("main_btn_fix", params)
    }

    fun logBatteryClick() {
        val params = Bundle().also {
            it.putString("button_name", "battery")
        }
        analytics.logEvent("main_btn_fix", params)
    }

    fun logBoostClick() {
        val params = Bundle().also {
            it.putString("button_name", "boost")
        }
        analytics.logEvent("main_btn_fix", params)
    }

    // Injection runs before super.onCreate, so every @Inject field is set before any later
    // lifecycle step, including onViewCreated, reads it.
    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    // Binds one category's state to its row. Each branch first sets the text from descriptionRes.
    // Warning then replaces that text for threats and memory, shows the fix button and animated
    // arrow, and hides the locked and ok buttons. Ok shows only the ok button. Any other subtype
    // changes only the text, and an index outside 0–3 does nothing.
    class CategoryStateObserver(
        private val index: Int,
        private val fragment: HomeFragment
    ) : Observer<CategoryState> {
        override fun onChanged(state: CategoryState) {
            when (index) {
                0 -> with(fragment) {
                    textViewThreatsDescription.text = getString(state.descriptionRes)
                    // With three stored threats, the text becomes threats_found_value formatted
                    // with 3, replacing the descriptionRes text set just above.
                    if (state is CategoryState.Warning) {
                        textViewThreatsDescription.text = this.getString(
                            R.string.threats_found_value,
                            threatsService.threats.size
                        )
                        listener?.onThreatsNeedFix()
                        buttonLockedThreats.visibility = View.GONE
                        buttonFixThreats.visibility = View.VISIBLE
                        buttonOkThreats.visibility = View.GONE
                        imageViewThreatsFixArrow.visibility = View.VISIBLE
                        imageViewThreatsFixArrow.startAnimation(arrowAnimation)
                    } else if (state is CategoryState.Ok) {
                        listener?.onThreatsResolved()
                        buttonLockedThreats.visibility = View.GONE
                        buttonFixThreats.visibility = View.GONE
                        buttonOkThreats.visibility = View.VISIBLE
                        imageViewThreatsFixArrow.visibility = View.GONE
                    }
                }
                // In Warning, memory totalSize is the format argument of can_be_cleaned_mb.
                1 -> with(fragment) {
                    textViewMemoryDescription.text = getString(state.descriptionRes)
                    if (state is CategoryState.Warning) {
                        textViewMemoryDescription.text = getString(
                            R.string.can_be_cleaned_mb,
                            memoryService.totalSize
                        )
                        listener?.onMemoryNeedsFix()
                        buttonLockedMemory.visibility = View.GONE
                        buttonFixMemory.visibility = View.VISIBLE
                        buttonOkMemory.visibility = View.GONE
                        imageViewMemoryFixArrow.visibility = View.VISIBLE
                        imageViewMemoryFixArrow.startAnimation(arrowAnimation)
                    } else if (state is CategoryState.Ok) {
                        listener?.onMemoryResolved()
                        buttonLockedMemory.visibility = View.GONE
                        buttonFixMemory.visibility = View.GONE
                        buttonOkMemory.visibility = View.VISIBLE
                        imageViewMemoryFixArrow.visibility = View.GONE
                    }
                }
                // The cpu and battery branches keep the descriptionRes text in every state. Only
                // the button and arrow visibility differ by state.
                2 -> with(fragment) {
                    textViewCpuDescription.text = getString(state.descriptionRes)
                    if (state is CategoryState.Warning) {
                        listener?.onCpuNeedsFix()
                        buttonLockedCpu.visibility = View.GONE
                        buttonFixCpu.visibility = View.VISIBLE
                        buttonOkCpu.visibility = View.GONE
                        imageViewCpuFixArrow.visibility = View.VISIBLE
                        imageViewCpuFixArrow.startAnimation(arrowAnimation)
                    } else if (state is CategoryState.Ok) {
                        listener?.onCpuResolved()
                        buttonLockedCpu.visibility = View.GONE
                        buttonFixCpu.visibility = View.GONE
                        buttonOkCpu.visibility = View.VISIBLE
                        imageViewCpuFixArrow.visibility = View.GONE
                    }
                }
                3 -> with(fragment) {
                    textViewBatteryDescription.text = getString(state.descriptionRes)
                    if (state is CategoryState.Warning) {
                        listener?.onBatteryNeedsFix()
                        buttonLockedBattery.visibility = View.GONE
                        buttonFixBattery.visibility = View.VISIBLE
                        buttonOkBattery.visibility = View.GONE
                        imageViewBatteryFixArrow.visibility = View.VISIBLE
                        imageViewBatteryFixArrow.startAnimation(arrowAnimation)
                    } else if (state is CategoryState.Ok) {
                        listener?.onBatteryResolved()
                        buttonLockedBattery.visibility = View.GONE
                        buttonFixBattery.visibility = View.GONE
                        buttonOkBattery.visibility = View.VISIBLE
                        imageViewBatteryFixArrow.visibility = View.GONE
                    }
                }
            }
        }
    }
}
