// Stand-in for the OneSignal push SDK: logs what the app starts and asks; no push service here.
package com.onesignal.notifications.internal;

import notificationapi.ClickEvent;

public final class NotificationClickEvent implements ClickEvent {
    private final Notification notification;

    public NotificationClickEvent(Notification notification) {
        this.notification = notification;
    }

    @Override
    public Object getNotification() {
        return notification;
    }
}
