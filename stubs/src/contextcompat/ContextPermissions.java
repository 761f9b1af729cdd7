// Stand-in for AndroidX ContextCompat's permission check: hands on to the framework.
package contextcompat;

import android.content.Context;
import android.os.Process;

public final class ContextPermissions {
    public static int check(Context context, String permission) {
        // There is no null check on the permission. ContextCompat.checkSelfPermission throws on
        // null.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
