/*
 * Follows the consent form through its lifecycle. Once the form is loaded, it shows the form held
 * in the shared reference. When the form closes or fails, it hands control back to the splash
 * activity to schedule navigation. If the form closes with a personalized or non-personalized
 * choice, it first stores a new ad request on the activity that matches that choice.
 */
package app.splash.consent;

import android.os.Bundle;

import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ConsentFormCallback extends ConsentFormListener {
    /**
     * Shared with the code that builds the form and filled only after this listener is created, so
     * the form is read when the load callback fires.
     */
    public final Ref.ObjectRef $formRef;
    public final SplashActivity activity;

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormError(String errorDescription) {
        // A form error still lets the splash continue and leaves the stored ad request unchanged.
        SplashActivity.scheduleDelayedNavigation(this.activity);
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormLoaded() {
        ConsentForm consentForm = (ConsentForm) this.$formRef.element;
        if (consentForm != null) {
            consentForm.show();
        }
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormOpened() {
    }

    @Override // com.google.ads.consent.ConsentFormListener
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // Any other status, such as UNKNOWN, keeps the ad request the activity already holds.
        if (consentStatus == ConsentStatus.NON_PERSONALIZED || consentStatus == ConsentStatus.PERSONALIZED) {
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
        }
        SplashActivity.scheduleDelayedNavigation(this.activity);
    }

    public ConsentFormCallback(SplashActivity splashActivity, Ref.ObjectRef objectRef) {
        this.activity = splashActivity;
        this.$formRef = objectRef;
    }
}
