// Stand-in for the OneSignal push SDK: logs what the app starts and asks; no push service here.
package notificationapi;

public interface ClickListener {
    void onClick(ClickEvent event);
}
