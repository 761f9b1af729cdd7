// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fbinternal;

public final class PermissionUtils {
    public static boolean isPublishPermission(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
    }
}
