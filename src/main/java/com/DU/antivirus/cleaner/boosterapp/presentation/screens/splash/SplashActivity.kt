/*
 * Shows an animated loading screen while consent information is updated and an interstitial ad
 * loads, then opens MainActivity from the ad-load callback. onCreate reads the stored privacy
 * agreement flag and copies any push extras from the launching intent into fields.
 * openMainActivity forwards those fields to MainActivity and then finishes the splash. A companion
 * helper can post SplashProgressRunnable after a three-second delay.
 */
package com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import app.cleaner.core.data.local.prefs.StartPrefs
import app.cleaner.booster.presentation.extensions.ViewAnimator.loadInterstitialAd
import app.splash.consent.ConsentInfoCallback
import app.splash.consent.SplashProgressRunnable
import app.di.Injector
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.DU.antivirus.cleaner.boosterapp.R
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity
import com.google.ads.consent.ConsentInformation
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import kotlin.reflect.KClass

class SplashActivity : AppCompatActivity() {
    companion object {
        private const val initialValue = 0

        @JvmStatic
        fun scheduleDelayedNavigation(activity: SplashActivity) {
            // A Handler built without a Looper binds to the calling thread's Looper. It is a
            // separate object from the handler field, so onStop does not clear what is posted
            // here.
            val handler = Handler()
            handler.postDelayed(SplashProgressRunnable(activity), 3000)
        }
    }

    @Inject
    lateinit var analytics: FirebaseAnalytics

    @Inject
    lateinit var adRequest: AdRequest

    @Inject
    lateinit var interstitialAd: InterstitialAd

    @Inject
    lateinit var startPrefs: StartPrefs

    @JvmField
    var agreedToPrivacyPolicy: Boolean = true

    @JvmField
    val handler = Handler()

    private var openUrl: String? = null
    private var pushLogId: String? = null
    private var pushExtras: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before the analytics call below, which would otherwise fail on an
        // uninitialized lateinit field.
        Injector.inject(this)

        analytics.logEvent("loader_screen", null)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val consentInformation = ConsentInformation.getInstance(applicationContext)
        val pubIds = arrayOf("pub-0000000000000000")
        val callback = ConsentInfoCallback(this, consentInformation)
        // The message is only written to the log and does not change the consent request.
        val message = if (consentInformation.isTestDevice()) {
            "This request is sent from a test device."
        } else {
            val hashedDeviceId = consentInformation.getHashedDeviceId()
            "Use ConsentInformation.getInstance(context).addTestDevice(\"$hashedDeviceId\") to get test ads on this device."
        }
        Log.i("ConsentInformation", message)
        consentInformation.requestConsentInfoUpdate(pubIds, callback)

        val titleAlphaAnimation = AlphaAnimation(0.0f, 1.0f)
        titleAlphaAnimation.duration = 1000
        // The title fades in from 1 s to 2 s and the description from 2 s to 3 s. fillAfter keeps
        // each one fully visible once its animation ends.
        titleAlphaAnimation.startOffset = 1000
        titleAlphaAnimation.fillAfter = true
        val title: TextView = findViewById(R.id.textViewTitle)
        title.startAnimation(titleAlphaAnimation)

        val descriptionAlphaAnimation = AlphaAnimation(0.0f, 1.0f)
        descriptionAlphaAnimation.duration = 1000
        descriptionAlphaAnimation.startOffset = 2000
        descriptionAlphaAnimation.fillAfter = true
        val description: TextView = findViewById(R.id.textViewDescription)
        description.startAnimation(descriptionAlphaAnimation)

        Glide.with(this)
                .asGif()
                .load(R.raw.loading_bar)
                .into(findViewById<View>(R.id.imageViewProgressBar) as ImageView)

        // Reads the stored value according to the requested type
        val defaultValue = false
        // type is fixed to Boolean, so only the getBoolean branch runs. agreedToPrivacyPolicy
        // becomes false when nothing is stored, replacing its initial true.
        val type: KClass<*> = Boolean::class
        agreedToPrivacyPolicy = when (type) {
            String::class -> startPrefs.preferences.getString("PRIVACY_POLICY_AGREE", defaultValue as? String ?: "") as Boolean
            Int::class -> startPrefs.preferences.getInt("PRIVACY_POLICY_AGREE", defaultValue as? Int ?: -1) as Boolean
            Boolean::class -> startPrefs.preferences.getBoolean("PRIVACY_POLICY_AGREE", defaultValue)
            Long::class -> startPrefs.preferences.getLong("PRIVACY_POLICY_AGREE", defaultValue as? Long ?: -1L) as Boolean
            else -> throw RuntimeException("this data type not supported")
        }

        // The lambda reads agreedToPrivacyPolicy when it is called, not when it is created, so any
        // later assignment to this public field is the value passed on.
        interstitialAd.loadInterstitialAd(
            adRequest,
            { openMainActivity(agreedToPrivacyPolicy) }
        )

        // These fields are filled after the ad load is started. openMainActivity sends whatever
        // they hold when it runs, and null for any extra the launching intent lacked.
        intent.getStringExtra("OPEN_URL")?.let { openUrl = it }
        intent.getStringExtra("PUSH_LOG_ID")?.let { pushLogId = it }
        intent.getBundleExtra("PUSH_EXTRAS")?.let { pushExtras = it }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only openUrl is refreshed from a new intent; the push log id and extras keep the values
        // set in onCreate.
        intent?.getStringExtra("OPEN_URL")?.let { openUrl = it }
    }

    override fun onStop() {
        super.onStop()
        // Passing null removes every pending callback and message on the handler field.
        handler.removeCallbacksAndMessages(null)
    }


    fun openMainActivity(agreedPrivacy: Boolean){
        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra("IsAgreeWithPrivacyPolicyExtra", agreedPrivacy)
                .putExtra("OPEN_URL", openUrl)
                .putExtra("PUSH_LOG_ID", pushLogId)
                .putExtra("PUSH_EXTRAS", pushExtras))
        // finish removes the splash, so going back from MainActivity does not return to it.
        finish()
    }
}
