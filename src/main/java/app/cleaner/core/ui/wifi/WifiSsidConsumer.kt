/*
 * Takes the WifiData looked up for a network that was just joined and shows it as notification
 * 103, then logs a push impression through the receiver's analytics. The title carries the network
 * name and the subtitle reflects what the lookup found about the network's security.
 */
package app.cleaner.core.ui.wifi

import android.content.Context
import app.cleaner.core.domain.model.WifiData
import app.notification2.NotificationHelper
import com.DU.antivirus.cleaner.boosterapp.R
import com.DU.antivirus.cleaner.boosterapp.presentation.receivers.WifiReceiver
import io.reactivex.functions.Consumer

/**
 * Shows the Wi-Fi notification (id 103) for the network that was just connected: its name and
 * whether it is protected; the notification opens the threats scan.
 */
class WifiSsidConsumer(
    private val receiver: WifiReceiver,
    context: Context,
    private val ssid: String
) : Consumer<WifiData> {
    private val context: Context = context.applicationContext

    override fun accept(data: WifiData) {
        // An empty SSID in the data, as when a null name was unquoted to an empty string, falls
        // back to the name the receiver passed in.
        val name = if (data.ssid.isNotEmpty()) data.ssid else ssid
        val content = when {
            // Null security means the network was not in the scan results, so a generic subtitle
            // is shown instead of claiming the network is open or secured.
            data.security == null -> context.getString(R.string.subtitle_wifi_notification)
            data.isOpen() -> context.getString(R.string.subtitle_wifi_open_notification)
            else -> context.getString(R.string.subtitle_wifi_secured_notification, data.security)
        }
        NotificationHelper.show(
            context,
            "xxx://com.DU.antivirus.cleaner.boosterapp/screen/threats_scan",
            "helper",
            context.getString(R.string.helper_notification_channel_name),
            103,
            R.drawable.ic_wifi_push,
            context.getString(R.string.title_wifi_notification, name),
            content,
            pushLogId = "wifi"
        )
        receiver.analytics.logEvent("push_impression_wifi", null)
    }
}
