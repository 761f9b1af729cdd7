/*
 * Push notification click listener registered by BackgroundTask. It stores the notification's
 * additional data on MainActivity and, when an Html5Activity exists, passes that data as a JSON
 * string to the page's window.apkJumpToPage function.
 */
package app.jsbridge;

import android.util.Log;

import com.milaza.szlz.Html5Activity;
import com.milaza.szlz.MainActivity;
import com.onesignal.notifications.internal.Notification;
import com.onesignal.notifications.internal.NotificationClickEvent;

import notificationapi.ClickEvent;
import notificationapi.ClickListener;

import org.json.JSONObject;

public final class NotificationClickHandler implements ClickListener {
    public final MainActivity activity;

    public NotificationClickHandler(MainActivity activity) {
        this.activity = activity;
        }

    @Override
    public final void onClick(ClickEvent event) {
        NotificationClickEvent clickEvent = (NotificationClickEvent) event;
        Log.v("OneSignal",
                "INotificationClickListener.onClick fired with event: "
                + ((Notification) clickEvent.getNotification()).getAdditionalData());
        JSONObject additionalData = ((Notification) clickEvent.getNotification()).getAdditionalData();
        // Stored before the null check, so the data is kept on MainActivity even when no
        // Html5Activity is open.
        activity.notificationData = additionalData;
        Html5Activity html5Activity = Html5Activity.instance;
        if (html5Activity != null) {
            // Null data becomes an empty string, and JSONObject.quote turns the text into a
            // JavaScript string literal, so {"a":1} arrives as the string "{\"a\":1}" for the page
            // to parse.
            String data = additionalData != null ? additionalData.toString() : "";
            // 以转义后的字符串字面量传给页面
            html5Activity.webView.evaluateJavascript(
                    "javascript:window.apkJumpToPage(" + JSONObject.quote(data) + ")", new NoOpValueCallback(4));
        }
    }

}
