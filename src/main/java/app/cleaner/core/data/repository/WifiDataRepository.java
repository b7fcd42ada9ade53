/*
 * Turns an SSID into WifiData. fetch strips quotes of the kind WifiInfo adds, looks for an exact
 * name match in the Wi-Fi manager's last scan results, and maps that result's capabilities string
 * to a security label. The work runs inside a Single, so nothing is read until it is subscribed.
 */
package app.cleaner.core.data.repository;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import app.cleaner.core.domain.model.WifiData;

import io.reactivex.Single;

import java.util.List;

/**
 * Looks up a Wi-Fi network by SSID in the device's last Wi-Fi scan results and reads its security
 * from their capabilities.
 */
public final class WifiDataRepository {
    private final Context context;

    public WifiDataRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The data of the network named ssid (as WifiInfo gives it, with or without quotes). */
    public Single<WifiData> fetch(String ssid) {
        return Single.fromCallable(() -> {
            String name = unquote(ssid);
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String security = null;
            // A missing service or null results leave security null, which WifiData treats as an
            // unknown network rather than an open one.
            List<ScanResult> results = manager == null ? null : manager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    // The first match wins, so an SSID shared by several access points takes the
                    // capabilities of whichever comes first in the list.
                    if (name.equals(result.SSID)) {
                        security = securityOf(result.capabilities);
                        break;
                    }
                }
            }
            return new WifiData(name, security);
        });
    }

    private static String unquote(String ssid) {
        // Only a name wrapped in quotes at both ends loses them, so "Home" becomes Home. A lone
        // quote character is shorter than two and is kept as it is.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid == null ? "" : ssid;
    }

    private static String securityOf(String capabilities) {
        String caps = capabilities == null ? "" : capabilities;
        // Checks run from strongest to weakest because one string can hold several schemes:
        // [WPA2-PSK-CCMP][RSN-SAE-CCMP] contains SAE and gives WPA3. The empty result at the end
        // marks an open network.
        if (caps.contains("SAE") || caps.contains("WPA3")) {
            return "WPA3";
        }
        if (caps.contains("RSN") || caps.contains("WPA2")) {
            return "WPA2";
        }
        if (caps.contains("WPA")) {
            return "WPA";
        }
        if (caps.contains("WEP")) {
            return "WEP";
        }
        return "";
    }
}
