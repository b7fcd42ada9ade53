package app.booster.core.ui.main.threats;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.cleaner.booster.presentation.base.BaseFragment;
import app.di.Injector;
import app.scan.presenter.ThreatsService;

import c.a.a.a.a.threats.ThreatsScanFragment;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import com.DU.antivirus.cleaner.boosterapp.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * The threats tab: the last result of the threats scan (how many threats, and when it ran) and a
 * button that starts a new scan on the root router.
 */
public final class ThreatsFragment extends BaseFragment {
    public Router router;
    public ThreatsService threatsService;

    public ThreatsFragment() {
        super(R.layout.fragment_threats);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Injector.inject(this);
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Reads the installed apps again, so that the next scan sees apps installed since the last.
        threatsService.loadApps();
        ((Button) view.findViewById(R.id.buttonScan)).setOnClickListener(v -> startScan());
    }

    /** The result can change while the tab is away (a scan, Trust all), so it is shown on resume. */
    @Override
    public void onResume() {
        super.onResume();
        showLastResult();
    }

    public void showLastResult() {
        View root = getView();
        if (root == null) {
            return;
        }
        TextView textViewResult = root.findViewById(R.id.textViewThreatsResult);
        TextView textViewLastScan = root.findViewById(R.id.textViewLastScan);
        long lastScanTime = threatsService.lastScanTime;
        if (lastScanTime == 0L) {
            textViewResult.setText(getString(R.string.threats_not_scanned));
            textViewLastScan.setText(getString(R.string.threats_never_scanned));
            return;
        }
        int count = threatsService.threats.size();
        textViewResult.setText(count == 0 ? getString(R.string.threats_none_found) : getString(R.string.threats_found_count, count));
        String time = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(lastScanTime));
        textViewLastScan.setText(getString(R.string.threats_last_scan, time));
    }

    /** Opens the threats scan over the main tabs. */
    public void startScan() {
        router.navigateTo(FragmentScreen.Companion.invoke(ThreatsScanFragment.class.getName(), false, ThreatsScanScreen.INSTANCE));
    }
}
