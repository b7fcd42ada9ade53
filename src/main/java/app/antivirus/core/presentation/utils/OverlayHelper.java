package app.antivirus.core.presentation.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.antivirus.core.domain.model.Threat;
import app.threats.ui.OverlayCallback;

import com.DU.antivirus.cleaner.boosterapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a threat's details over the screen: its risk and the dangerous permissions it requests.
 * From there the user trusts it, or opens the app's system settings (to uninstall it or take
 * permissions back); when that app is then uninstalled, the callback hears of it.
 */
public final class OverlayHelper {
    private final Context context;
    private final OverlayCallback callback;
    /** Waits for the removal of the app whose settings were opened last; null when none. */
    private BroadcastReceiver removalReceiver;

    public OverlayHelper(Context context, OverlayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show(Threat threat) {
        String message = context.getString(R.string.threat_details,
                context.getString(threat.riskLevel.titleRes),
                threat.dangerousPermissions.size(),
                TextUtils.join("\n", permissionLabels(threat.dangerousPermissions)));
        new AlertDialog.Builder(context)
                .setTitle(threat.appName)
                .setMessage(message)
                .setPositiveButton(R.string.threat_trust, (dialog, which) -> callback.onTrusted(threat))
                .setNeutralButton(R.string.threat_app_settings, (dialog, which) -> openAppSettings(threat))
                .setNegativeButton(R.string.threat_cancel, null)
                .show();
    }

    /** Opens the system's page of the app, and listens for its removal until the next one opens. */
    public void openAppSettings(Threat threat) {
        Context appContext = context.getApplicationContext();
        stopListening();
        removalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                Uri data = intent.getData();
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!replacing && data != null && threat.packageName.equals(data.getSchemeSpecificPart())) {
                    stopListening();
                    callback.onRemoved(threat);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only the system sends it, which a not-exported receiver still hears.
            appContext.registerReceiver(removalReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(removalReceiver, filter);
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", threat.packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void stopListening() {
        if (removalReceiver != null) {
            context.getApplicationContext().unregisterReceiver(removalReceiver);
            removalReceiver = null;
        }
    }

    /** Each permission's label as the system names it, else its short name (CAMERA). */
    private List<String> permissionLabels(List<String> permissions) {
        PackageManager packageManager = context.getPackageManager();
        List<String> labels = new ArrayList<>();
        for (String permission : permissions) {
            String shortName = permission.substring(permission.lastIndexOf('.') + 1);
            String label;
            try {
                CharSequence loaded = packageManager.getPermissionInfo(permission, 0).loadLabel(packageManager);
                label = loaded != null && !loaded.toString().equals(permission) ? loaded.toString() : shortName;
            } catch (PackageManager.NameNotFoundException e) {
                // the system does not know it
                label = shortName;
            }
            labels.add("• " + label);
        }
        return labels;
    }
}
