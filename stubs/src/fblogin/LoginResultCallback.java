// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fblogin;

import android.content.Intent;

import callbacks.ActivityCallback;
import result.ActivityResultHandler;

public final class LoginResultCallback implements ActivityResultHandler {
    public final LoginController controller;
    public final ActivityCallback callback;

    public LoginResultCallback(LoginController controller, ActivityCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        controller.onActivityResult(resultCode, data, callback);
    }
}
