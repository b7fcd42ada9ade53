// Stand-in for OneSignal's OSNotification (SDK 3.x): not served here; never contacted.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;

    public OSNotification() {
    }

    public OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
