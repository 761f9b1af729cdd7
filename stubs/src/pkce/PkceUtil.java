// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package pkce;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import fbcore.SdkException;

public final class PkceUtil {
    /**
     * Always hashes with SHA-256; the Facebook SDK also takes a CodeChallengeMethod and returns a
     * PLAIN verifier unchanged.
     */
    public static String generateCodeChallenge(String codeVerifier) throws SdkException {
        if (codeVerifier == null || !codeVerifier.matches("[A-Za-z0-9\\-._~]{43,128}")) {
            throw new SdkException("Invalid Code Verifier.");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new SdkException(e.getMessage());
        }
    }
}
