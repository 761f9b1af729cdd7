// Stand-in for the OneSignal push SDK: logs what the app starts and asks; no push service here.
// Click listeners are kept for the notifications the service would deliver.
package notificationapi;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import push.EmptyContinuation;

public final class NotificationsManager {
    public final List<ClickListener> clickListeners = new CopyOnWriteArrayList<>();

    public Object requestPermission(boolean fallbackToSettings, EmptyContinuation continuation) {
        // Shows no prompt and returns false; OneSignal prompts and returns whether permission was
        // granted.
        Log.d("OneSignal", "requestPermission fallbackToSettings=" + fallbackToSettings);
        return Boolean.FALSE;
    }

    public void addClickListener(ClickListener listener) {
        clickListeners.add(listener);
    }
}
