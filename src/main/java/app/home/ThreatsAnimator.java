/*
 * When invoked, slides five home-screen rows (threats, memory, CPU, battery and settings) back to
 * zero horizontal offset, but only if the fragment's pendingTranslation flag is set. Each row
 * animates for one second. Start delays stagger them: CPU moves first at 0 ms, then memory at 200,
 * threats at 400, battery at 600 and settings at 800. The flag is only read here, never changed.
 */
package app.home;

import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.DU.antivirus.cleaner.boosterapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThreatsAnimator extends Lambda<Unit> implements Function0<Unit> {
    public final HomeFragment fragment;

    @Override
    public Unit invoke() {
        // When the flag is false the call does nothing and just returns Unit.
        if (this.fragment.pendingTranslation) {
            // translationX(0) targets zero offset, which undoes any earlier horizontal shift; a
            // row already at 0 shows no movement.
            ViewPropertyAnimator threatsAnimator = ((RelativeLayout) this.fragment.findViewCached(R.id.threatsLayout)).animate().setDuration(1000L).translationX(0.0f).setStartDelay(400L);
            Intrinsics.checkNotNullExpressionValue(threatsAnimator, "threatsLayout.animate().\u2026nX(0f).setStartDelay(400)");
            threatsAnimator.start();
            ViewPropertyAnimator memoryAnimator = ((RelativeLayout) this.fragment.findViewCached(R.id.memoryLayout)).animate().setDuration(1000L).translationX(0.0f).setStartDelay(200L);
            Intrinsics.checkNotNullExpressionValue(memoryAnimator, "memoryLayout.animate().s\u2026nX(0f).setStartDelay(200)");
            memoryAnimator.start();
            // No start delay is set here, so this row leads the staggered sequence.
            ViewPropertyAnimator cpuAnimator = ((RelativeLayout) this.fragment.findViewCached(R.id.cpuLayout)).animate().setDuration(1000L).translationX(0.0f);
            Intrinsics.checkNotNullExpressionValue(cpuAnimator, "cpuLayout.animate().setD\u2026on(1000).translationX(0f)");
            cpuAnimator.start();
            ViewPropertyAnimator batteryAnimator = ((RelativeLayout) this.fragment.findViewCached(R.id.batteryLayout)).animate().setDuration(1000L).translationX(0.0f).setStartDelay(600L);
            Intrinsics.checkNotNullExpressionValue(batteryAnimator, "batteryLayout.animate().\u2026nX(0f).setStartDelay(600)");
            batteryAnimator.start();
            ViewPropertyAnimator settingsAnimator = ((RelativeLayout) this.fragment.findViewCached(R.id.settingsLayout)).animate().setDuration(1000L).translationX(0.0f).setStartDelay(800L);
            Intrinsics.checkNotNullExpressionValue(settingsAnimator, "settingsLayout.animate()\u2026nX(0f).setStartDelay(800)");
            settingsAnimator.start();
        }
        return Unit.INSTANCE;
    }

    public ThreatsAnimator(HomeFragment homeFragment) {
        super(0);
        this.fragment = homeFragment;
    }
}
