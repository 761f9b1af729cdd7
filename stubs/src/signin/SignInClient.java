// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import api.ApiClient;
import api.ResultCallbacks;

public final class SignInClient {
    public final Context context;
    public final Activity activity;
    public final ApiClient api;
    public final GoogleSignInOptions options;
    public final ResultCallbacks callbacks;

    public SignInClient(Context context, Activity activity, ApiClient api, GoogleSignInOptions options, ResultCallbacks callbacks) {
        this.context = context;
        this.activity = activity;
        this.api = api;
        this.options = options;
        this.callbacks = callbacks;
    }

    // 4: the standard sign-in intent (no Play services check here)
    public int getImplementation() {
        return 4;
    }
}
