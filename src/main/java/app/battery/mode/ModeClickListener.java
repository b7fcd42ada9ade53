/*
 * Handles clicks for the three apply buttons. The index set at construction picks the battery
 * mode, and each click logs the apply event and then navigates to that mode through the fragment's
 * static helpers.
 */
package app.battery.mode;

import android.view.View;

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;

public final class ModeClickListener implements View.OnClickListener {
    /**
     * 0 selects MODE_NORMAL, 1 MODE_ULTRA and 2 MODE_EXTREME. Any other value makes onClick throw
     * a NullPointerException through throw null.
     */
    public final int index;
    /**
     * Held as Object and cast to BatteryModeFragment on every click, so passing anything else
     * fails with a ClassCastException.
     */
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    BatteryModeFragment modeFragment = (BatteryModeFragment)fragment;
                    BatteryMode mode = BatteryMode.MODE_EXTREME;
                    BatteryModeFragment.logApplyEvent(modeFragment, mode);
                    BatteryModeFragment.navigateToMode((BatteryModeFragment)fragment, mode);
                    return;
                }
                throw null;
            }
            BatteryModeFragment modeFragment = (BatteryModeFragment)fragment;
            BatteryMode mode = BatteryMode.MODE_ULTRA;
            BatteryModeFragment.logApplyEvent(modeFragment, mode);
            BatteryModeFragment.navigateToMode((BatteryModeFragment)fragment, mode);
            return;
        }
        BatteryModeFragment modeFragment = (BatteryModeFragment)fragment;
        BatteryMode mode = BatteryMode.MODE_NORMAL;
        BatteryModeFragment.logApplyEvent(modeFragment, mode);
        BatteryModeFragment.navigateToMode((BatteryModeFragment)fragment, mode);
    }

    public ModeClickListener(int i, Object obj) {
        this.index = i;
        this.fragment = obj;
    }
}
