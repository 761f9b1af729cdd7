/*
 * Chrome client for the app's pages that answers window-open requests with a fresh WebView and
 * grants geolocation requests without asking; the other overrides only delegate to
 * WebChromeClient.
 */
package app.jsbridge;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DefaultWebChromeClient extends WebChromeClient {
    /**
     * The new WebView is handed back through the transport in the message, and sendToTarget
     * completes the request; returning true tells WebView that a window was supplied.
     */
    @Override
    public final boolean onCreateWindow(WebView webView, boolean popup, boolean dialog, Message message) {
        ((WebView.WebViewTransport) message.obj).setWebView(new WebView(webView.getContext()));
        message.sendToTarget();
        return true;
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    /**
     * The third argument false keeps the grant from being retained, so it applies to this request
     * only.
     */
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
    }
}
