/*
 * Runs a scheduled page retry. Every mode reaches the same branch, which clears the client's
 * retryPending flag and then reloads through its activity. target must be a RetryWebViewClient, or
 * the cast throws ClassCastException.
 */
package app.jsbridge;

public final class RetryAction implements Runnable {
    public final int mode;

    public final Object target;

    public RetryAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 9:
            default:
                RetryWebViewClient retryWebViewClient = (RetryWebViewClient) target;
                retryWebViewClient.retryPending = false;
                retryWebViewClient.activity.reloadPage();
                return;
        }
    }
}
