// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fbinternal;

import android.os.Bundle;

public final class LoggingBundles {
    public static Bundle forAuth(String authId) {
        Bundle bundle = new Bundle();
        bundle.putString("0_auth_logger_id", authId);
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        return bundle;
    }
}
