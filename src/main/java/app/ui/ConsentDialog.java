package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.cleaner.core.data.local.prefs.StartPrefs;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;

/**
 * The privacy policy consent that Home shows when the first flow completes. Agreeing stores
 * PRIVACY_POLICY_AGREE in the start preferences, so the next start opens the main screen and Home
 * asks no more; "Not now" only closes it, and Home asks again the next time it shows.
 */
public final class ConsentDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setPositiveButton(R.string.consent_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        App.instance.startPrefs.preferences.edit()
                                .putBoolean(StartPrefs.PRIVACY_POLICY_AGREE, true)
                                .apply();
                    }
                })
                .setNegativeButton(R.string.consent_not_now, null)
                .create();
    }
}
