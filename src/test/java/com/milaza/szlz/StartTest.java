/*
 * A Robolectric test of app start-up. It seeds the "channelData" preferences, calls the inherited
 * startApp(), and checks several things: the host stored under "now" in ApiConfigManager's
 * preferences, the page's URL and query parameter, the URL the web view last loaded, and its
 * mixed-content mode. It then checks that DefaultWebChromeClient gives a popup a new WebView.
 * Finally it overwrites "now" and starts the app again, to show that a stored host is loaded as
 * given.
 */
package com.milaza.szlz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.jsbridge.ApiConfigManager;
import app.jsbridge.DefaultWebChromeClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    @Test
    public void startPicksHostAndOpensPage() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so these values are in place before startApp runs. The
        // three values come back in page.parameter below, with "channelid" sent as "channel_id".
        app.getSharedPreferences("channelData", Context.MODE_PRIVATE).edit()
                .putString("code", "INV1").putString("channel", "web").putString("channelid", "42").commit();
        assertTrue(GlobalApplication.instance.adjustEnabled);

        startApp();
        assertEquals("http://www.localhost:8765/", ApiConfigManager.instance.getPreferences().getString("now", ""));
        assertEquals("http://www.localhost:8765/", page.url);
        assertEquals("mobile=android&code=INV1&channel=web&channel_id=42&fromApk", page.parameter);
        // This compares against buildQuery's own output, so the test holds whatever format
        // buildQuery uses to join the parameter to the URL.
        assertEquals(page.url + Html5Activity.buildQuery(page.parameter), web().getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());

        // A popup gets a web view of its own, not the page's
        WebView.WebViewTransport transport = page.webView.new WebViewTransport();
        // The true result means the client took the window. The message carries the transport it
        // must fill with the new WebView.
        assertTrue(new DefaultWebChromeClient().onCreateWindow(page.webView, false, true, new Handler(Looper.getMainLooper()).obtainMessage(0, transport)));
        assertNotSame(page.webView, transport.getWebView());

        ApiConfigManager.instance.getPreferences().edit().putString("now", "http://localhost:8765/").commit();
        startApp();
        assertEquals("http://localhost:8765/" + Html5Activity.buildQuery(page.parameter), web().getLastLoadedUrl());
    }
}
