// Stand-in for OneSignal (SDK 3.x): not served here; never contacted. It delivers nothing by itself
// and shows no notification of its own. The handlers set at init run only when a caller (the app or a
// test) hands a notification over with handleNotificationReceived / handleNotificationOpened, which
// the real SDK does itself when a push arrives or is tapped.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class OneSignal {
    private static final String TAG = "OneSignal";

    private static Context appContext;
    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;
    private static final List<Runnable> pendingTasks = new ArrayList<>();

    private OneSignal() {
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    /** OneSignal.startInit(context).setNotification...Handler(..).init() */
    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            this.receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.openedHandler = handler;
            return this;
        }

        /** Registers the handlers, then runs the tasks that waited for init. */
        public void init() {
            List<Runnable> tasks;
            synchronized (OneSignal.class) {
                appContext = this.context.getApplicationContext() != null ? this.context.getApplicationContext() : this.context;
                OneSignal.receivedHandler = this.receivedHandler;
                OneSignal.openedHandler = this.openedHandler;
                tasks = new ArrayList<>(pendingTasks);
                pendingTasks.clear();
            }
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }

    /**
     * Clears the notifications OneSignal has shown. Before init the clearing waits for init, as in the
     * SDK. The stand-in shows none, so there is never one to clear.
     */
    public static void clearOneSignalNotifications() {
        Runnable clear = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "clearOneSignalNotifications: OneSignal has shown no notifications here");
            }
        };
        synchronized (OneSignal.class) {
            if (appContext == null) {
                Log.e(TAG, "OneSignal.init has not been called. Could not clear notifications at this time - moving this operation to a waiting task queue.");
                pendingTasks.add(clear);
                return;
            }
        }
        clear.run();
    }

    /**
     * Stand-in entry point (the SDK calls its handler itself when a push arrives): hands the
     * notification to the received handler set at init. Returns false when there is none.
     */
    public static boolean handleNotificationReceived(OSNotification notification) {
        NotificationReceivedHandler handler;
        synchronized (OneSignal.class) {
            handler = receivedHandler;
        }
        if (handler == null) {
            Log.w(TAG, "no NotificationReceivedHandler set; notification dropped");
            return false;
        }
        handler.notificationReceived(notification);
        return true;
    }

    /**
     * Stand-in entry point (the SDK calls its handler itself when a push is tapped): hands the result
     * to the opened handler set at init. Returns false when there is none.
     */
    public static boolean handleNotificationOpened(OSNotificationOpenedResult result) {
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = openedHandler;
        }
        if (handler == null) {
            Log.w(TAG, "no NotificationOpenedHandler set; opened notification dropped");
            return false;
        }
        handler.notificationOpened(result);
        return true;
    }
}
