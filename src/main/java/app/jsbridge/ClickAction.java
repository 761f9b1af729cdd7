/*
 * Dialog button listener whose action depends on mode. Mode 0 starts an ACTION_VIEW intent from
 * the current Html5Activity. Any other mode treats target as a DeviceAuthDialog, rebuilds its
 * content view and restarts login with its pending request.
 */
package app.jsbridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milaza.szlz.Html5Activity;

import fblogin.DeviceAuthDialog;

public final class ClickAction implements DialogInterface.OnClickListener {
    public final Object target;
    public final int mode;
    public ClickAction(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
            Html5Activity.instance.startActivity(intent);

            break;
            default:
                // For non-zero modes, target must be a DeviceAuthDialog, or this cast throws
                // ClassCastException.
                DeviceAuthDialog authDialog = (DeviceAuthDialog) target;
                View view = authDialog.createView(false);
                authDialog.dialog.setContentView(view);
                authDialog.startLogin(authDialog.pendingRequest);
                break;
        }
    }
}
