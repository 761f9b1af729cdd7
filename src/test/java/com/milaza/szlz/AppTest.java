/*
 * Base class for the Robolectric tests. It runs one stub API server per test class on port 8765,
 * serving files from stubs/api, and resets ApiConfigManager before each test. Its helpers launch
 * the app and reach the page's WebView shadow and JS bridge. Tests call startApp first, because
 * web and bridge read the page field it sets.
 */
package com.milaza.szlz;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.jsbridge.ApiConfigManager;
import app.jsbridge.JsBridge;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubserver.ApiServer;

// Starts the stub API server and the app as the launcher does: MainActivity, then the Html5Activity it opens
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static ApiServer server;
    MainActivity main;
    Html5Activity page;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ApiServer(8765, Paths.get("stubs/api"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetConfig() {
        // Without this, the singleton from an earlier test would keep its context, arrays and
        // chosen arguments.
        ApiConfigManager.instance = null;
    }

    Html5Activity startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page is built from the intent MainActivity actually started, so its extras match a
        // real launch.
        Intent next = shadowOf(main).getNextStartedActivity();
        page = Robolectric.buildActivity(Html5Activity.class, next).setup().get();
        return page;
    }

    ShadowWebView web() {
        return shadowOf(page.webView);
    }

    JsBridge bridge() {
        // The object the page registered under the name "AndroidWebView". The page script calls it
        // under that same name.
        return (JsBridge) web().getJavascriptInterface("AndroidWebView");
    }

    // Waits for what MainActivity's executor runs, then for what it posts back
    void awaitTasks() throws Exception {
        // If the executor does not get through its queue within 10 seconds, get throws
        // TimeoutException, so the test fails instead of hanging.
        main.executor.submit(() -> { }).get(10, SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
