/*
 * Adjust success listener for both events and sessions. It only writes debug log lines under the
 * tag "example", including each result's toString, so successful tracking can be seen in logcat.
 */
package tracking;

import android.util.Log;

import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

public final class AdjustEventListener implements OnEventTrackingSucceededListener, OnSessionTrackingSucceededListener {
    @Override
    public final void onFinishedEventTrackingSucceeded(AdjustEventSuccess event) {
        Log.d("example", "Event success callback called!");
        Log.d("example", "Event success data: " + event.toString());
    }

    @Override
    public final void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess session) {
        Log.d("example", "Session success callback called!");
        Log.d("example", "Session success data: " + session.toString());
    }
}
