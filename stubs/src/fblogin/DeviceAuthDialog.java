// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fblogin;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

public final class DeviceAuthDialog {
    public Dialog dialog;
    public LoginRequest pendingRequest;

    public View createView(boolean initialView) {
        return new ProgressBar(dialog.getContext());
    }

    public void startLogin(LoginRequest request) {
        pendingRequest = request;
        Log.d(LoginController.TAG, "device login started");
    }
}
