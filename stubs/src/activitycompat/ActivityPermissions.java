// Stand-in for AndroidX ActivityCompat's permission request: hands on to the framework.
package activitycompat;

import android.app.Activity;

public final class ActivityPermissions {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        // Calls Activity.requestPermissions directly. AndroidX ActivityCompat first throws
        // IllegalArgumentException on null or empty permission names.
        activity.requestPermissions(permissions, requestCode);
    }
}
