// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package session;

public final class SessionStatus {
    public static volatile String currentToken;

    public static boolean isActive() {
        // Any non-null token counts as active here; the Facebook SDK also requires the current
        // token to be unexpired.
        return currentToken != null;
    }
}
