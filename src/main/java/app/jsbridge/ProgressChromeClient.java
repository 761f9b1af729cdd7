/*
 * Extends the default chrome client so that page load progress, reported from 0 to 100, moves the
 * seek bar of the owning Html5Activity.
 */
package app.jsbridge;

import android.webkit.WebView;

import com.milaza.szlz.Html5Activity;

public final class ProgressChromeClient extends DefaultWebChromeClient {
    public final Html5Activity activity;

    public ProgressChromeClient(Html5Activity html5Activity) {
        super();
        this.activity = html5Activity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        activity.seekBar.setProgress(newProgress);
    }
}
