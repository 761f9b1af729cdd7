// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fblogin;

public enum TargetApp {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    public final String value;

    TargetApp(String value) {
        this.value = value;
    }
}
