// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package api;

import android.os.Looper;

import result.ResultFactory;

public final class ResultCallbacks {
    public final ResultFactory factory;
    public final Looper looper;

    public ResultCallbacks(ResultFactory factory, Looper looper) {
        this.factory = factory;
        this.looper = looper;
    }
}
