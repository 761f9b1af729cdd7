/*
 * A ValueCallback for script results that discards the value; the mode is stored, but every case
 * of the switch returns without acting.
 */
package app.jsbridge;

import android.webkit.ValueCallback;

public final class NoOpValueCallback implements ValueCallback {
    public final int mode;

    public NoOpValueCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return;
        }
    }
}
