// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package api;

public final class ApiClient {
    public final String name;

    public ApiClient(String name) {
        this.name = name;
    }
}
