package app.home

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.cleaner.core.data.local.prefs.StartPrefs
import app.health.CategoryState
import app.health.DeviceHealthState
import app.health.SettingsVisibility
import app.notification.AppConfig
import app.notification2.LiveEventSource
import app.scan.presenter.BatteryService
import app.scan.presenter.ScanPresenter
import app.scan.presenter.ThreatsService
import app.ui.cpu.CpuRepository
import com.DU.antivirus.cleaner.boosterapp.R
import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Home's state: one [CategoryState] per category, the device health summed up from them, whether
 * the first flow has just completed (the privacy policy is not agreed yet) and whether the
 * settings row shows. The categories are checked when the model is made and then every
 * [CHECK_PERIOD_SECONDS] on a background thread; a state is published only when it changes.
 *
 * The rule of a category: it is due again once its last finished action (the threats scan
 * [ThreatsService.lastScanTime], the memory clean [ScanPresenter.lastCleanTime], the CPU cool-down
 * [CpuRepository.lastCoolTime], the battery optimization [BatteryService.lastOptimizeTime]; 0 =
 * never) is at least its AppConfig interval old (scanIntervalThreatsMillis, scanIntervalMemoryMillis,
 * scanIntervalCpuMillis, scanIntervalBatteryMillis).
 * - Threats are Warning while threats found by the last scan are not cleared, or when due (only
 *   a new scan can tell).
 * - Memory, CPU and battery are Warning when due and the app's data shows something to fix:
 *   junk found by the memory presenter, a bad CPU, the battery in normal (not saving) mode. A
 *   fresh clean, cool-down or optimization keeps them Ok until due.
 * - Ok otherwise.
 * Each Warning costs [WARNING_COST] of the health's 100: none is Safe, one Moderate, two Severe,
 * more Critical.
 */
