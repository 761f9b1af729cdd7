/*
 * Passes a Facebook login result to the page in activity.webView. Success hands over the token,
 * and cancel and error both hand over an empty string, so the page gets exactly one answer for
 * each attempt.
 */
package callbacks;

import android.util.Log;

import com.milaza.szlz.Html5Activity;

import app.jsbridge.NoOpValueCallback;

import org.json.JSONObject;

public final class ActivityCallback {
    public final int mode;

    public final Html5Activity activity;

    public ActivityCallback(int mode, Html5Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onSuccess(String token) {
        // JSONObject.quote makes a double-quoted, escaped JS string: fb-token becomes "fb-token",
        // which is what LoginTest expects.
        activity.webView.evaluateJavascript("javascript:window.facebookLogin(" + JSONObject.quote(token) + ")", new NoOpValueCallback(0));
    }

    public final void onCancel() {
        activity.webView.evaluateJavascript("javascript:window.facebookLogin('')", new NoOpValueCallback(1));
    }

    public final void onError(Exception error) {
        Log.e("TAG", "facebookLogin:" + error.getMessage());
        onCancel();
    }
}
