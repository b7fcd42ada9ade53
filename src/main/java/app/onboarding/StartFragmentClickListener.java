/*
 * Dispatches the two clicks on the start screen by action code, acting on the StartFragment held
 * as target. Code 0 handles the get-started button and code 1 the privacy-policy link. For 0 it
 * shows a loaded interstitial, or otherwise navigates straight to the main screen, then logs
 * btn_get_started. For 1 it opens PrivacyPolicyActivity and logs btn_privacy_policy.
 */
package app.onboarding;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.home.state.MainScreenCreator;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import com.DU.antivirus.cleaner.boosterapp.presentation.screens.privacypolicy.PrivacyPolicyActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class StartFragmentClickListener implements View.OnClickListener {
    /**
     * Typed as Object but cast to StartFragment in each branch, so any other object throws
     * ClassCastException on click.
     */
    public final Object target;
    // 0: "get started" button, 1: privacy policy link
    public final int action;

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            InterstitialAd interstitialAd = ((StartFragment) this.target).interstitialAd;
            if (interstitialAd != null) {
                // When isLoaded() is false, the main screen opens right away. When it is true, the ad's
                // show() runs and this branch does not navigate.
                if (interstitialAd.isLoaded()) {
                    // Re-reads the field rather than reusing the local, so it is null-checked
                    // again.
                    InterstitialAd loadedAd = ((StartFragment) this.target).interstitialAd;
                    if (loadedAd != null) {
                        loadedAd.show();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                        throw null;
                    }
                } else {
                    Router router = ((StartFragment) this.target).router;
                    if (router != null) {
                        router.navigateTo(FragmentScreen.Companion.invoke(null, true, MainScreenCreator.INSTANCE));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("router");
                        throw null;
                    }
                }
                // Logged in both branches, whether the ad was shown or navigation happened.
                FirebaseAnalytics firebaseAnalytics = ((StartFragment) this.target).analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("btn_get_started", null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("analytics");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                throw null;
            }
        } else if (i == 1) {
            Fragment fragment = (StartFragment) this.target;
            Intent intent = new Intent(((StartFragment) this.target).requireContext(), PrivacyPolicyActivity.class);
            // A fragment with no host throws IllegalStateException here, before any activity is
            // started.
            if (fragment.getHost() == null) {
                throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
            }
            fragment.startActivity(intent);
            FirebaseAnalytics analytics = ((StartFragment) this.target).analytics;
            if (analytics != null) {
                analytics.logEvent("btn_privacy_policy", null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                throw null;
            }
        } else {
            // Any code other than 0 or 1 throws NullPointerException on click.
            throw null;
        }
    }

    /**
     * Takes the action code first and the target second, as in the calls new
     * StartFragmentClickListener(0, this) and (1, this).
     */
    public StartFragmentClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }
}
