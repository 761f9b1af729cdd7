// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
// In-app purchases are not logged automatically here.
package iap;

public final class PurchaseLogging {
    public static boolean isAutoLoggingEnabled() {
        return false;
    }
}
