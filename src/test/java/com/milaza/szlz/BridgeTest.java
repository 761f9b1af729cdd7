/*
 * Robolectric tests for the JsBridge methods the page calls. They check that token, country and
 * channel data survive a restart, and that a data URL image is saved to Pictures/MyApp and
 * scanned. They also check that tracking names map to Adjust and Facebook events, and cover device
 * info, opening links and a denied storage permission.
 */
package com.milaza.szlz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import app.jsbridge.ApiConfigManager;
import app.jsbridge.JsBridge;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends AppTest {
    /**
     * A data URL holding a Base64 PNG image, used as the input to saveImage.
     */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * Collects only the message text of the log lines written under one tag.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void baseFuncKeepsTokenCountryAndCodeChannel() throws Exception {
        startApp();
        awaitTasks();
        // Removing the saved hosts lets the assertion below prove that the country call saves them
        // again.
        ApiConfigManager.instance.getPreferences().edit().remove("api_list").commit();
        // Setting the country stores it and starts a country config fetch, which awaitTasks then
        // waits for.
        bridge().baseFunc("country", "US");
        awaitTasks();
        assertEquals("US", main.getSharedPreferences("country", Context.MODE_PRIVATE).getString("Country", ""));
        // The stub config for US lists localhost hosts.
        assertTrue(ApiConfigManager.instance.getPreferences().getString("api_list", "").contains("localhost"));
        bridge().baseFunc("saveToken", "tok-1");
        // Written straight to preferences, as the attribution code would, to test that
        // getCodeChannel reads it back.
        RuntimeEnvironment.getApplication().getSharedPreferences("channelData", Context.MODE_PRIVATE).edit()
                .putString("code", "INV9").putString("channel", "web").putString("channelid", "7").commit();

        // A second launch proves the values were persisted rather than held in memory.
        startApp();
        JsBridge bridge = bridge();
        assertEquals("tok-1", bridge.baseFunc("getToken", ""));
        JSONObject codeChannel = new JSONObject(bridge.baseFunc("getCodeChannel", ""));
        assertEquals("INV9", codeChannel.getString("code"));
        assertEquals("web", codeChannel.getString("channel"));
        // The stored key channelid comes back in the JSON as channelId.
        assertEquals("7", codeChannel.getString("channelId"));
    }

    @Test
    public void saveImageWritesPictureAndScansIt() throws Exception {
        startApp();
        // saveImage answers "success" at once; the file write and the media scan finish
        // asynchronously.
        assertEquals("success", bridge().baseFunc("saveImage", PNG));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        // Polls every 50 ms, up to 100 times, about 5 seconds in all, until the media scanner has
        // recorded a path.
        for (int i = 0; i < 100 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            Thread.sleep(50);
        }
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png") && files[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
    }

    @Test
    public void trackingReachesAdjustAndAppEvents() throws Exception {
        startApp();
        JsBridge bridge = bridge();
        // Only FIRST_RECHARGE and LOGIN have Adjust tokens. PAGE_VIEW and UNKNOWN are dropped, so
        // exactly two trackEvent lines appear.
        bridge.firebaseEvent("FIRST_RECHARGE", "9.5", "USD");
        bridge.firebaseEvent("LOGIN", "", "");
        bridge.firebaseEvent("PAGE_VIEW", "", "");
        bridge.firebaseEvent("UNKNOWN", "", "");
        List<String> tracked = logs("Adjust").stream().filter(msg -> msg.startsWith("trackEvent")).collect(Collectors.toList());
        // An empty revenue and currency are not tracked as values, and they appear as null.
        assertEquals(List.of("trackEvent token=evfrch revenue=9.5 currency=USD", "trackEvent token=evlogn revenue=null currency=null"), tracked);

        // getAdjustData returns JSON whose point_param holds the event token and name, the app
        // token and a non-empty user agent.
        JSONObject data = new JSONObject(bridge.getAdjustData("LOGIN")).getJSONObject("point_param");
        assertEquals("evlogn", data.getString("event_token"));
        assertEquals("LOGIN", data.getString("event_name"));
        assertEquals("adjustapptoken", data.getString("app_token"));
        assertFalse(data.getString("user_agent").isEmpty());
        // A name without a token gives "" instead of JSON.
        assertEquals("", bridge.getAdjustData("UNKNOWN"));

        // Purchase logs an amount and currency, and CompleteRegistration maps to the standard
        // Facebook event name. Any other name is sent as a custom event whose parameters bundle
        // maps the name to the value, so Level with 5 gives {Level=5}.
        bridge.sendFacebookEvent("Purchase", "12.30", "EUR");
        bridge.sendFacebookEvent("CompleteRegistration", "", "");
        bridge.sendFacebookEvent("Level", "5", "");
        assertEquals(List.of("purchase 12.30 EUR", "event fb_mobile_complete_registration", "event Level Bundle[{Level=5}]"), logs("AppEvents"));
    }

    @Test
    public void deviceInfoLinksAndRefusedStoragePermission() {
        startApp();
        JsBridge bridge = bridge();
        // Reports the app's version name, not the Android release.
        assertEquals("1.0", bridge.getAndroidVersion());
        assertEquals(android.os.Build.MODEL, bridge.getAndroidModel());
        // Links open outside the app with ACTION_VIEW.
        bridge.openUrl("https://example.com/help");
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/help", view.getDataString());

        // The storage permission is requested with request code 202, and the denial is delivered
        // under that same code.
        bridge.openReadStorage();
        assertEquals(202, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(202, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows a toast instead of failing silently.
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
