// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fblogin;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

public final class LoginConfig {
    private static final String VERIFIER_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~";

    public final List<String> permissions;
    public final String nonce = UUID.randomUUID().toString();
    public final String codeVerifier;

    public LoginConfig(List<String> permissions) {
        // The permissions are kept as given. Facebook's LoginConfiguration copies them into a set
        // and adds "openid".
        this.permissions = permissions;
        SecureRandom random = new SecureRandom();
        StringBuilder verifier = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            verifier.append(VERIFIER_CHARS.charAt(random.nextInt(VERIFIER_CHARS.length())));
        }
        this.codeVerifier = verifier.toString();
    }
}
