/*
 * Callable that serializes the manager's pendingEvents array with Gson and POSTs it as a JSON
 * body. The array is cleared only when the server answers HTTP 200 with a body whose code field is
 * 200. Any other HTTP status throws IOException and leaves the events in place. call always
 * returns null.
 */
package app.jsbridge;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import report.PendingEvent;

public final class JsonPostTask implements Callable {
    public final ApiConfigManager manager;

    public final String url;

    public JsonPostTask(ApiConfigManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);

            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;utf-8");
            connection.setRequestProperty("Accept", "application/json");

            Gson gson = new Gson();
            // The array is serialized as it stands at this moment; the reset below replaces the
            // field with a new empty array instead of changing this one.
            String json = gson.toJson(manager.pendingEvents);


            // try-with-resources closes the output stream before getResponseCode, which then sends
            // the request and reads the status.
            try (OutputStream os = connection.getOutputStream()) {
                byte[] input = json.getBytes("utf-8");
                os.write(input, 0, input.length);
            }


            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                throw new IOException("HTTP error code" + responseCode);
            }

            String response = ApiConfigManager.readResponse(manager, connection.getInputStream());
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("code") == 200) {
                    // A code other than 200 keeps the events, and a missing code throws
                    // JSONException from getInt.
                    manager.pendingEvents = new PendingEvent[0];
                }
            }

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
