/*
 * Callable that GETs a URL with 30-second connect and read timeouts. It returns the "data" field
 * of a {"code":200,...} envelope as a JSONObject, passing it through PayloadCipher.decrypt first
 * when decrypt is set. A non-200 HTTP status throws IOException, while a null body or a code field
 * other than 200 returns null. The body is read through ApiConfigManager.readResponse, and the
 * connection is disconnected on every path.
 */
package app.jsbridge;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import crypto.PayloadCipher;

public final class JsonFetchTask implements Callable {
    public final ApiConfigManager manager;

    public final String url;

    public final boolean decrypt;

    public JsonFetchTask(ApiConfigManager manager, String url,boolean decrypt) {
        this.manager = manager;
        this.url = url;
        this.decrypt = decrypt;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                throw new IOException("HTTP error code" + responseCode);
            }
            JSONObject result = null;
            String body = ApiConfigManager.readResponse(manager, connection.getInputStream());
            if (body != null) {
                JSONObject response = new JSONObject(body);
                // getInt throws JSONException if "code" is missing, while a present but different
                // code yields null, so {"code":500} returns null.
                if (response.getInt("code") == 200) {
                    String string = response.getString("data");
                    if (decrypt) {
                        try {
                            // The decrypted text must itself be a JSON object, or the JSONObject
                            // constructor below throws JSONException.
                            string = PayloadCipher.decrypt(string);
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    result = new JSONObject(string);
                }
            }
            return result;
        } finally {
            // Runs on success and on every exception, so no connection is left open.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
