// Stand-in for the OneSignal push SDK: logs what the app starts and asks; no push service here.
package com.onesignal.internal;

import android.content.Context;
import android.util.Log;

import notificationapi.NotificationsManager;

public final class OneSignalImp {
    private final NotificationsManager notifications = new NotificationsManager();
    public String appId;
    public String externalId;

    public void initWithContext(Context context, String appId) {
        this.appId = appId;
        Log.d("OneSignal", "initWithContext appId=" + appId);
    }

    public NotificationsManager getNotifications() {
        return notifications;
    }

    public void login(String externalId) {
        this.externalId = externalId;
        Log.d("OneSignal", "login externalId=" + externalId);
    }
}
