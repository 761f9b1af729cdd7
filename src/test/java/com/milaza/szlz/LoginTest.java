/*
 * Robolectric tests for Google and Facebook sign-in started from the bridge. A success hands the
 * page its token through window.googleLogin or window.facebookLogin. A cancel, an error or a
 * missing result hands it an empty string, so the page is always answered.
 */
package com.milaza.szlz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class LoginTest extends AppTest {
    @Test
    public void googleLoginGivesThePageTheIdTokenOrNothing() {
        startApp();
        // Google sign-in starts for a result with request code 901 and carries the server client
        // id needed to get an ID token.
        bridge().googleLogin();
        ShadowActivity.IntentForResult signIn = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(901, signIn.requestCode);
        assertEquals("google-server-client-id", signIn.intent.getStringExtra("serverClientId"));

        Intent result = new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("id1", "id-token", "a@b.c"));
        // On success the ID token reaches the page inside single quotes.
        page.onActivityResult(901, Activity.RESULT_OK, result);
        assertEquals("javascript:window.googleLogin('id-token')", web().getLastEvaluatedJavascript());

        // A cancel with a status still answers the page with an empty token.
        page.onActivityResult(901, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(16, "canceled", null)));
        assertEquals("javascript:window.googleLogin('')", web().getLastEvaluatedJavascript());
        // Resetting the last script means the next assertion only passes if the null-intent case
        // evaluates its own answer.
        page.webView.evaluateJavascript("", null);
        // A result with no intent at all must not throw, and it gives the same empty answer.
        page.onActivityResult(901, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:window.googleLogin('')", web().getLastEvaluatedJavascript());
    }

    @Test
    public void facebookLoginGivesThePageTheTokenOrNothing() {
        startApp();
        bridge().facebookLogin();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // Facebook's result arrives through the activity result of FacebookActivity. Its token is
        // double-quoted by JSONObject.quote, unlike the Google path.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token"));
        assertEquals("javascript:window.facebookLogin(\"fb-token\")", web().getLastEvaluatedJavascript());

        bridge().facebookLogin();
        login = shadowOf(page).getNextStartedActivityForResult();
        // A cancelled Facebook login ends in ActivityCallback.onCancel and an empty string.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:window.facebookLogin('')", web().getLastEvaluatedJavascript());
    }
}
