/*
 * Robolectric tests for attribution, push and page chrome. They check that Adjust click labels
 * become channel data or an fbclid and reach the page, and that a notification click opens a page
 * through JS. They cover the file chooser handing picked files back and a share: prompt opening
 * the system share sheet.
 */
package com.milaza.szlz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.jsbridge.AttributionListener;
import app.jsbridge.BackgroundTask;

import com.adjust.sdk.AdjustAttribution;
import com.onesignal.internal.OneSignalImp;
import com.onesignal.notifications.internal.Notification;
import com.onesignal.notifications.internal.NotificationClickEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import push.PushSdk;

public class AttributionPushTest extends AppTest {
    /**
     * Builds an attribution that carries only a click label, the only field the listener reads in
     * these tests.
     */
    private static AdjustAttribution label(String clickLabel) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.clickLabel = clickLabel;
        return attribution;
    }

    @Test
    public void attributionLabelsFillChannelDataOrFbclid() {
        startApp();
        AttributionListener listener = new AttributionListener(GlobalApplication.instance);
        // A comma-separated label is split into prefixed parts: co_ gives the code INV5, ch_ the
        // channel, ci_ the channel id, cl_ the fbclid and pl_ the download plan.
        listener.onAttributionChanged(label("h5apk,co_INV5,ch_facebook,ci_88,cl_CLK1,pl_P2"));
        assertEquals("INV5", main.getSharedPreferences("channelData", Context.MODE_PRIVATE).getString("code", ""));
        assertEquals("&fbclid=CLK1", main.getSharedPreferences("channel", Context.MODE_PRIVATE).getString("channel_id", ""));
        // The parts are reassembled in a fixed order with fromApk at the end, and the page is
        // reloaded with that query.
        assertEquals("mobile=android&code=INV5&channel=facebook&channel_id=88&fromDownloadPlan=P2&fbclid=CLK1&fromApk", page.parameter);
        assertEquals(page.url + Html5Activity.buildQuery(page.parameter), web().getLastLoadedUrl());

        // A label with no comma is taken whole as the fbclid, stored, and passed to the live page
        // through setFbclid.
        listener.onAttributionChanged(label("abc123"));
        assertEquals("&fbclid=abc123", main.getSharedPreferences("channel", Context.MODE_PRIVATE).getString("channel_id", ""));
        assertEquals("javascript:window.setFbclid('abc123')", web().getLastEvaluatedJavascript());

        // With no page alive, the fbclid must still be saved, so it can be used later.
        Html5Activity.instance = null;
        listener.onAttributionChanged(label("late9"));
        assertEquals("&fbclid=late9", main.getSharedPreferences("channel", Context.MODE_PRIVATE).getString("channel_id", ""));
    }

    @Test
    public void pushStartsAndNotificationClickOpensPage() throws Exception {
        startApp();
        // Mode 1 with an app id starts the push SDK, which registers a notification click
        // listener.
        new BackgroundTask(main, "push-app", 1).run();
        OneSignalImp push = (OneSignalImp) PushSdk.instance.getValue();
        List<notificationapi.ClickListener> listeners = push.getNotifications().clickListeners;
        JSONObject data = new JSONObject("{\"page\":\"/promo\"}");
        // Fires the most recently added listener, which is the app's own, with a notification
        // whose data names a page path.
        listeners.get(listeners.size() - 1).onClick(new NotificationClickEvent(new Notification(data)));
        assertEquals(data, main.notificationData);
        // The notification data is passed to apkJumpToPage as one quoted JSON string.
        assertEquals("javascript:window.apkJumpToPage(" + JSONObject.quote(data.toString()) + ")", web().getLastEvaluatedJavascript());

        // setExternalId answers with the push provider's name and links the push user to the site
        // user.
        assertEquals("OneSignal", bridge().setExternalId("user-7"));
        assertEquals("user-7", push.externalId);
        // Loading about:blank first means the next assertion can only pass if refreshWeb really
        // reloads the site.
        page.webView.loadUrl("about:blank");
        bridge().refreshWeb("");
        // refreshWeb("") clears the external id.
        assertEquals("", push.externalId);
        assertEquals(page.url + Html5Activity.buildQuery(page.parameter), web().getLastLoadedUrl());
    }

    // The device's WebView reads the chooser's result; Robolectric has no WebView provider
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        public static Uri[] parseResult(int resultCode, Intent data) {
            // Mirrors the platform rule: one Uri on RESULT_OK with data, otherwise null.
            return resultCode != Activity.RESULT_OK || data == null || data.getData() == null ? null : new Uri[]{data.getData()};
        }
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void fileChooserHandsChosenFilesToThePage() {
        startApp();
        WebChromeClient chrome = web().getWebChromeClient();
        List<Uri[]> first = new ArrayList<>();
        List<Uri[]> second = new ArrayList<>();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // The first chooser is now waiting for a result.
        assertTrue(chrome.onShowFileChooser(page.webView, first::add, params));
        // Opening a second chooser while one is waiting must not leave the first callback hanging.
        assertTrue(chrome.onShowFileChooser(page.webView, second::add, params));
        assertEquals(1, first.size());
        // The first callback received null, which is how WebView learns a chooser was cancelled.
        assertNull(first.get(0));
        assertEquals(201, shadowOf(page).getNextStartedActivityForResult().requestCode);

        Uri picture = Uri.parse("content://media/external/images/1");
        // The result for request 201 must go to the newest callback, after which the stored
        // callback is cleared.
        page.onActivityResult(201, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, second.get(0));
        assertNull(page.uploadMessage);
    }

    @Test
    public void sharePromptOpensShareChooser() {
        startApp();
        WebChromeClient chrome = web().getWebChromeClient();
        JsPromptResult result = new JsPromptResult(r -> { });
        // Prompt text of the form share:title:text:url is handled and returns true. The url keeps
        // its own colon, and the three parts are joined with newlines in the share text.
        assertTrue(chrome.onJsPrompt(page.webView, page.url, "share:Title:Some text:https://site.test/x", "", result));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Title\nSome text\nhttps://site.test/x", send.getStringExtra(Intent.EXTRA_TEXT));

        // Any other prompt returns false, so WebView shows its default dialog, and no activity is
        // started.
        assertFalse(chrome.onJsPrompt(page.webView, page.url, "hello", "", new JsPromptResult(r -> { })));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
