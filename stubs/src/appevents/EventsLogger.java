// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package appevents;

import android.content.Context;

public final class EventsLogger {
    public final EventsLoggerImpl impl;

    public EventsLogger(Context context) {
        this.impl = new EventsLoggerImpl(context);
    }
}
