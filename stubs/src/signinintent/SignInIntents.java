// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package signinintent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInIntents {
    public static final Logger LOGGER = new Logger();

    public static Intent create(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.putExtra("serverClientId", options.serverClientId);
        return intent;
    }

    public static final class Logger {
        public void debug(String message, Object... args) {
            Log.d("SignInIntents", String.format(message, args));
        }
    }
}
