package app.home

import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * Run once the first_flow_complete referrer event went out: it is not sent again.
 */
class FirstFlowReferrerCallback(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.prefs.setFirstFlowLogged()
    }
}

/**
 * Run once the first_main_screen referrer event went out: it is not sent again.
 */
class MainScreenReferrerCallback(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.prefs.setFirstMainScreenSaved()
    }
}

/**
 * Sends first_flow_complete with the install referrer once the client has connected. When the
 * referrer service is unavailable (no Play Store, or an error) the event goes out without it.
 * A service that disconnects before answering leaves the flag unset, so the next Home tries again.
 */
class FirstFlowConnectionListener(private val viewModel: HomeViewModel) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        viewModel.sendReferrerEvent(
            "first_flow_complete",
            viewModel.referrerDetails(responseCode),
            FirstFlowReferrerCallback(viewModel)
        )
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}

/**
 * Sends first_main_screen with the install referrer once the client has connected, like
 * [FirstFlowConnectionListener].
 */
class MainScreenConnectionListener(private val viewModel: HomeViewModel) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        viewModel.sendReferrerEvent(
            "first_main_screen",
            viewModel.referrerDetails(responseCode),
            MainScreenReferrerCallback(viewModel)
        )
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
