/*
 * Handles the result of a consent-status update for the splash screen. If the request location is
 * in the EEA or unknown and a personalized or non-personalized choice already exists, it stores an
 * ad request that matches that choice. If no such choice exists, it resets the status and loads a
 * consent form, and ConsentFormCallback resumes the splash later. Outside that region, after
 * storing a request, and when the update fails, it schedules the delayed navigation directly.
 */
package app.splash.consent;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ConsentInfoCallback implements ConsentInfoUpdateListener {
    public final SplashActivity activity;
    /**
     * Supplied by the caller and used only for the geography log and the EEA check; the reset
     * below fetches its own instance from the activity.
     */
    public final ConsentInformation consentInformation;

    @Override // com.google.ads.consent.ConsentInfoUpdateListener
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
        ConsentInformation consentInformation = this.consentInformation;
        Intrinsics.checkNotNullExpressionValue(consentInformation, "consentInformation");
        // Logs the configured debug geography; the value does not change which branch is taken.
        Log.d("LOG_DEBUG", "onConsentInfoUpdated: geography = " + consentInformation.getDebugGeography().name());
        ConsentInformation consentInformation2 = this.consentInformation;
        Intrinsics.checkNotNullExpressionValue(consentInformation2, "consentInformation");
        // Users outside the EEA skip consent handling and keep whatever ad request the activity
        // already holds.
        if (consentInformation2.isRequestLocationInEeaOrUnknown()) {
            if (consentStatus == ConsentStatus.PERSONALIZED || consentStatus == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                // Only a non-personalized choice marks the request as such.
                if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                    extras.putString("npa", "1");
                }
                SplashActivity splashActivity = this.activity;
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                AdRequest build = builder.build();
                Intrinsics.checkNotNullExpressionValue(build, "AdRequest.Builder()\n    …                 .build()");
                splashActivity.adRequest = build;
            } else {
                // Consent still unknown: reset it and show the consent form; navigation continues from the form callbacks
                SplashActivity splashActivity = this.activity;
                ConsentInformation information = ConsentInformation.getInstance(splashActivity);
                Intrinsics.checkNotNullExpressionValue(information, "ConsentInformation.getInstance(this)");
                information.setConsentStatus(ConsentStatus.UNKNOWN);
                URL url;
                try {
                    // The privacy policy link comes from a string resource. If it is not a valid
                    // URL, the stack trace is printed, a SplashProgressRunnable is posted to run
                    // 3000 ms later, and the form is still built with a null URL.
                    url = new URL(splashActivity.getString(R.string.privacy_policy_url));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    new Handler().postDelayed(new SplashProgressRunnable(splashActivity), 3000L);
                    url = null;
                }
                // The reference starts empty because the listener must exist before the form is
                // built; the form goes into it right after build so onConsentFormLoaded can show
                // it.
                Ref.ObjectRef formRef = new Ref.ObjectRef();
                formRef.element = null;
                ConsentForm.Builder formBuilder = new ConsentForm.Builder(splashActivity, url);
                formBuilder.withListener(new ConsentFormCallback(splashActivity, formRef));
                formBuilder.withPersonalizedAdsOption();
                formBuilder.withNonPersonalizedAdsOption();
                ConsentForm form = formBuilder.build();
                formRef.element = form;
                // Returns here so the navigation below is not scheduled as well; the form
                // callbacks schedule it when the form closes or fails.
                form.load();
                return;
            }
        }
        SplashActivity.scheduleDelayedNavigation(this.activity);
    }

    @Override // com.google.ads.consent.ConsentInfoUpdateListener
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        Intrinsics.checkNotNullParameter(errorDescription, "errorDescription");
        // A failed consent update does not block the splash.
        SplashActivity.scheduleDelayedNavigation(this.activity);
    }

    public ConsentInfoCallback(SplashActivity splashActivity, ConsentInformation consentInformation) {
        this.activity = splashActivity;
        this.consentInformation = consentInformation;
    }
}