class HomeViewModel(
    private val context: Context,
    val analytics: FirebaseAnalytics,
    private val threatsService: ThreatsService,
    private val memoryService: ScanPresenter,
    private val cpuRepository: CpuRepository,
    private val batteryService: BatteryService,
    private val startPrefs: StartPrefs,
    val referrerClient: InstallReferrerClient
) : ViewModel() {

    val prefs = HomePrefs(startPrefs.preferences)

    /** The name of each referrer event sent, once each. */
    val events = LiveEventSource<String>()

    /** The time in ms of each category check. */
    val statusUpdates = MutableLiveData<Long>()

    val threatsState: LiveData<CategoryState> = MutableLiveData()
    val memoryState: LiveData<CategoryState> = MutableLiveData()
    val cpuState: LiveData<CategoryState> = MutableLiveData()
    val batteryState: LiveData<CategoryState> = MutableLiveData()
    val deviceHealthState: LiveData<DeviceHealthState> = MutableLiveData()
    val firstFlowComplete: LiveData<Boolean> = MutableLiveData()
    val settingsVisibility: LiveData<SettingsVisibility> = MutableLiveData()

    // Held in a field: SharedPreferences keeps its listeners only weakly.
    private val agreementListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == StartPrefs.PRIVACY_POLICY_AGREE) publishAgreement()
    }

    private val checks: Disposable

    init {
        publishAgreement()
        startPrefs.preferences.registerOnSharedPreferenceChangeListener(agreementListener)
        checkCategories()
        checks = Observable.interval(CHECK_PERIOD_SECONDS, CHECK_PERIOD_SECONDS, TimeUnit.SECONDS)
            .subscribe({ checkCategories() }, { it.printStackTrace() })
    }

    /**
     * Logs the referrer event of [eventName] with the install referrer when [details] has it,
     * then runs [callback], which records that the event went out.
     */
    fun sendReferrerEvent(eventName: String, details: ReferrerDetails?, callback: () -> Unit) {
        val params = Bundle()
        if (details != null) {
            params.putString("install_referrer", details.installReferrer)
            params.putLong("referrer_click_timestamp", details.referrerClickTimestampSeconds)
            params.putLong("install_begin_timestamp", details.installBeginTimestampSeconds)
        } else {
            params.putString("install_referrer", REFERRER_UNAVAILABLE)
        }
        analytics.logEvent(eventName + "_referrer", params)
        events.postValue(eventName)
        callback()
    }

    /** The install referrer when the connection answered OK, else null. */
    fun referrerDetails(responseCode: Int): ReferrerDetails? {
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) return null
        return try {
            referrerClient.installReferrer
        } catch (e: RemoteException) {
            null
        }
    }

    @Synchronized
    private fun checkCategories() {
        val now = System.currentTimeMillis()

        val threatsDue = isDue(threatsService.lastScanTime, AppConfig.scanIntervalThreatsMillis, now)
        val threats = if (threatsService.threats.isNotEmpty() || threatsDue) {
            CategoryState.Warning(R.string.home_threats_warning)
        } else {
            CategoryState.Ok(R.string.home_threats_ok)
        }

        val memoryDue = isDue(memoryService.lastCleanTime, AppConfig.scanIntervalMemoryMillis, now)
        // hasJunk is set when the presenter's junk load ends (App starts one); a later check picks
        // it up.
        val memory = if (memoryDue && memoryService.hasJunk) {
            CategoryState.Warning(R.string.home_memory_warning)
        } else {
            CategoryState.Ok(R.string.home_memory_ok)
        }

        val cpuDue = isDue(cpuRepository.lastCoolTime, AppConfig.scanIntervalCpuMillis, now)
        val cpu = if (cpuDue && cpuRepository.isBadCpu()) {
            CategoryState.Warning(R.string.home_cpu_warning)
        } else {
            CategoryState.Ok(R.string.home_cpu_ok)
        }

        val batteryDue = isDue(batteryService.lastOptimizeTime, AppConfig.scanIntervalBatteryMillis, now)
        val battery = if (batteryDue && batteryService.batteryMode == BatteryMode.MODE_NORMAL) {
            CategoryState.Warning(R.string.home_battery_warning)
        } else {
            CategoryState.Ok(R.string.home_battery_ok)
        }

        publish(threatsState, threats)
        publish(memoryState, memory)
        publish(cpuState, cpu)
        publish(batteryState, battery)
        publish(deviceHealthState, healthOf(listOf(threats, memory, cpu, battery)))
        publish(statusUpdates, now)
    }

    private fun healthOf(states: List<CategoryState>): DeviceHealthState {
        val warnings = states.count { it is CategoryState.Warning }
        val progress = healthProgress(warnings)
        return when (warnings) {
            0 -> DeviceHealthState.Safe(context.getString(R.string.health_safe), progress)
            1 -> DeviceHealthState.Moderate(context.getString(R.string.health_moderate), progress)
            2 -> DeviceHealthState.Severe(context.getString(R.string.health_severe, warnings), progress)
            else -> DeviceHealthState.Critical(context.getString(R.string.health_critical, warnings), progress)
        }
    }

    private fun publishAgreement() {
        val agreed = startPrefs.preferences.getBoolean(StartPrefs.PRIVACY_POLICY_AGREE, false)
        publish(firstFlowComplete, !agreed)
        publish(settingsVisibility, if (agreed) SettingsVisibility.Displayed else SettingsVisibility.Hided)
    }

    /** Sets the value on the main thread and posts it from others; an unchanged value is not sent again. */
    private fun <T> publish(liveData: LiveData<T>, value: T) {
        val target = liveData as MutableLiveData<T>
        if (target.value == value) return
        if (Looper.myLooper() == Looper.getMainLooper()) target.value = value else target.postValue(value)
    }

    override fun onCleared() {
        checks.dispose()
        startPrefs.preferences.unregisterOnSharedPreferenceChangeListener(agreementListener)
        referrerClient.endConnection()
    }

    companion object {
        const val CHECK_PERIOD_SECONDS = 3L
        const val WARNING_COST = 20
        const val REFERRER_UNAVAILABLE = "unavailable"

        /** True when the last action ([lastTime], 0 = never) is at least [intervalMillis] old at [now]. */
        @JvmStatic
        fun isDue(lastTime: Long, intervalMillis: Long, now: Long): Boolean =
            lastTime <= 0L || now - lastTime >= intervalMillis

        /** The device health, 0..100, with [warnings] categories to fix. */
        @JvmStatic
        fun healthProgress(warnings: Int): Int = (100 - WARNING_COST * warnings).coerceAtLeast(0)
    }
}
