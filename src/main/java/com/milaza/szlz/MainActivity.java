/*
 * Startup activity that gathers attribution and channel data, picks a server host and hands both
 * to Html5Activity. onCreate loads stored values from several SharedPreferences files and selects
 * the stored host or a random one from the API list. It starts a CountryUpdateTask on a single
 * background thread and builds the query parameter string with buildParameters. It then starts
 * Html5Activity with a bundle holding url and parameter. Pause and resume are forwarded to Adjust.
 */
package com.milaza.szlz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;

import app.jsbridge.ApiConfigManager;
import app.jsbridge.CountryUpdateTask;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    public String currentUrl = "";
    public static MainActivity instance;
    public final Boolean disabledFlag = false;
    public String fbclidParameter = "";
    public String inviteCode = "";
    public String channel = "";
    public String channelIdentifier = "";
    public String country = "";
    public String token = "";
    public String downloadPlan = "";
    public JSONObject clickFeedbackJson = null;
    public JSONObject notificationData;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only works after onCreate has set instance. It returns an empty string when the package
     * lookup fails, and otherwise whatever versionName the package reports.
     */
    public static String getVersionName() {
        String version = "";

        try {
            PackageInfo pi = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Builds the plain parameter string that Html5Activity later encodes. Values stored by
     * onCreate win over the resource defaults. Example: no stored code, an invite_code resource of
     * X1 and every other source empty gives mobile=android&code=X1&fromApk.
     */
    public final String buildParameters() {
        String paramStr = getString(R.string.invite_code);

        String parameter = "mobile=android";
        if (!inviteCode.isEmpty()) {
            parameter += "&code=" + inviteCode;
        } else if (!paramStr.isEmpty()) {
            parameter += "&code=" + paramStr;
        }

        String channel = getString(R.string.channel);
        String channelId = getString(R.string.channel_id);
        // The channel and channel id are taken as a pair from the same source, either both stored
        // or both from resources.
        if (!this.channel.isEmpty()) {
            parameter += "&channel=" + this.channel;
            parameter += "&channel_id=" + this.channelIdentifier;
        } else if (!channel.isEmpty()) {
            parameter += "&channel=" + channel;
            parameter += "&channel_id=" + channelId;
        }

        String fromDownloadPlan = getString(R.string.fromDownloadPlan);
        if (!downloadPlan.isEmpty()) {
            parameter += "&fromDownloadPlan=" + downloadPlan;
        } else if (!fromDownloadPlan.isEmpty()) {
            parameter += "&fromDownloadPlan=" + fromDownloadPlan;
        }

        // The funds, advertise, game and sort plans come only from resources and have no stored
        // override.
        String fromFundsPlan = getString(R.string.fromFundsPlan);
        if (!fromFundsPlan.isEmpty()) {
            parameter += "&fromFundsPlan=" + fromFundsPlan;
        }

        String fromAdvertisePlan = getString(R.string.fromAdvertisePlan);
        if (!fromAdvertisePlan.isEmpty()) {
            parameter += "&fromAdvertisePlan=" + fromAdvertisePlan;
        }

        String fromGamePlan = getString(R.string.fromGamePlan);
        if (!fromGamePlan.isEmpty()) {
            parameter += "&fromGamePlan=" + fromGamePlan;
        }

        String fromSortPlan = getString(R.string.fromSortPlan);
        if (!fromSortPlan.isEmpty()) {
            parameter += "&fromSortPlan=" + fromSortPlan;
        }

        if (!fbclidParameter.isEmpty()) {
            // Appended with no separator, so the stored value has to supply its own leading
            // ampersand.
            parameter += fbclidParameter;
        }

        String bonus = getString(R.string.bonus);
        if (!bonus.isEmpty()) {
            // The bonus resource is added as a raw fragment after an ampersand, with no key of its
            // own.
            parameter += "&" + bonus;
        }

        // The click-feedback data is used once. It is nulled after a successful read, so a later
        // call leaves it out. A missing key throws before it is nulled, and that is rethrown as an
        // unchecked exception.
        if (clickFeedbackJson != null) {
            try {
                String clickFeedback = clickFeedbackJson.getString("click_feedback");
                if (!clickFeedback.isEmpty()) {
                    parameter += "&clickFeedback=" + clickFeedback;
                    String content = clickFeedbackJson.getString("content");
                    if (!content.isEmpty()) {
                        parameter += "&content=" + content;
                    }
                }
                clickFeedbackJson = null;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // Every result ends with the bare flag fromApk, whatever was added before.
        return parameter + "&fromApk";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        // Restores the country along with the code, channel, channel id and plan that
        // buildParameters prefers over resources. An empty stored value leaves the field's current
        // value unchanged.
        SharedPreferences countrySharedPreferences = getSharedPreferences("country", MODE_PRIVATE);
        String countryData = countrySharedPreferences.getString("Country", "");
        if (!countryData.isEmpty()) {
            country = countryData;
        }

        SharedPreferences channelDataSharedPreferences = getSharedPreferences("channelData", MODE_PRIVATE);
        String codeData = channelDataSharedPreferences.getString("code", "");
        if (!codeData.isEmpty()) {
            inviteCode = codeData;
        }

        String channelData = channelDataSharedPreferences.getString("channel", "");
        if (!channelData.isEmpty()) {
            channel = channelData;
        }

        String channelidData = channelDataSharedPreferences.getString("channelid", "");
        if (!channelidData.isEmpty()) {
            channelIdentifier = channelidData;
        }

        String planData = channelDataSharedPreferences.getString("plan", "");
        if (!planData.isEmpty()) {
            downloadPlan = planData;
        }

        // The stored channel_id from the channel preferences file becomes fbclidParameter, not the
        // channelIdentifier field.
        SharedPreferences channelSharedPreferences = getSharedPreferences("channel", MODE_PRIVATE);
        String channelIdData = channelSharedPreferences.getString("channel_id", "");
        if (!channelIdData.isEmpty()) {
            fbclidParameter = channelIdData;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        ApiConfigManager configManager = ApiConfigManager.getInstance(this,
                getResources().getStringArray(R.array.api_list),
                getResources().getStringArray(R.array.spare_api_list),
                getResources().getString(R.string.domain_chanel));

        // The host is stored under the key now, so the same host is used on every launch once it
        // has been chosen.
        SharedPreferences sharedPreferences = configManager.getPreferences();
        String urlLink = sharedPreferences.getString("now", "");
        if (!urlLink.isEmpty()) {
            currentUrl = urlLink;
        }

        // no stored host yet: pick a random one from the API list and remember it
        if (currentUrl.isEmpty()) {
            String[] urlList = configManager.apiList;
            // A still-empty list after loadApiList makes nextInt throw IllegalArgumentException,
            // because the bound must be positive.
            if (urlList.length <= 0) {
                try {
                    configManager.loadApiList();
                } catch (JSONException exception) {
                    throw new RuntimeException(exception);
                }
                urlList = configManager.apiList;
            }

            int index = new Random().nextInt(urlList.length);
            String urlLink2 = urlList[index];
            SharedPreferences.Editor edit = configManager.getPreferences().edit();
            edit.putString("now", urlLink2);
            // commit writes synchronously, so the chosen host is saved before the task below and
            // the next activity start.
            edit.commit();
            currentUrl = urlList[index];
        }

        // Falls back to the country resource when nothing was stored.
        if (country.isEmpty()) {
            country = getString(R.string.country);
        }

        // Runs on the background thread without being awaited, so the parameters and url sent
        // below come from the values held at this moment.
        executor.execute(new CountryUpdateTask(MainActivity.this, configManager, currentUrl, country, 0));

        String data = buildParameters();

        Intent intent = new Intent(this, Html5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", currentUrl);
        bundle.putString("parameter", data);
        intent.putExtra("bundle", bundle);
        // This activity is not finished here, so it remains on the back stack under Html5Activity.
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        // Interrupts a CountryUpdateTask that is still running when this activity is destroyed.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Adjust.onResume();
    }
}
