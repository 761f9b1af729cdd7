// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fblogin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Set;

public final class LoginRequest implements Parcelable {
    public final Set<String> permissions;
    public final String applicationId;
    public final String authId;
    public final TargetApp targetApp;
    public final String nonce;
    public final String codeVerifier;
    public final String codeChallenge;
    public final CodeChallengeMethod codeChallengeMethod;
    /**
     * Fixed here, whereas the SDK's request takes its login behavior as a constructor argument.
     */
    public final LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    public boolean isRerequest;
    public String extraId;
    public boolean resetState;
    public boolean foaLogin;
    public boolean skipCheck;

    public LoginRequest(Set<String> permissions, String applicationId, String authId, TargetApp targetApp, String nonce,
                        String codeVerifier, String codeChallenge, CodeChallengeMethod codeChallengeMethod) {
        this.permissions = permissions;
        this.applicationId = applicationId;
        this.authId = authId;
        this.targetApp = targetApp;
        this.nonce = nonce;
        this.codeVerifier = codeVerifier;
        this.codeChallenge = codeChallenge;
        this.codeChallengeMethod = codeChallengeMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these fields are written and there is no CREATOR to read them back; the SDK's
        // request parcels every field, the code verifier included.
        dest.writeStringList(new ArrayList<>(permissions));
        dest.writeString(applicationId);
        dest.writeString(authId);
        dest.writeString(targetApp.name());
        dest.writeString(nonce);
        dest.writeString(codeChallenge);
        dest.writeString(codeChallengeMethod.name());
        dest.writeString(loginBehavior.name());
        dest.writeInt(isRerequest ? 1 : 0);
    }
}
