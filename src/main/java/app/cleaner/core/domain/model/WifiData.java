package app.cleaner.core.domain.model;

/**
 * What is known about a Wi-Fi network: its name (without the quotes WifiInfo adds) and its
 * security ("WPA3", "WPA2", "WPA", "WEP", "" for an open network, or null when the network was not
 * among the scan results).
 */
public final class WifiData {
    public final String ssid;
    public final String security;

    public WifiData(String ssid, String security) {
        this.ssid = ssid;
        this.security = security;
    }

    /** True for an open network (no security at all). */
    public boolean isOpen() {
        return security != null && security.isEmpty();
    }
}
