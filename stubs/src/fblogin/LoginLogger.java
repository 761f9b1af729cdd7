// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fblogin;

import android.content.Context;

import appevents.EventsLoggerImpl;

public final class LoginLogger {
    /**
     * Always null here; the SDK's logger reads the version of the installed Facebook app and is
     * null only when that app is missing.
     */
    public final String facebookVersion = null;
    public final EventsLoggerImpl eventLogger;

    public LoginLogger(Context context) {
        this.eventLogger = new EventsLoggerImpl(context);
    }
}
