package app.scan.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.Log;

import app.antivirus.core.domain.model.RiskLevel;
import app.antivirus.core.domain.model.Threat;
import app.cleaner.core.data.models.MemoryCacheAppInfo;
import app.domain.repository.ThreatsRepository;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the installed apps that the threats scan walks through and the threats of the last scan.
 *
 * <p>The rule: an app the user installed is a threat when it requests at least
 * {@link RiskLevel#MIN_DANGEROUS} dangerous permissions (the platform's runtime permissions, or any
 * permission that the system declares with the dangerous protection level); the number of them
 * gives its {@link RiskLevel}. Apps the user trusted are never threats.
 */
public class ThreatsService {
    private static final String TAG = "ThreatsService";
    public static final String PREFS_NAME = "threats";
    public static final String KEY_TRUSTED_PACKAGES = "TRUSTED_PACKAGES";

    /** The platform's permissions with the protection level "dangerous" (runtime permissions). */
    public static final Set<String> PLATFORM_DANGEROUS_PERMISSIONS = new HashSet<>(Arrays.asList(
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR",
            "android.permission.CAMERA",
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS",
            "android.permission.GET_ACCOUNTS",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.ACCESS_MEDIA_LOCATION",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_PHONE_NUMBERS",
            "android.permission.CALL_PHONE",
            "android.permission.ANSWER_PHONE_CALLS",
            "android.permission.READ_CALL_LOG",
            "android.permission.WRITE_CALL_LOG",
            "com.android.voicemail.permission.ADD_VOICEMAIL",
            "android.permission.USE_SIP",
            "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.ACCEPT_HANDOVER",
            "android.permission.BODY_SENSORS",
            "android.permission.BODY_SENSORS_BACKGROUND",
            "android.permission.ACTIVITY_RECOGNITION",
            "android.permission.SEND_SMS",
            "android.permission.RECEIVE_SMS",
            "android.permission.READ_SMS",
            "android.permission.RECEIVE_WAP_PUSH",
            "android.permission.RECEIVE_MMS",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_ADVERTISE",
            "android.permission.NEARBY_WIFI_DEVICES",
            "android.permission.UWB_RANGING",
            "android.permission.POST_NOTIFICATIONS"));

    private final Context context;
    public final ThreatsRepository threatsRepository;
    private final SharedPreferences preferences;

    /** The apps the user installed (from ThreatsRepository): the threat rule checks these. */
    public volatile List<MemoryCacheAppInfo> apps = new ArrayList<>();
    /** Every installed app but this one, system apps too: the scan screen shows each in turn. */
    public volatile List<MemoryCacheAppInfo> allApps = new ArrayList<>();
    /** The threats of the last scan, riskiest first, less those trusted or removed since. */
    public volatile List<Threat> threats = new ArrayList<>();
    /** When the last scan finished (System.currentTimeMillis()), 0 while there was none. */
    public volatile long lastScanTime;

    public ThreatsService(Context context, ThreatsRepository threatsRepository) {
        this.context = context;
        this.threatsRepository = threatsRepository;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the installed apps again on the io scheduler; apps and allApps are replaced when done.
     */
    public void loadApps() {
        threatsRepository.getApps()
                .map(userApps -> {
                    this.allApps = listAllApps();
                    this.apps = new ArrayList<>(userApps);
                    return userApps.size();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(count -> Log.i(TAG, "apps loaded: " + count + " of " + this.allApps.size()),
                        error -> Log.w(TAG, "apps not loaded", error));
    }

    /** Every installed package except this app, in the PackageManager's order. */
    public List<MemoryCacheAppInfo> listAllApps() {
        List<MemoryCacheAppInfo> list = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (!info.packageName.equals(context.getPackageName())) {
                list.add(new MemoryCacheAppInfo(info, 0L));
            }
        }
        return list;
    }

    /**
     * Ends a scan: the threats become those found among the scanned apps, and lastScanTime is now.
     * It reads each app's permissions, so it runs off the main thread.
     */
    public void onScanFinished(List<MemoryCacheAppInfo> scanned) {
        this.threats = findThreats(scanned);
        this.lastScanTime = System.currentTimeMillis();
    }

    /** The threats among these apps by the rule above, riskiest first, then by name. */
    public List<Threat> findThreats(List<MemoryCacheAppInfo> scanned) {
        List<Threat> found = new ArrayList<>();
        Set<String> trusted = trustedPackages();
        for (MemoryCacheAppInfo app : scanned) {
            if (app.packageInfo == null || trusted.contains(app.packageInfo.packageName)) {
                continue;
            }
            Threat threat = checkApp(app.packageInfo.packageName);
            if (threat != null) {
                found.add(threat);
            }
        }
        Collections.sort(found, (a, b) -> {
            int byRisk = b.riskLevel.compareTo(a.riskLevel);
            return byRisk != 0 ? byRisk : a.appName.compareToIgnoreCase(b.appName);
        });
        return found;
    }

    /** The threat that this installed app is, or null when it is none or no longer installed. */
    public Threat checkApp(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info;
        try {
            info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        List<String> dangerous = new ArrayList<>();
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                if (permission != null && !dangerous.contains(permission) && isDangerous(permission)) {
                    dangerous.add(permission);
                }
            }
        }
        RiskLevel riskLevel = RiskLevel.of(dangerous.size());
        if (riskLevel == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        String appName = appInfo != null ? String.valueOf(appInfo.loadLabel(packageManager)) : packageName;
        return new Threat(packageName, appName, riskLevel, dangerous);
    }

    /** A platform runtime permission, or one the system declares with the dangerous level. */
    public boolean isDangerous(String permission) {
        if (PLATFORM_DANGEROUS_PERMISSIONS.contains(permission)) {
            return true;
        }
        try {
            PermissionInfo info = context.getPackageManager().getPermissionInfo(permission, 0);
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Forgets the threats of the last scan. */
    public void clearThreats() {
        this.threats = new ArrayList<>();
    }

    /** The user trusts these apps: they are no threats now, nor in later scans. */
    public void trust(Collection<Threat> trustedThreats) {
        Set<String> trusted = trustedPackages();
        for (Threat threat : trustedThreats) {
            trusted.add(threat.packageName);
        }
        preferences.edit().putStringSet(KEY_TRUSTED_PACKAGES, trusted).apply();
        this.threats = threatsExcept(trusted);
    }

    /** This app is gone (uninstalled): it leaves the threats, and the app lists are read again. */
    public void removeThreat(Threat removed) {
        this.threats = threatsExcept(Collections.singleton(removed.packageName));
        loadApps();
    }

    /** The current threats but those of these packages. */
    private List<Threat> threatsExcept(Set<String> packageNames) {
        List<Threat> remaining = new ArrayList<>();
        for (Threat threat : this.threats) {
            if (!packageNames.contains(threat.packageName)) {
                remaining.add(threat);
            }
        }
        return remaining;
    }

    /** The packages the user trusts (a copy). */
    public Set<String> trustedPackages() {
        return new HashSet<>(preferences.getStringSet(KEY_TRUSTED_PACKAGES, Collections.<String>emptySet()));
    }
}
