/*
 * Runnable that hides a view. Every mode sets it to GONE, which also frees its layout space,
 * unlike INVISIBLE.
 */
package tasks;

import android.view.View;

import com.milaza.szlz.Html5Activity;

public final class DeferredAction implements Runnable {
    public final Html5Activity activity;

    public final int mode;

    public final View view;

    public DeferredAction(Html5Activity activity, int mode, View view) {
        this.activity = activity;
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 10:
            default:
                view.setVisibility(View.GONE);
                return;
        }
    }
}
