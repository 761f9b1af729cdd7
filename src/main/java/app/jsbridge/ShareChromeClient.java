/*
 * Chrome client for Html5Activity that lets page prompts open the system share sheet and sends
 * file inputs to the system chooser. The pending file callback is held in activity.uploadMessage,
 * and the chooser is started with request code 201, so its result returns to the activity that
 * holds the callback.
 */
package app.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.milaza.szlz.Html5Activity;

public final class ShareChromeClient extends WebChromeClient {
    public final Html5Activity activity;

    public ShareChromeClient(Html5Activity html5Activity) {
        super();
        this.activity = html5Activity;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // Prompts of the form "share:title:text:url" open the system share sheet
        if (message.startsWith("share:")) {
            // A limit of 4 keeps any colons after the third separator in the last part, so
            // "share:T:X:u:v" gives title "T", text "X" and url "u:v"; missing parts fall back to
            // "Share", empty text and the activity's URL.
            String[] parts = message.split(":", 4);
            String title = parts.length > 1 ? parts[1] : "Share";
            String text = parts.length > 2 ? parts[2] : "";
            String urlToShare = parts.length > 3 ? parts[3] : activity.url;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + urlToShare);
            intent.setType("text/plain");
            activity.startActivity(Intent.createChooser(intent, "Share to"));
            // confirm() completes the prompt so that the page's prompt() call returns; every other
            // prompt goes to the default handling.
            result.confirm();
            return true;
        }
        return super.onJsPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Only one chooser request is held at a time; an earlier callback is answered with null
        // before the new one replaces it.
        ValueCallback<Uri[]> previousCallback = activity.uploadMessage;
        if (previousCallback != null) {
            previousCallback.onReceiveValue(null);
        }
        activity.uploadMessage = filePathCallback;
        Intent createIntent = fileChooserParams.createIntent();
        try {
            activity.startActivityForResult(createIntent, 201);
            return true;
        } catch (Exception e) {
            activity.uploadMessage = null;
            Toast.makeText(Html5Activity.instance, "Cannot open file chooser", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
