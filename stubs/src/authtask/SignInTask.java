// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package authtask;

public final class SignInTask {
}
