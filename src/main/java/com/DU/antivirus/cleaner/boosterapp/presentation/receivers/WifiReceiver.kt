/*
 * Acts only while the internet repository reports CONNECTED. When the supplicant reports a new
 * Wi-Fi connection, it reads the current SSID and fetches data for it through WifiDataRepository
 * on a background scheduler. The result goes to WifiSsidConsumer on the main thread. When the
 * supplicant reports a disconnection, it cancels notification 103.
 */
package com.DU.antivirus.cleaner.boosterapp.presentation.receivers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.cleaner.core.data.repository.InternetConnectionRepository
import app.cleaner.core.data.repository.WifiDataRepository
import app.cleaner.core.domain.model.ConnectionStatus
import app.cleaner.core.ui.wifi.WifiSsidConsumer
import app.di.Injector
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class WifiReceiver : BroadcastReceiver() {
    @Inject
    lateinit var analytics: FirebaseAnalytics

    @Inject
    lateinit var wifiDataRepository: WifiDataRepository

    @Inject
    lateinit var internetConnectionRepository: InternetConnectionRepository

    override fun onReceive(context: Context, intent: Intent) {
        Injector.inject(this)

        if (internetConnectionRepository.currentStatus() == ConnectionStatus.CONNECTED) {
            when (intent.action) {
                WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION -> {
                    // The extra defaults to false, so a broadcast that lacks it is handled like a
                    // disconnect and cancels the notification.
                    if (intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false)) {
                        // The Wi-Fi service is taken from the application context rather than from
                        // the receiver's context.
                        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val wifiInfo: WifiInfo = wifiManager.connectionInfo
                        val wifiSSID: String = wifiInfo.ssid
                        wifiDataRepository
                                .fetch(wifiSSID)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(WifiSsidConsumer(this@WifiReceiver, context, wifiSSID))
                    } else {
                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(103)
                    }
                }
            }
        }
    }

    companion object {
        private const val initialValue = 0
    }
}
