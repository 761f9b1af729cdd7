/*
 * Hosts the full-screen WebView that shows the remote page and links it to native features.
 * onCreate configures Google sign-in and reads url and parameter from the launching intent's
 * bundle, falling back to a fixed address. It then builds the WebView and loads url plus the query
 * from buildQuery. Native results go back to the page by calling window functions through
 * evaluateJavascript, with every value passed through escapeJsString. onActivityResult routes by
 * request code to sign-in, the file chooser or a callback registry. The back key either steps back
 * in history or, when pressed twice in quick succession, clears the cache and reloads.
 */
package com.milaza.szlz;

import signin.SignInClient;
import signin.SignInResult;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import authtask.SignInTask;

import authstate.SignInDefaults;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import app.jsbridge.CustomWebView;
import app.jsbridge.DefaultWebChromeClient;
import app.jsbridge.NoOpValueCallback;
import app.jsbridge.PlainChromeClient;
import app.jsbridge.ProgressChromeClient;
import app.jsbridge.RetryWebViewClient;
import app.jsbridge.ShareChromeClient;

import api.ApiClient;
import api.ApiException;
import api.ResolvableApiException;
import api.ResultCallbacks;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import result.ActivityResultHandler;
import fbinternal.CallbackRegistry;
import result.ResultFactory;

import util.Checks;

import authapi.SignInApi;

import async.ResultTask;

import tasks.TaskHelper;

public class Html5Activity extends Activity {
    public String serverClientId = "";
    /**
     * Static and replaced each time configureSignIn runs, so it refers to the most recently
     * created activity.
     */
    public static SignInClient signInClient;
    public static Html5Activity instance;
    public CustomWebView webView;
    /**
     * Pending file-chooser callback. It is consumed and cleared by the request-code 201 branch of
     * onActivityResult.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public String url;
    /**
     * Time in milliseconds of the previous back press. It starts at 0, so the first press never
     * counts as a double press.
     */
    public long lastBackPressTime;
    public SeekBar seekBar;
    public CallbackRegistry mCallbackManager;
    /**
     * Holds a fbclid that arrived before the WebView existed. It is reset to empty once a value
     * has been sent to the page.
     */
    public String pendingFbclid = "";
    public String pendingParameter = "";
    public String parameter;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Does nothing when offline. Clearing history first means the reloaded start page has no back
     * stack to return to.
     */
    public final void reloadPage() {
        if (Checks.isNetworkAvailable(Html5Activity.instance)) {
            webView.clearHistory();
            webView.clearFormData();
            webView.loadUrl(url + buildQuery(parameter));
        }
    }

    /**
     * Needs a non-null parameter, because getBytes is called on it. The result always starts with
     * ?hoyto= and is appended straight after url.
     */
    public static String buildQuery(String parameter) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("?");
        stringBuilder.append("hoyto");
        stringBuilder.append("=");
        String params = Base64.encodeToString(parameter.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        // Base64 of the parameter with letters rotated by 10; digits map onto themselves
        StringBuilder rotated = new StringBuilder();
        // Worked example: "ab" encodes to YWI=, and the letters shift forward by ten with
        // wraparound, Y(24)->I(8), W->G, I->S, while '=' is kept, giving ?hoyto=IGS=.
        for (char ch : params.toCharArray()) {
            if (ch >= 'A' && ch <= 'Z') {
                rotated.append((char) ('A' + ((ch - 'A' + 10) % 26 + 26) % 26));
            } else if (ch >= 'a' && ch <= 'z') {
                rotated.append((char) ('a' + ((ch - 'a' + 10) % 26 + 26) % 26));
            } else if (ch >= '0' && ch <= '9') {
                rotated.append((char) ('0' + ((ch - '0' + 10) % 10 + 10) % 10));
            } else {
                rotated.append(ch);
            }
        }

        stringBuilder.append(rotated.toString());
        return stringBuilder.toString();
    }

