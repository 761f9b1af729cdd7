/*
 * Receives attribution callbacks from the attribution SDK and turns the click label into channel
 * data for the app. A label containing "h5apk" is split into prefixed fields that are stored on
 * MainActivity.instance and in the "channelData" preferences. Any other non-empty label is treated
 * as a whole click id. The click value is also saved under "channel_id" in the "channel"
 * preferences and, when an Html5Activity is open, handed to the page either by a reload with new
 * parameters or through setFbclid. Event and session tracking failures are only logged.
 */
package app.jsbridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.milaza.szlz.GlobalApplication;
import com.milaza.szlz.Html5Activity;
import com.milaza.szlz.MainActivity;

public final class AttributionListener implements OnAttributionChangedListener, OnEventTrackingFailedListener, OnSessionTrackingFailedListener {
    public final GlobalApplication application;
    public AttributionListener(GlobalApplication application) {
        this.application = application;
    }
    /**
     * Runs for each attribution update; a null attribution or a null or empty click label changes
     * nothing, and only the final log line runs.
     */
    @Override
    public final void onAttributionChanged(AdjustAttribution attribution) {
        if (attribution != null) {
            Log.d("example", "clickLabel: " + attribution.clickLabel);
            if (attribution.clickLabel != null && !attribution.clickLabel.isEmpty()) {
                if (attribution.clickLabel.contains("h5apk")) {
                    // The label holds comma-separated fields marked by the prefixes co_, ch_, ci_, cl_ and pl_
                    String[] parts = attribution.clickLabel.split(",");
                    String clickValue = "";
                    String code = "";
                    String channel = "";
                    String channelId = "";
                    String plan = "";
                    // Each field keeps the text after its three-character prefix, a repeated
                    // prefix keeps its last value, unknown fields are ignored and missing ones
                    // stay empty; "co_AB,ch_facebook,cl_123" gives code "AB", channel "facebook"
                    // and clickValue "123".
                    for (String value : parts) {
                        if (value.startsWith("co_")) {
                            code = value.substring(3);
                        } else if (value.startsWith("ch_")) {
                            channel = value.substring(3);
                        } else if (value.startsWith("ci_")) {
                            channelId = value.substring(3);
                        } else if (value.startsWith("cl_")) {
                            clickValue = value.substring(3);
                        } else if (value.startsWith("pl_")) {
                            plan = value.substring(3);
                        }
                    }
                    // Only a channel containing "facebook" gets the "&fbclid=" prefix, so the
                    // example above yields "&fbclid=123", while another channel keeps the bare
                    // click value, which stays empty when there is no cl_ field.
                    String fbclid = channel.contains("facebook") ? "&fbclid=" + clickValue : clickValue;
                    // MainActivity.instance must already exist; the fields are set on it first and
                    // then persisted from it.
                    MainActivity activity = MainActivity.instance;
                    activity.inviteCode = code;
                    activity.channel = channel;
                    activity.channelIdentifier = channelId;
                    activity.downloadPlan = plan;
                    SharedPreferences preferences = activity.getSharedPreferences("channelData", Context.MODE_PRIVATE);
                    // commit() writes synchronously, so the values are stored before the page
                    // reload below can run.
                    preferences.edit().putString("code", activity.inviteCode).putString("channel", activity.channel).putString("channelid", activity.channelIdentifier).putString("plan", activity.downloadPlan).commit();
                    // An empty value leaves the previously stored "channel_id" untouched.
                    if (!fbclid.isEmpty()) {
                        activity.fbclidParameter = fbclid;
                        preferences = activity.getSharedPreferences("channel", Context.MODE_PRIVATE);
                        preferences.edit().putString("channel_id", activity.fbclidParameter).commit();
                    }
                    // The page reloads only when an Html5Activity exists and a download plan was
                    // given; an empty result from buildParameters keeps the page's current
                    // parameter.
                    if (Html5Activity.instance != null && !activity.downloadPlan.isEmpty()) {
                        String parameter = activity.buildParameters();
                        Html5Activity html5Activity = Html5Activity.instance;
                        if (!parameter.isEmpty()) {
                            html5Activity.parameter = parameter;
                        }
                        Html5Activity.instance.reloadPage();
                    }
                } else {
                    // Any other label is taken as the click id itself, so "abc" is stored as
                    // "&fbclid=abc" while the page receives the bare "abc".
                    String channelValue = "&fbclid=" + attribution.clickLabel;
                    MainActivity activity = MainActivity.instance;
                    activity.fbclidParameter = channelValue;
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("channel", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putString("channel_id", activity.fbclidParameter).commit();
                    // Without an open page the value is only kept on the activity and in
                    // preferences.
                    if (Html5Activity.instance != null) {
                        Html5Activity.instance.setFbclid(attribution.clickLabel);
                    }
                }
            }
        }
        Log.d("example", "clickLabel callback called!");
    }
    /**
     * Failures are logged and otherwise ignored; nothing here retries the event or the session.
     */
    @Override
    public final void onFinishedEventTrackingFailed(AdjustEventFailure event) {
        Log.d("example", "Event failure callback called!");
        Log.d("example", "Event failure data: " + event.toString());
    }
    @Override
    public final void onFinishedSessionTrackingFailed(AdjustSessionFailure session) {
        Log.d("example", "Session failed callback called!");
        Log.d("example", "Session failed data: " + session.toString());
    }
}
