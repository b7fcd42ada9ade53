package app.home

import android.content.SharedPreferences

/**
 * Home's flags of the analytics events it sends once: the first flow completion and the first
 * main screen visit. They are set when the event went out with its install referrer.
 */
class HomePrefs(val preferences: SharedPreferences) {

    fun isFirstFlowLogged(): Boolean = preferences.getBoolean(FIRST_FLOW_LOGGED, false)

    fun setFirstFlowLogged() {
        preferences.edit().putBoolean(FIRST_FLOW_LOGGED, true).apply()
    }

    fun setFirstMainScreenSaved() {
        preferences.edit().putBoolean(FIRST_MAIN_SCREEN_SAVED, true).apply()
    }

    companion object {
        const val FIRST_FLOW_LOGGED = "FIREBASE_FIRST_FLOW_COMPLETE_EVENT_SAVED"
        const val FIRST_MAIN_SCREEN_SAVED = "FIREBASE_FIRST_MAIN_SCREEN_EVENT_SAVED"
    }
}
