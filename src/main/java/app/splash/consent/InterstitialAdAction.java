/*
 * Passed as the finish callback to the splash progress animation, it chooses between showing the
 * interstitial ad and going straight to the main activity. The ad is shown only when it is loaded
 * and the user has agreed to the privacy policy. In every other case openMainActivity is called
 * with the agreement flag. An unset ad field throws an uninitialized-property exception instead of
 * navigating.
 */
package app.splash.consent;

import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;
import com.google.android.gms.ads.InterstitialAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InterstitialAdAction extends Lambda<Unit> implements Function0<Unit> {
    public final SplashActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        InterstitialAd interstitialAd = this.activity.interstitialAd;
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                SplashActivity splashActivity = this.activity;
                if (!splashActivity.agreedToPrivacyPolicy) {
                    splashActivity.openMainActivity(splashActivity.agreedToPrivacyPolicy);
                } else {
                    // Clears every pending message on the activity's handler, including the 10000
                    // ms fallback posted by SplashProgressRunnable, so that fallback cannot open
                    // the main activity over the ad.
                    splashActivity.handler.removeCallbacksAndMessages(null);
                    InterstitialAd interstitialAd2 = this.activity.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.show();
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                    throw null;
                }
            } else {
                SplashActivity splashActivity2 = this.activity;
                splashActivity2.openMainActivity(splashActivity2.agreedToPrivacyPolicy);
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
        throw null;
    }

    public InterstitialAdAction(SplashActivity splashActivity) {
        super(0);
        this.activity = splashActivity;
    }
}
