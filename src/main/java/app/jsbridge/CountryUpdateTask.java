/*
 * Builds the config URL from the site url, the country and the manager's channel, and fetches it
 * as a JSON object. A non-empty "api_list" array is saved to the manager's preferences for
 * loadApiList to read. The "app_id" goes to a BackgroundTask posted on the activity's handler. A
 * null result or any exception is only logged, and the saved hosts stay as they were.
 */
package app.jsbridge;

import android.util.Log;

import com.milaza.szlz.MainActivity;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CountryUpdateTask implements Runnable {
    public final MainActivity activity;

    public final ApiConfigManager manager;

    public final String url;

    public final String country;

    public final int mode;

    public CountryUpdateTask(MainActivity activity, ApiConfigManager manager, String url, String country, int mode) {
        this.activity = activity;
        this.manager = manager;
        this.url = url;
        this.country = country;
        this.mode = mode;
    }

    // Fetches the site's config for the country: the host list to fall back on and the push app id
    @Override
    public final void run() {
        try {
            String host = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
            String configUrl = host + "/domain/config?country=" + URLEncoder.encode(country, "UTF-8")
                    + "&channel=" + URLEncoder.encode(manager.domainChannel, "UTF-8");
            JSONObject config = (JSONObject) new JsonFetchTask(manager, configUrl, true).call();
            if (config == null) {
                Log.w("CountryUpdateTask", "no config for " + country);
                return;
            }
            JSONArray hosts = config.optJSONArray("api_list");
            // A missing or empty list keeps the hosts saved earlier. commit writes synchronously,
            // so a loadApiList call right after sees the new value.
            if (hosts != null && hosts.length() > 0) {
                manager.getPreferences().edit().putString("api_list", hosts.toString()).commit();
            }
            // optString gives "" when app_id is absent. The post makes the task run on the
            // handler's thread instead of this one.
            activity.handler.post(new BackgroundTask(activity, config.optString("app_id"), 1));
        } catch (Exception e) {
            Log.e("CountryUpdateTask", "config update failed: " + e);
        }
    }
}
