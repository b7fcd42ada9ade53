/*
 * Starts the last phase of the splash. With ads enabled, it swaps the static progress image for a
 * line progress bar and animates it to 100 over 7000 ms, with InterstitialAdAction as the
 * callback. With ads disabled, it opens the main activity at once. In both cases it also posts a
 * fallback on the activity's handler that opens the main activity after 10000 ms.
 */
package app.splash.consent;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.notification.AppConfig;
import app.cleaner.booster.presentation.extensions.ViewAnimator;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashProgressRunnable implements Runnable {
    public final SplashActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity splashActivity = this.activity;
        if (AppConfig.adsEnabled) {
            ImageView imageView = (ImageView) splashActivity.findViewById(R.id.imageViewProgressBar);
            Intrinsics.checkNotNullExpressionValue(imageView, "imageViewProgressBar");
            imageView.setVisibility(View.INVISIBLE);
            ProgressBar progressBar = (ProgressBar) splashActivity.findViewById(R.id.progressBarLine);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBarLine");
            progressBar.setVisibility(View.VISIBLE);
            // The bar is looked up a second time; both lookups return the same view with id
            // progressBarLine.
            ProgressBar progressBarLine = (ProgressBar) splashActivity.findViewById(R.id.progressBarLine);
            Intrinsics.checkNotNullExpressionValue(progressBarLine, "progressBarLine");
            ViewAnimator.animateProgress(progressBarLine, 100, null, new InterstitialAdAction(splashActivity), 7000L, false);
        } else {
            splashActivity.openMainActivity(splashActivity.agreedToPrivacyPolicy);
        }
        // Posted on both branches; InterstitialAdAction removes it by clearing the handler before
        // it shows the ad.
        this.activity.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashActivity splashActivity = activity;
                splashActivity.openMainActivity(splashActivity.agreedToPrivacyPolicy);
            }
        }, 10000L);
    }

    public SplashProgressRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
