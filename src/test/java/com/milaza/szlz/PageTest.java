/*
 * Robolectric tests for the page lifecycle. They cover the window.webSuccess handshake that
 * reveals the page and reports the domain once, and the retry loop after a failed load. They also
 * check the country config that supplies site hosts and the push app id, and the back key, which
 * goes back and reloads on a quick second press.
 */
package com.milaza.szlz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import app.jsbridge.ApiConfigManager;
import app.jsbridge.CountryUpdateTask;
import app.jsbridge.RetryWebViewClient;

import com.onesignal.internal.OneSignalImp;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;

import push.PushSdk;

public class PageTest extends AppTest {
    // The page loads and is asked window.webSuccess()
    private void answerHandshake(String answer) {
        // Runs the page-load callbacks, then reloads and idles the looper, so the handshake script
        // is evaluated and its callback can be answered.
        web().performSuccessfulPageLoadClientCallbacks();
        page.reloadPage();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.webSuccess()", web().getLastEvaluatedJavascript());
        // evaluateJavascript returns JSON, so a JS string arrives wrapped in quotes, such as
        // "\"success\"".
        web().getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
    }

    @Test
    public void handshakeShowsPageAndReportsDomain() throws Exception {
        startApp();
        server.reports.clear();
        // An fbclid waiting for the page must be delivered once the handshake succeeds.
        page.pendingFbclid = "fb1";
        SharedPreferences daily = PreferenceManager.getDefaultSharedPreferences(page);
        // An old launch time lets the test check that a successful handshake updates it.
        daily.edit().putLong("last_launch_time_hoy", 1L).commit();
        answerHandshake("\"success\"");
        // The splash is hidden by a short delayed task, so the clock is moved 10 ms forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        assertEquals(View.GONE, page.findViewById(R.id.splash_view).getVisibility());
        assertEquals(1f, page.webView.getAlpha(), 0f);
        assertEquals("javascript:window.setFbclid('fb1')", web().getLastEvaluatedJavascript());
        // The domain report is posted to the stub server off the main thread, so the test polls
        // for up to about 5 seconds.
        for (int i = 0; i < 100 && server.reports.isEmpty(); i++) {
            Thread.sleep(50);
        }
        JSONArray report = new JSONArray(server.reports.get(0));
        // The report is a JSON array of PendingEvent entries, holding the loaded domain and its
        // outcome.
        assertEquals("http://www.localhost:8765/", report.getJSONObject(0).getString("domain"));
        assertTrue(report.getJSONObject(0).getBoolean("loaded"));
        assertTrue(daily.getLong("last_launch_time_hoy", 0L) > 1L);

        // A second successful handshake in the same run must not send another report; 300 ms gives
        // any report time to arrive.
        answerHandshake("\"success\"");
        Thread.sleep(300);
        assertEquals(1, server.reports.size());
    }

    @Test
    public void failedHandshakeRetriesThreeTimesInARow() {
        startApp();
        web().performSuccessfulPageLoadClientCallbacks();
        RetryWebViewClient client = (RetryWebViewClient) web().getWebViewClient();
        // Error -2 followed by onPageFinished counts as a failed load and schedules the first
        // retry.
        client.onReceivedError(page.webView, -2, "offline", page.webView.getUrl());
        client.onPageFinished(page.webView, page.webView.getUrl());
        assertEquals(1, client.retryCount);
        ValueCallback<String> handshake = null;
        for (int retry = 2; retry <= 4; retry++) {
            // Each retry fires within 800 ms, clears retryPending and evaluates a fresh handshake
            // callback.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            assertFalse(client.retryPending);
            assertNotSame(handshake, web().getLastEvaluatedJavascriptCallback());
            handshake = web().getLastEvaluatedJavascriptCallback();
            handshake.onReceiveValue(retry < 4 ? "\"fail\"" : "null");
            // A "fail" answer, or a null answer that counts as a failure, raises retryCount up to
            // a cap of 3, so the fourth answer keeps it at 3.
            assertEquals(Math.min(retry, 3), client.retryCount);
        }
        // Once the cap is reached, no further retry runs, so the last callback is still the
        // current one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(handshake, web().getLastEvaluatedJavascriptCallback());

        handshake.onReceiveValue("\"success\"");
        // A late success resets the count to 0.
        assertEquals(0, client.retryCount);
    }

    @Test
    public void countryConfigComesFromTheSiteApi() throws Exception {
        startApp();
        awaitTasks();
        ApiConfigManager manager = ApiConfigManager.instance;
        // Reads back the hosts CountryUpdateTask saved at startup; the stub's US config lists two.
        manager.loadApiList();
        assertArrayEquals(new String[]{"http://www.localhost:8765/", "http://localhost:8765/"}, manager.apiList);
        // The same config's app_id started the push SDK.
        assertEquals("push-app-us", ((OneSignalImp) PushSdk.instance.getValue()).appId);

        // an unknown country or an unreachable API changes nothing
        String saved = manager.getPreferences().getString("api_list", "");
        // ZZ has no stub config and port 1 refuses connections. Neither may overwrite the saved
        // list.
        new CountryUpdateTask(main, manager, page.url, "ZZ", 0).run();
        new CountryUpdateTask(main, manager, "http://localhost:1/", "US", 0).run();
        assertEquals(saved, manager.getPreferences().getString("api_list", ""));

        // With nothing saved, loadApiList falls back to the spare list, which here holds one host.
        manager.getPreferences().edit().remove("api_list").commit();
        manager.loadApiList();
        assertArrayEquals(new String[]{"http://localhost:8765/"}, manager.apiList);
    }

    @Test
    public void backKeyGoesBackAndTwiceReloads() {
        startApp();
        web().setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Ends on about:blank, so the later reload can be seen as the last loaded URL.
        page.webView.loadUrl("about:blank");
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web().getGoBackInvocations());
        assertEquals("about:blank", web().getLastLoadedUrl());

        // A second press soon after the first reloads the site with a cleared cache instead of
        // going back.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web().getGoBackInvocations());
        assertTrue(web().wasClearCacheCalled());
        assertEquals(page.url + Html5Activity.buildQuery(page.parameter), web().getLastLoadedUrl());

        // Moving the last press 1600 ms into the past makes the next press a plain back again.
        page.lastBackPressTime -= 1600;
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(2, web().getGoBackInvocations());
    }
}
