// Stand-in for the OneSignal push SDK: logs what the app starts and asks; no push service here.
package notificationapi;

public interface ClickEvent {
    Object getNotification();
}
