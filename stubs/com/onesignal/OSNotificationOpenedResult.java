// Stand-in for OneSignal's OSNotificationOpenedResult (SDK 3.x): not served here; never contacted.
package com.onesignal;

public class OSNotificationOpenedResult {
    public OSNotification notification;

    public OSNotificationOpenedResult() {
    }

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }
}