    /**
     * Builds sign-in options from a copy of the default options' fields instead of changing the
     * shared DEFAULT_SIGN_IN, then stores the resulting client in the static signInClient.
     * serverClientId must be set before this runs, as onCreate does.
     */
    public final void configureSignIn() {
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        Objects.requireNonNull(googleSignInOptions);

        Set<Scope> set = new HashSet<>();
        set.addAll(googleSignInOptions.scopes);
        boolean serverAuthFlag = googleSignInOptions.serverAuthCodeRequested;
        boolean forceRefreshFlag = googleSignInOptions.forceCodeForRefreshToken;
        String existingClientId = googleSignInOptions.serverClientId;
        Account account = googleSignInOptions.account;
        String hostedDomain = googleSignInOptions.hostedDomain;
        HashMap extensions = GoogleSignInOptions.copyExtensions(googleSignInOptions.extensions);
        String logSessionId = googleSignInOptions.logSessionId;

        set.add(GoogleSignInOptions.SCOPE_EMAIL);
        String clientId = this.serverClientId;
        Checks.checkNotEmpty(clientId);
        // Fails when the default options already carry a different server client id. An absent id
        // is accepted.
        Checks.checkArgument("two different server client ids provided", existingClientId == null || existingClientId.equals(clientId));
        if (set.contains(GoogleSignInOptions.SCOPE_GAMES) && set.contains(GoogleSignInOptions.SCOPE_GAMES_LITE)) {
            set.remove(GoogleSignInOptions.SCOPE_GAMES_LITE);
        }
        // The email scope was just added, so set is never empty here and the openid scope is
        // always included.
        if (account == null || !set.isEmpty()) {
            set.add(GoogleSignInOptions.SCOPE_OPEN_ID);
        }
        ArrayList arrayList = new ArrayList(set);
        // The client id taken from the resource goes in here. Request 901 in onActivityResult
        // later reads the returned account's idToken.
        GoogleSignInOptions googleSignInOptions2 = new GoogleSignInOptions(3, arrayList, account, true, serverAuthFlag, forceRefreshFlag, clientId, hostedDomain, extensions, logSessionId);

        ApiClient signInApi = SignInApi.API;
        ResultFactory resultFactory = new ResultFactory(21);
        Looper mainLooper = getMainLooper();
        Objects.requireNonNull(mainLooper, "Looper must not be null.");
        ResultCallbacks resultCallbacks = new ResultCallbacks(resultFactory, mainLooper);

        signInClient = new SignInClient(this, this, signInApi, googleSignInOptions2, resultCallbacks);
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>' || ch < 0x20 || ch > 0x7e) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    /**
     * When the WebView already exists, the value goes straight to window.setFbclid. Before that,
     * it is only kept in pendingFbclid.
     */
    public final void setFbclid(String fbclid) {
        if (webView != null) {
            webView.evaluateJavascript("javascript:window.setFbclid('" + escapeJsString(fbclid) + "')", new NoOpValueCallback(2));
            pendingFbclid = "";
        } else {
            pendingFbclid = fbclid;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google sign-in result: it is turned into a task that either holds the account or holds
        // an ApiException, and either outcome is reported to window.googleLogin.
        if (requestCode == 901) {
            SignInTask task = SignInDefaults.signInTask;
            Status status = Status.RESULT_INTERNAL_ERROR;

            SignInResult signInResult;
            // With no intent data, the result defaults to an internal-error status and no account.
            if (data == null) {
                signInResult = new SignInResult(null, status);
            } else {
                Status statusExtra = data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount googleSignInAccount = data.getParcelableExtra("googleSignInAccount");
                if (googleSignInAccount != null) {
                    signInResult = new SignInResult(googleSignInAccount, Status.RESULT_SUCCESS);
                } else {
                    // When no account came back, the status in the intent is preferred, and the
                    // internal-error default is used if it is missing.
                    status = statusExtra != null ? statusExtra : status;
                    signInResult = new SignInResult(null, status);
                }
            }

            Status resultStatus = signInResult.status;
            ResultTask accountTask;
            GoogleSignInAccount signedInAccount;
            // A status code of 0 or below counts as success here, and an account must also be
            // present. For example, status 0 with an account gives a completed task.
            if (resultStatus.statusCode <= 0 && (signedInAccount = signInResult.account) != null) {
                accountTask = TaskHelper.forResult(signedInAccount);
            } else {
                // A status that carries a resolution becomes a ResolvableApiException, so a caller
                // could start that resolution. Otherwise it becomes a plain ApiException.
                ApiException exception = resultStatus.resolution != null ? new ResolvableApiException(resultStatus) : new ApiException(resultStatus);
                accountTask = new ResultTask();
                accountTask.setException(exception);
            }
            try {
                // getResult rethrows the stored ApiException, which sends failures to the catch
                // block.
                GoogleSignInAccount account = (GoogleSignInAccount) accountTask.getResult(ApiException.class);
                Log.e("TAG", "Id:" + account.id + "|Email:" + account.email);
                webView.evaluateJavascript("javascript:window.googleLogin('" + escapeJsString(account.idToken) + "')", new NoOpValueCallback(0));
            } catch (ApiException e) {
                e.printStackTrace();
                Log.e("TAG", "ApiException:" + e.getMessage());
                // An empty token tells the page that sign-in failed.
                webView.evaluateJavascript("javascript:window.googleLogin('')", new NoOpValueCallback(1));
            }
        } else if (requestCode == 201) {
            if (uploadMessage == null) {
                return;
            }
            // parseResult turns the chooser's result into URIs. The callback is cleared afterwards
            // so it is answered only once, and a result with no pending callback is ignored.
            Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else {
            // Any other code is looked up first in this activity's registry and then in the shared
            // static one under CallbackRegistry.LOCK. Codes found in neither are dropped silently.
            ActivityResultHandler resultHandler = (ActivityResultHandler) mCallbackManager.callbacks.get(requestCode);
            if (resultHandler == null) {
                synchronized (CallbackRegistry.LOCK) {
                    resultHandler = (ActivityResultHandler) CallbackRegistry.staticCallbacks.get(requestCode);
                }
                if (resultHandler != null) resultHandler.onResult(resultCode, data);
            } else resultHandler.onResult(resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        // Published before configureSignIn and before the WebView exists, because reloadPage and
        // onKeyDown use it for the network check.
        instance = Html5Activity.this;

        serverClientId = getResources().getString(R.string.google_api);
        configureSignIn();

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            url = bundle.getString("url");
            parameter = bundle.getString("parameter");
        } else {
            url = "https://fallback.example/";
            parameter = "";
        }

        FrameLayout layout = findViewById(R.id.web_layout);
        seekBar = findViewById(R.id.web_sbr);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Created with the application context rather than the activity.
        webView = new CustomWebView(getApplicationContext());

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webView大小
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSettings.setJavaScriptEnabled(true); // 允许使用javascript脚本
        webSettings.setSupportMultipleWindows(true);// 多窗口

        // The cache mode chosen here is set again to LOAD_DEFAULT further down in this method.
        if (Checks.isNetworkAvailable(getApplicationContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        File cacheDir = getApplicationContext().getCacheDir();
        if (null != cacheDir) {
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
        }

        webSettings.setSupportMultipleWindows(false);// 多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 是否允许JavaScript打开新窗口，默认为 false
        // setWebChromeClient replaces the previous client each time it is called, so the clients
        // set later in this method take over from this one.
        DefaultWebChromeClient defaultWebChromeClient = new DefaultWebChromeClient();
        webView.setWebChromeClient(defaultWebChromeClient);

        webView.setLayoutParams(params);
        layout.addView(webView);

        webView.clearFormData();
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new RetryWebViewClient(this));
        // The first load starts before the JavaScript interface below is added.
        webView.loadUrl(url + buildQuery(parameter));
        // The view starts fully transparent, and nothing in this method makes it visible again.
        webView.setAlpha(0);

        webSettings.setJavaScriptEnabled(true); // 允许使用javascript脚本
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Makes a PlainChromeClient object available to page scripts as window.AndroidWebView.
        webView.addJavascriptInterface(new PlainChromeClient(), "AndroidWebView");

        // This is the chrome client in effect once onCreate finishes.
        webView.setWebChromeClient(new ShareChromeClient(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // The view is blanked and detached from its parent before destroy, and the field is nulled
        // so later null checks such as setFbclid's treat it as gone.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        // shutdownNow interrupts any task still running on the executor.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are always consumed, so the back key never closes this activity. Presses at
        // t=0 and t=1000 ms: the second is under 1500 ms, so it clears the cache and reloads when
        // online. A press at t=2000 ms instead goes back in history if possible.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime < 1500) {
                if (Checks.isNetworkAvailable(Html5Activity.instance)) {
                    webView.clearCache(true);
                    webView.loadUrl(url + buildQuery(parameter));
                }
            } else if (webView.canGoBack()) {
                webView.goBack();
            }

            // Updated on every back press, including the one that triggers a reload, so a third
            // quick press reloads again.
            lastBackPressTime = System.currentTimeMillis();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Assumes the WebView still exists, because only onDestroy sets it to null.
        webView.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0xca://获取权限的requestCode要与申请时一致
                // An empty grantResults array is also treated as a denial.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {  //用户拒绝权限申请
                    Toast.makeText(this,"Permission Denied",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }
}
