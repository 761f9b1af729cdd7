/*
 * Handles results of JavaScript evaluated in the page. Modes 0 to 2 ignore the result; any other
 * mode treats the target as a RetryWebViewClient and the result as the answer of
 * window.webSuccess(). An answer other than "success" schedules a retry. Success resets the retry
 * state and, on the first load only, hides the splash view, updates and reports the domain config
 * and refreshes the country data at most once a day. It then delivers any pending fbclid or
 * code/channel parameter and makes the WebView visible.
 */
package app.jsbridge;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.milaza.szlz.Html5Activity;
import com.milaza.szlz.MainActivity;
import com.milaza.szlz.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.DeferredAction;

public final class ScriptResultCallback implements ValueCallback {
    /**
     * Selects the branch in handleResult; for modes other than 0 to 2 the target must be a
     * RetryWebViewClient, or the cast fails.
     */
    public final int mode;

    public final Object target;

    public ScriptResultCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public final void handleResult(String result) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                // evaluateJavascript returns the value JSON-encoded, so a string arrives in quotes
                // that are stripped before the comparison; a null result counts as a failure.
                String cleaned = "";
                if (result != null) {
                    cleaned = result.replace("\"", "");
                }
                if (!"success".equalsIgnoreCase(cleaned)) {
                    ((RetryWebViewClient) this.target).scheduleRetry();
                    return;
                }
                RetryWebViewClient retryWebViewClient = (RetryWebViewClient) this.target;
                retryWebViewClient.retryCount = 0;
                retryWebViewClient.retryPending = false;
                Html5Activity html5Activity = retryWebViewClient.activity;
                // firstLoad limits the splash removal, domain report and country refresh to the
                // first successful load; later successes skip them.
                if (retryWebViewClient.firstLoad) {
                    View splashView = html5Activity.findViewById(R.id.splash_view);
                    if (splashView != null && splashView.getVisibility() != View.GONE) {
                        html5Activity.webView.postDelayed(new DeferredAction(html5Activity, 10, splashView), 10L);
                    }
                    ApiConfigManager configManager = ApiConfigManager.getInstance(null, null, null, "");
                    configManager.update(html5Activity.url, true);
                    String url = html5Activity.url;
                    // A report is posted only when the config holds at least one domain.
                    if (configManager.domains.length != 0) {
                        // The report goes to the "api." subdomain of the page host
                        if (url.contains("//www.")) {
                            url = url.replaceFirst("www\\.", "");
                        }
                        if (url.endsWith("/")) {
                            url = url.substring(0, url.length() - 1);
                        }
                        StringBuilder sb = new StringBuilder(url);
                        sb.insert(!url.startsWith("https://") ? 7 : 8, "api.");
                        String reportUrl = sb.toString() + "/domain/report";
                        // The post runs on a two-thread pool, and shutdown lets the submitted task
                        // finish while refusing new ones.
                        ExecutorService service = Executors.newFixedThreadPool(2);
                        service.submit(new JsonPostTask(configManager, reportUrl));
                        service.shutdown();
                    }
                    // Refreshes the country/domain config at most once a day
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Html5Activity.instance);
                    long lastLaunchTime = preferences.getLong("last_launch_time_hoy", 0L);
                    long now = System.currentTimeMillis();
                    // The first run only records the time; later runs refresh once at least
                    // DAY_IN_MILLIS (86,400,000 ms) has passed, so a success 25 hours after the
                    // last refresh qualifies and one 23 hours after does not.
                    if (lastLaunchTime == 0) {
                        preferences.edit().putLong("last_launch_time_hoy", now).apply();
                    } else if (now - lastLaunchTime >= DateUtils.DAY_IN_MILLIS) {
                        preferences.edit().putLong("last_launch_time_hoy", now).apply();
                        html5Activity.executor.execute(new CountryUpdateTask(MainActivity.instance, configManager, html5Activity.url, MainActivity.instance.country, 0));
                    }
                    retryWebViewClient.firstLoad = false;
                }
                // Pending values are delivered only after the page has answered "success".
                if (!html5Activity.pendingFbclid.isEmpty()) {
                    html5Activity.setFbclid(html5Activity.pendingFbclid);
                }
                if (!html5Activity.pendingParameter.isEmpty()) {
                    String pendingParam = html5Activity.pendingParameter;
                    WebView pageView = html5Activity.webView;
                    if (pageView != null) {
                        // The parameter is escaped before it goes inside single quotes; it is
                        // cleared once the call is issued and kept when no WebView exists.
                        pageView.evaluateJavascript("javascript:window.setCodeChannel('" + escapeJsString(pendingParam) + "')", new NoOpValueCallback(3));
                        html5Activity.pendingParameter = "";
                    } else {
                        html5Activity.pendingParameter = pendingParam;
                    }
                }
                // Opacity is raised to 1 at the end of each successful check.
                html5Activity.webView.setAlpha(1.0f);
                return;
        }
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            default:
                handleResult((String) value);
                return;
        }
    }
}
