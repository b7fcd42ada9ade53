/*
 * Handles a tap on a push notification. It copies the notification payload into a JSON object for
 * a single info log line. Then, if the payload carries a launch URL, it starts the splash activity
 * in a new task with that URL in the OPEN_URL extra. Logging and launching are independent: a
 * failure while building the JSON is printed, and the log still shows the fields added before it.
 */
package app.notification;

import android.content.Intent;
import android.util.Log;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    public final App app;

    @Override
    public final void notificationOpened(OSNotificationOpenedResult result) {
        App app = this.app;
        StringBuilder builder = new StringBuilder("result.notification.payload.toJSONObject().toString(): ");
        OSNotificationPayload payload = result.notification.payload;
        // A null payload throws NullPointerException here, before any logging or launch.
        Objects.requireNonNull(payload);
        JSONObject json = new JSONObject();
        try {
            json.put("notificationID", payload.notificationID);
            json.put("title", payload.title);
            json.put("body", payload.body);
            JSONObject additionalData = payload.additionalData;
            // Skipped when null, so the logged JSON then has no additionalData key.
            if (additionalData != null) {
                json.put("additionalData", additionalData);
            }
            json.put("smallIcon", payload.smallIcon);
            json.put("largeIcon", payload.largeIcon);
            json.put("bigPicture", payload.bigPicture);
            json.put("smallIconAccentColor", payload.smallIconAccentColor);
            json.put("launchURL", payload.launchURL);
            json.put("sound", payload.sound);
            json.put("ledColor", payload.ledColor);
            json.put("lockScreenVisibility", payload.lockScreenVisibility);
            json.put("groupKey", payload.groupKey);
            json.put("groupMessage", payload.groupMessage);
            if (payload.actionButtons != null) {
                JSONArray buttons = new JSONArray();
                // Each button has its own try block, so a failing button is printed and still
                // appended, possibly partly filled, without stopping the others.
                for (OSNotificationPayload.ActionButton actionButton : payload.actionButtons) {
                    Objects.requireNonNull(actionButton);
                    JSONObject buttonJson = new JSONObject();
                    try {
                        buttonJson.put("id", actionButton.id);
                        buttonJson.put("text", actionButton.text);
                        buttonJson.put("icon", actionButton.icon);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    buttons.put(buttonJson);
                }
                json.put("actionButtons", buttons);
            }
            json.put("fromProjectNumber", payload.fromProjectNumber);
            json.put("collapseId", payload.collapseId);
            json.put("priority", payload.priority);
            json.put("rawPayload", payload.rawPayload);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Log.i("OSNotificationPayload", builder.append(json.toString()).toString());
        // Reads the same field path that payload was taken from above.
        String launchUrl = result.notification.payload.launchURL;
        if (launchUrl != null) {
            Log.i("OneSignalExample", "launchUrl set with value: " + launchUrl);
            Intent intent = new Intent(app.getApplicationContext(), SplashActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application rather than from an activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("OPEN_URL", launchUrl);
            Log.i("OneSignalExample", "openURL = " + launchUrl);
            app.startActivity(intent);
        }
    }

    public NotificationOpenedHandler(App app) {
        this.app = app;
    }
}
