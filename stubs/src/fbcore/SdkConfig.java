// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fbcore;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class SdkConfig {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    // The app id from the manifest's meta-data, null when none is declared
    public static String getAppId() {
        Context context = getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
