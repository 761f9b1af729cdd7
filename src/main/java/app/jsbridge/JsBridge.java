/*
 * Methods exposed to page JavaScript through @JavascriptInterface, each reading static singletons
 * such as MainActivity.instance, Html5Activity.instance, GlobalApplication.instance and
 * PushSdk.instance, which must be set before the page calls in. baseFunc dispatches on a name
 * string to store the country and token in SharedPreferences or start a background image save. The
 * login methods build and launch Facebook or Google sign-in intents whose results return to
 * Html5Activity by request code. The rest forward analytics to Adjust and Facebook, report device
 * values or drive OneSignal. WebView invokes these on a background thread, not the UI thread.
 */
package app.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.activity.result.ActivityResultRegistryOwner;

import activitycompat.ActivityPermissions;
import appevents.EventsLogger;
import appevents.EventsLoggerImpl;
import callbacks.ActivityCallback;
import collections.CollectionUtils;
import contextcompat.ContextPermissions;
import crashshield.CrashShield;
import fbcore.SdkConfig;
import fbcore.SdkException;
import fbinternal.CallbackRegistry;
import fbinternal.LoggingBundles;
import fbinternal.PermissionUtils;
import fbinternal.RequestCodeOffset;
import fblogin.CodeChallengeMethod;
import fblogin.DefaultAudience;
import fblogin.LoginBehavior;
import fblogin.LoginConfig;
import fblogin.LoginController;
import fblogin.LoginLogger;
import fblogin.LoginLoggerHolder;
import fblogin.LoginRequest;
import fblogin.LoginResultCallback;
import fblogin.ResultCode;
import fblogin.StaticLoginCallback;
import fblogin.TargetApp;
import iap.PurchaseLogging;
import pkce.PkceUtil;
import push.PushSdk;
import session.SessionStatus;
import signin.SignInClient;
import signinintent.SignInIntents;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.milaza.szlz.GlobalApplication;
import com.milaza.szlz.Html5Activity;
import com.milaza.szlz.MainActivity;
import com.milaza.szlz.R;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.onesignal.internal.OneSignalImp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridge {
    /**
     * Returns the token for getToken, JSON for getCodeChannel, "success" for saveImage and an
     * empty string for every other or unknown name; a null name throws NullPointerException at the
     * first equals.
     */
    @android.webkit.JavascriptInterface
    public String baseFunc(final String name, String info) {
        MainActivity activity = MainActivity.instance;
        if(name.equals("country")){
            String countryCode = info;
            // 保存国家码
            if (!countryCode.isEmpty()) {
                activity.country = countryCode;
                // commit() writes synchronously, and the code is also kept on the activity so
                // CountryUpdateTask sees the new value.
                activity.getSharedPreferences("country", Context.MODE_PRIVATE).edit().putString("Country", activity.country).commit();

                // 触发更新请求
                if (!activity.country.isEmpty()) {
                    ApiConfigManager configManager = ApiConfigManager.getInstance(null, null, null, "");
                    // The update runs on the activity's executor with the current page URL, so
                    // this bridge call returns without waiting for the network.
                    CountryUpdateTask countryUpdateTask = new CountryUpdateTask(activity, configManager, activity.currentUrl, activity.country, 0);
                    activity.executor.execute(countryUpdateTask);
                }
            }

        } else if (name.equals("getToken")) {
            // 读取Token，内存中没有时从本地存储取
            if (activity.token.isEmpty()) {
                String savedToken = activity.getSharedPreferences("token", Context.MODE_PRIVATE).getString("Token", "");
                if (!savedToken.isEmpty()) {
                    activity.token = savedToken;
                }
            }
            return activity.token;

        } else if (name.equals("getCodeChannel")) {
            // 返回邀请码信息
            return "{\"code\":\"" + activity.inviteCode + "\","
                    + "\"channel\":\"" + activity.channel + "\","
                    + "\"clid\":\"\",\"channelId\":\"" + activity.channelIdentifier + "\"}";
        }else if(name.equals("saveToken")){
            // 保存Token
            activity.token = info;
            activity.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("Token", activity.token).commit();
        }else if(name.equals("saveImage")) {
            // Decoding and file writing run on a fresh thread, so "success" only means the save
            // was started.
            new Thread(new BackgroundTask(activity, info, 0)).start();
            return "success";
        }
        return "";
    }

    @android.webkit.JavascriptInterface
    public void facebookLogin() {
        Html5Activity activity = Html5Activity.instance;
        // Each call installs a new CallbackRegistry on the activity, replacing callbacks from any
        // earlier login attempt.
        activity.mCallbackManager = new CallbackRegistry();
        LoginController loginManager = LoginController.getInstance();
        CallbackRegistry callbackManager = activity.mCallbackManager;
        ActivityCallback loginCallback = new ActivityCallback(21, activity);
        if (!(callbackManager instanceof CallbackRegistry)) {
            throw new SdkException("Unexpected CallbackManager, please use the provided Factory.");
        }
        int requestCode = RequestCodeOffset.Login.toRequestCode();
        LoginResultCallback resultCallback = new LoginResultCallback(loginManager, loginCallback);
        // Maps the login request code to a callback that forwards the login outcome to
        // loginCallback when a result with this code is dispatched through the registry.
        callbackManager.callbacks.put(requestCode, resultCallback);

        LoginController loginInstance = LoginController.getInstance();
        // Only read permissions are requested; a publish or manage permission would throw
        // SdkException before the request is built.
        List<String> permissions = Arrays.asList("email", "public_profile");
        if (permissions != null) {
            for (String permission : permissions) {
                if (PermissionUtils.isPublishPermission(permission)) {
                    throw new SdkException("Cannot pass a publish or manage permission (" + permission
                            + ") to a request for read authorization");
                }
            }
        }
        LoginConfig loginConfig = new LoginConfig(permissions);
        if (activity instanceof ActivityResultRegistryOwner) {
            Log.w(LoginController.TAG,
                    "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
        }
        // PKCE: the verifier from LoginConfig is hashed into an S256 challenge, and if hashing
        // throws SdkException the raw verifier is sent as the challenge with method PLAIN.
        String codeChallenge = loginConfig.codeVerifier;
        CodeChallengeMethod challengeMethod = CodeChallengeMethod.S256;
        try {
            codeChallenge = PkceUtil.generateCodeChallenge(codeChallenge);
        } catch (SdkException e) {
            challengeMethod = CodeChallengeMethod.PLAIN;
        }
        Set permissionSet = CollectionUtils.toSet(loginConfig.permissions);
        String applicationId = SdkConfig.getAppId();
        String authId = UUID.randomUUID().toString();
        TargetApp targetApp = loginInstance.targetApp;
        String nonce = loginConfig.nonce;
        String codeVerifier = loginConfig.codeVerifier;
        LoginRequest request = new LoginRequest(permissionSet, applicationId, authId, targetApp, nonce, codeVerifier,
                codeChallenge, challengeMethod);
        // The request counts as a re-request when a session is already active.
        request.isRerequest = SessionStatus.isActive();
        request.extraId = null;
        request.resetState = false;
        request.foaLogin = false;
        request.skipCheck = false;

        // 记录登录开始事件
        LoginLogger loginLogger = LoginLoggerHolder.INSTANCE.getLogger(activity);
        if (loginLogger != null) {
            // foaLogin was set false just above, so the event name here is always
            // fb_mobile_login_start.
            String eventName = request.foaLogin ? "foa_mobile_login_start" : "fb_mobile_login_start";
            if (!CrashShield.isObjectCrashing(loginLogger)) {
                try {
                    Bundle bundle = LoggingBundles.forAuth(request.authId);
                    try {
                        JSONObject extras = new JSONObject();
                        extras.put("login_behavior", LoginBehavior.NATIVE_WITH_FALLBACK.toString());
                        extras.put("request_code", RequestCodeOffset.Login.toRequestCode());
                        extras.put("permissions", TextUtils.join(",", request.permissions));
                        extras.put("default_audience", DefaultAudience.FRIENDS.toString());
                        extras.put("isReauthorize", request.isRerequest);
                        String facebookVersion = loginLogger.facebookVersion;
                        if (facebookVersion != null) {
                            extras.put("facebookVersion", facebookVersion);
                        }
                        TargetApp requestTargetApp = request.targetApp;
                        if (requestTargetApp != null) {
                            extras.put("target_app", requestTargetApp.value);
                        }
                        bundle.putString("6_extras", extras.toString());
                    } catch (JSONException e) {}
                    loginLogger.eventLogger.logImplicitly(eventName, bundle);
                } catch (Throwable e) {
                    CrashShield.handleThrowable(loginLogger, e);
                }
            }
        }

        RequestCodeOffset loginOffset = RequestCodeOffset.Login;
        int loginRequestCode = loginOffset.toRequestCode();
        StaticLoginCallback staticCallback = new StaticLoginCallback(loginInstance);
        // The static callback is added under the registry lock and only if none exists for this
        // code, so repeated logins keep the first handler.
        synchronized (CallbackRegistry.LOCK) {
            HashMap staticCallbacks = CallbackRegistry.staticCallbacks;
            if (!staticCallbacks.containsKey(loginRequestCode)) {
                staticCallbacks.put(loginRequestCode, staticCallback);
            }
        }
        Intent intent = new Intent();
        intent.setClass(SdkConfig.getContext(), FacebookActivity.class);
        intent.setAction(request.loginBehavior.toString());
        Bundle requestBundle = new Bundle();
        requestBundle.putParcelable("request", request);
        intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
        // FacebookActivity is started only if the package manager resolves it; otherwise, or if
        // the start fails, completion is logged as ERROR and SdkException is thrown.
        if (SdkConfig.getContext().getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                activity.startActivityForResult(intent, loginOffset.toRequestCode());
                return;
            } catch (ActivityNotFoundException e) {}
        }
        SdkException exception = new SdkException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
        LoginController.logCompletion(activity, ResultCode.ERROR, null, exception, false, request);
        throw exception;
    }

    @android.webkit.JavascriptInterface
    public void firebaseEvent(final String eventName, final String revenueValue, final String currency) {
        GlobalApplication app = GlobalApplication.instance;
        if(app.adjustEnabled) {
            // Event names map to Adjust tokens, and a missing or empty token, or the literal
            // "nil", means nothing is tracked.
            String eventtoken = (String) GlobalApplication.eventNames.get(eventName);
            if(eventtoken != null&& !eventtoken.isEmpty()&&!eventtoken.equals("nil")){
                AdjustEvent adjustEvent = new AdjustEvent(eventtoken);
                // Only FIRST_RECHARGE carries revenue: "9.99" with "USD" sets revenue 9.99 USD,
                // and a non-numeric value throws NumberFormatException before tracking.
                if(eventName.equals("FIRST_RECHARGE")) {
                    Double revenue = Double.parseDouble(revenueValue);
                    adjustEvent.setRevenue(revenue,currency);
                }
                Adjust.trackEvent(adjustEvent);
            }
        }
    }

    @android.webkit.JavascriptInterface
    public String getAdjustData(final String eventName) {
        GlobalApplication app = GlobalApplication.instance;
        String ipAddress= "";
        String userAgent = "";
        if(app.adjustEnabled) {
            String eventtoken = (String) GlobalApplication.eventNames.get(eventName);
            if(eventtoken != null&& !eventtoken.isEmpty()&&!eventtoken.equals("nil")) {

                MainActivity ma = MainActivity.instance;

                String jsString = "{\"point_param\":{\"gps_adid\":\"" + Adjust.getAdid() + "\",";
                jsString += "\"event_token\":\"" + eventtoken + "\",";
                jsString += "\"event_name\":\"" + eventName + "\",";
                // A blocking network read fetches the public IP as one line; on any failure the
                // stack trace is printed and ip_address stays empty in the output.
                try {
                    URL url = new URL("https://api.ipify.org/");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                        ipAddress= reader.readLine();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsString+="\"ip_address\":\""+ipAddress+"\",";
                userAgent = WebSettings.getDefaultUserAgent(ma);
                jsString+="\"user_agent\":\""+userAgent+"\",";
                String adjust = app.getString(R.string.adjust);
                jsString+="\"app_token\":\""+adjust+"\"}}";
                return jsString;
            }
        }
        return "";
    }

    @android.webkit.JavascriptInterface
    public String getAndroidId() {
        // Reads ANDROID_ID through Html5Activity.instance's content resolver, so that activity
        // must already exist.
        return  android.provider.Settings.Secure.getString(Html5Activity.instance.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    @android.webkit.JavascriptInterface
    public String getAndroidModel() {
        return android.os.Build.MODEL;
    }

    @android.webkit.JavascriptInterface
    public String getAndroidVersion() {
        return MainActivity.getVersionName();
    }

    @android.webkit.JavascriptInterface
    public void googleLogin() {
        // The sign-in client is created lazily on first use through configureSignIn.
        if(Html5Activity.signInClient == null){
            Html5Activity.instance.configureSignIn();
        }
        SignInClient signInClient = Html5Activity.signInClient;
        int implementation = signInClient.getImplementation();
        // Tracing the branches: implementation 3 gives the fallback APPAUTH_SIGN_IN intent, 4 the
        // plain sign-in intent, and any other nonzero value the NO_IMPL intent, while 0 throws
        // NullPointerException.
        int i = implementation-1;
        if (implementation == 0 ) throw null ;
        Intent intent;
        if (i != 2) {
            if (i != 3) {
                GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) signInClient.options;
                SignInIntents.LOGGER.debug("getNoImplementationSignInIntent()", new Object[0]);
                Intent noImplIntent = SignInIntents.create(signInClient.context, googleSignInOptions);
                noImplIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                intent = noImplIntent;
            } else {
                intent = SignInIntents.create(signInClient.context, (GoogleSignInOptions) signInClient.options);
            }
        } else {
            GoogleSignInOptions googleSignInOptions2 = (GoogleSignInOptions) signInClient.options;
            SignInIntents.LOGGER.debug("getFallbackSignInIntent()", new Object[0]);
            Intent fallbackIntent = SignInIntents.create(signInClient.context, googleSignInOptions2);
            fallbackIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
            intent = fallbackIntent;
        }
        // The sign-in result comes back to Html5Activity under request code 901.
        Html5Activity.instance.startActivityForResult(intent, 901);
    }

    @android.webkit.JavascriptInterface
    public void openReadStorage() {
        // Both storage permissions are requested if either one is missing, with 202 as the request
        // code for the permission result; nothing happens when both are granted.
        if (ContextPermissions.check(Html5Activity.instance, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextPermissions.check(Html5Activity.instance, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityPermissions.request(Html5Activity.instance,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    202
            );
        }
    }

    @android.webkit.JavascriptInterface
    public void openUrl(final String param) {
        // startActivity throws ActivityNotFoundException when no installed app handles the parsed
        // URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));
        Html5Activity.instance.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void refreshWeb(String token) throws Exception {
        Html5Activity.instance.reloadPage();
        ((OneSignalImp) PushSdk.instance.getValue()).login("");
    }

    @android.webkit.JavascriptInterface
    public void sendFacebookEvent(String event,String value,String currency) {
        MainActivity activity = MainActivity.instance;
        EventsLogger eventsLogger = new EventsLogger(activity);
        Bundle bundle = new Bundle();
        // "Purchase" logs amount and currency through logPurchase, and "CompleteRegistration" maps
        // to fb_mobile_complete_registration. Any other event is logged under its own name with
        // the value keyed by that name, so ("Level", "5") logs "Level" with {Level: "5"}.
        boolean isPurchase = event.equals("Purchase");
        EventsLoggerImpl loggerImpl = eventsLogger.impl;
        if (isPurchase) {
            // A malformed amount or unknown ISO currency code throws here, before any CrashShield
            // guard applies.
            BigDecimal amount = new BigDecimal(value);
            Currency currencyInstance = Currency.getInstance(currency);
            if (!CrashShield.isObjectCrashing(loggerImpl)) {
                try {
                    if (!CrashShield.isObjectCrashing(loggerImpl)) {
                        try {
                            if (PurchaseLogging.isAutoLoggingEnabled()) {
                                Log.w(EventsLoggerImpl.TAG,
                                        "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events");
                            }
                            loggerImpl.logPurchase(amount, currencyInstance, null, false);
                        } catch (Throwable e) {
                            CrashShield.handleThrowable(loggerImpl, e);
                        }
                    }
                } catch (Throwable e) {
                    CrashShield.handleThrowable(loggerImpl, e);
                }
            }
        } else if (event.equals("CompleteRegistration")) {
            if (!CrashShield.isObjectCrashing(loggerImpl)) {
                try {
                    loggerImpl.logEvent("fb_mobile_complete_registration", null);
                } catch (Throwable e) {
                    CrashShield.handleThrowable(loggerImpl, e);
                }
            }
        } else {
            bundle.putString(event, value);
            // The generic path has no CrashShield guard, so an exception from logEvent reaches the
            // caller.
            loggerImpl.logEvent(event, bundle);
        }
    }

    @android.webkit.JavascriptInterface
    public String setExternalId(String name) throws Exception {
        ((OneSignalImp) PushSdk.instance.getValue()).login(name);
        return "OneSignal";
    }
}
