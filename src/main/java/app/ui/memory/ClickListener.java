package app.ui.memory;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.DU.antivirus.cleaner.boosterapp.R;

/**
 * The clicks of MemoryFragment, by index: 0 the application-manager card opens the system's list
 * of installed apps; 1 the Clean button asks the view model to clean, whose Clean event opens the
 * memory clean scan.
 */
public final class ClickListener implements View.OnClickListener {
    private final int index;
    private final Object fragment;

    public ClickListener(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MemoryFragment memoryFragment = (MemoryFragment) this.fragment;
        switch (this.index) {
            case 0:
                try {
                    memoryFragment.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    memoryFragment.showError(memoryFragment.getString(R.string.app_manager_unavailable));
                }
                return;
            case 1:
                memoryFragment.viewModel.clean();
                return;
            default:
                throw new IllegalArgumentException("Unknown click " + this.index);
        }
    }
}
