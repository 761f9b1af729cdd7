// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package result;

public final class ResultFactory {
    public final int mode;

    public ResultFactory(int mode) {
        this.mode = mode;
    }
}
