/*
 * Reports whether the device has a connected network. Each call reads the active network from the
 * system connectivity service, and only the application context is kept between calls.
 */
package app.cleaner.core.data.repository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.cleaner.core.domain.model.ConnectionStatus;

/**
 * The device's connection status, from ConnectivityManager's active network.
 */
public final class InternetConnectionRepository {
    private final Context context;

    public InternetConnectionRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressWarnings("deprecation")
    public ConnectionStatus currentStatus() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is not yet connected all give
        // DISCONNECTED.
        return info != null && info.isConnected() ? ConnectionStatus.CONNECTED : ConnectionStatus.DISCONNECTED;
    }
}
