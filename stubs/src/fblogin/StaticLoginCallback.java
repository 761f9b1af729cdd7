// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fblogin;

import android.content.Intent;

import result.ActivityResultHandler;

public final class StaticLoginCallback implements ActivityResultHandler {
    public final LoginController controller;

    public StaticLoginCallback(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        controller.onActivityResult(resultCode, data, null);
    }
}
