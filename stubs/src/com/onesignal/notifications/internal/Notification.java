// Stand-in for the OneSignal push SDK: logs what the app starts and asks; no push service here.
package com.onesignal.notifications.internal;

import org.json.JSONObject;

public final class Notification {
    private final JSONObject additionalData;

    public Notification(JSONObject additionalData) {
        this.additionalData = additionalData;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
