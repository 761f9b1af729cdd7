// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fblogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

import callbacks.ActivityCallback;
import fbcore.SdkException;
import session.SessionStatus;

public final class LoginController {
    public static final String TAG = "LoginController";
    private static LoginController instance;

    public final TargetApp targetApp = TargetApp.FACEBOOK;

    public static synchronized LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    public static void logCompletion(Context context, ResultCode result, Map<String, String> details, Exception error,
                                     boolean wasLoginActivityTried, LoginRequest request) {
        // This only writes to logcat, ignoring the context, details and request. The Facebook
        // SDK's login logger records them as an app event.
        Log.d(TAG, "login " + result + (error == null ? "" : ": " + error.getMessage()));
    }

    // Reads FacebookActivity's result: RESULT_OK with "access_token" is a login, RESULT_CANCELED a cancel, else an error
    public void onActivityResult(int resultCode, Intent data, ActivityCallback callback) {
        String token = data == null ? null : data.getStringExtra("access_token");
        ResultCode code = resultCode == Activity.RESULT_OK && token != null ? ResultCode.SUCCESS
                : resultCode == Activity.RESULT_CANCELED ? ResultCode.CANCEL : ResultCode.ERROR;
        SdkException error = code == ResultCode.ERROR ? new SdkException(data == null ? "Login failed" : String.valueOf(data.getStringExtra("error_message"))) : null;
        logCompletion(null, code, null, error, true, null);
        if (code == ResultCode.SUCCESS) {
            SessionStatus.currentToken = token;
        }
        if (callback == null) {
            return;
        }
        if (code == ResultCode.SUCCESS) {
            callback.onSuccess(token);
        } else if (code == ResultCode.CANCEL) {
            callback.onCancel();
        } else {
            callback.onError(error);
        }
    }
}
