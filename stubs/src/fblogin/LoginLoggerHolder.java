// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fblogin;

import android.content.Context;

public enum LoginLoggerHolder {
    INSTANCE;

    private LoginLogger logger;

    public synchronized LoginLogger getLogger(Context context) {
        if (logger == null) {
            logger = new LoginLogger(context.getApplicationContext());
        }
        return logger;
    }
}
