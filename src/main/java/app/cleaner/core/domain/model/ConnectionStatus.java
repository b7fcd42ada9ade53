package app.cleaner.core.domain.model;

/**
 * Whether the device has a connected network.
 */
public enum ConnectionStatus {
    CONNECTED,
    DISCONNECTED
}
