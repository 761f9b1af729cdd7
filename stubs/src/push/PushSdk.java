// Stand-in for the OneSignal push SDK: logs what the app starts and asks; no push service here.
package push;

import com.onesignal.internal.OneSignalImp;

public final class PushSdk {
    public static final PushSdk instance = new PushSdk();
    private final OneSignalImp value = new OneSignalImp();

    public Object getValue() {
        return value;
    }
}
