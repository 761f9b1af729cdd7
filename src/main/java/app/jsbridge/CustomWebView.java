/*
 * A WebView subclass with only the context constructor and no behaviour of its own.
 */
package app.jsbridge;

import android.content.Context;
import android.webkit.WebView;

public final class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }
}
