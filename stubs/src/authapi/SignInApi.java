// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package authapi;

import api.ApiClient;

public final class SignInApi {
    public static final ApiClient API = new ApiClient("Auth.GOOGLE_SIGN_IN_API");
}
