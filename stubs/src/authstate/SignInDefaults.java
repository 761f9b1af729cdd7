// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package authstate;

import authtask.SignInTask;

public final class SignInDefaults {
    public static final SignInTask signInTask = new SignInTask();
}
