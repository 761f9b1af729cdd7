// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.toString());
        this.status = status;
    }
}
