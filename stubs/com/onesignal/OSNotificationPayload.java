// Stand-in for OneSignal's OSNotificationPayload (SDK 3.x): not served here; never contacted. The
// content of one push, as public fields; whoever hands a notification to OneSignal fills them.
package com.onesignal;

import org.json.JSONObject;

import java.util.List;

public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    /** The custom key/value data of the push, or null. */
    public JSONObject additionalData;
    public String smallIcon;
    public String largeIcon;
    public String bigPicture;
    public String smallIconAccentColor;
    public String launchURL;
    public String sound;
    public String ledColor;
    public int lockScreenVisibility = 1;
    public String groupKey;
    public String groupMessage;
    public List<ActionButton> actionButtons;
    public String fromProjectNumber;
    public String collapseId;
    public int priority;
    public String rawPayload;

    public static class ActionButton {
        public String id;
        public String text;
        public String icon;
    }
}
