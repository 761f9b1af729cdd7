/*
 * Watches page loads in Html5Activity and retries failed ones. An error on the page's own URL sets
 * hasError, which onPageFinished turns into pageLoaded false and a retry. A clean load calls
 * window.webSuccess() in the page, and ScriptResultCallback either accepts the answer and resets
 * the retry state or rejects it through scheduleRetry. retryPending and retryCount cap the
 * attempts at three until a success clears them.
 */
package app.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milaza.szlz.Html5Activity;

public final class RetryWebViewClient extends WebViewClient {
    public static final int RETRY_LIMIT = 0;
    public final Html5Activity activity;

    public boolean firstLoad = true;
    public boolean pageLoaded = false;
    public boolean hasError = false;
    public int retryCount = 0;
    public boolean retryPending = false;
    public RetryWebViewClient(Html5Activity html5Activity) {
        super();
        this.activity = html5Activity;
    }

    // Schedules another attempt after 800 ms, at most three in a row
    public final void scheduleRetry() {
        // retryPending stops a second attempt from being queued while one is waiting;
        // ScriptResultCallback resets it and retryCount after a success.
        if (!retryPending) {
            int count = this.retryCount;
            if (count < 3) {
                this.retryPending = true;
                this.retryCount = count + 1;
                activity.handler.postDelayed(new RetryAction(9, this), 800L);
            }
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // hasError is cleared after every finish, so an error counts only against the load it came
        // with.
        if (!this.hasError) {
            this.pageLoaded = true;
        }
        this.hasError = false;
        if (!this.pageLoaded) {
            scheduleRetry();
        } else {
            activity.webView.evaluateJavascript("javascript:window.webSuccess()", new ScriptResultCallback(3, this));
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Errors for subresources are ignored; only a failure of the page's current URL marks the
        // load as failed.
        if (!TextUtils.equals(failingUrl, webView.getUrl())) {
            return;
        }
        this.hasError = true;
        this.pageLoaded = false;
    }
}
