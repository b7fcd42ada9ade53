package app.threats.ui;

import android.view.View;

import app.antivirus.core.presentation.screens.threats.state.ThreatScanAction;

/**
 * The result screen's buttons: 0 = Trust all (every listed threat is trusted), 1 = Go back (to the
 * main tabs).
 */
public final class ResultButtonClickListener implements View.OnClickListener {
    public final int index;
    public final ThreatScanResultFragment fragment;

    public ResultButtonClickListener(int index, ThreatScanResultFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            fragment.viewModel.dispatch(ThreatScanAction.TrustAll.INSTANCE);
        } else if (index == 1) {
            fragment.navigateToMain();
        }
    }
}
