/*
 * Decrypts a Base64 payload with AES in ECB mode and PKCS5 padding. The key is the UTF-8 bytes of
 * KEY; its 16 ASCII characters give a 16-byte key.
 */
package crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PayloadCipher {
    public static final String KEY = "szlzPayloadKey16";

    public static String decrypt(String payload) throws UnsupportedEncodingException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.decode(payload, Base64.DEFAULT)), "UTF-8");
        } catch (GeneralSecurityException e) {
            // Cipher, key and padding failures are rethrown as IllegalStateException, so callers
            // only have to declare the encoding exception.
            throw new IllegalStateException("payload cannot be decrypted", e);
        }
    }
}
