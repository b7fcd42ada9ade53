package app.home

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

/**
 * The Play install referrer client, shared by Home's two referrer events. The library's client
 * answers a second startConnection made while the first is still connecting with DEVELOPER_ERROR;
 * this one queues it and hands every waiting listener the result of the one connection.
 * Callbacks come on the main thread, as the library's own do.
 */
class SharedReferrerClient(context: Context) : InstallReferrerClient() {

    private val client: InstallReferrerClient = InstallReferrerClient.newBuilder(context).build()
    private val waiting = mutableListOf<InstallReferrerStateListener>()
    private var connecting = false

    override fun isReady(): Boolean = client.isReady

    override fun getInstallReferrer(): ReferrerDetails = client.installReferrer

    override fun startConnection(listener: InstallReferrerStateListener) {
        if (client.isReady) {
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK)
            return
        }
        waiting.add(listener)
        if (connecting) return
        connecting = true
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                connecting = false
                takeWaiting().forEach { it.onInstallReferrerSetupFinished(responseCode) }
            }

            override fun onInstallReferrerServiceDisconnected() {
                connecting = false
                takeWaiting().forEach { it.onInstallReferrerServiceDisconnected() }
            }
        })
    }

    override fun endConnection() {
        waiting.clear()
        connecting = false
        client.endConnection()
    }

    private fun takeWaiting(): List<InstallReferrerStateListener> {
        val listeners = waiting.toList()
        waiting.clear()
        return listeners
    }
}
