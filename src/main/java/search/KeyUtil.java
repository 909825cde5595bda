package search;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Turns keys back from the bytes that {@link PublicKey#getEncoded()} gives.
 */
public final class KeyUtil {

    private KeyUtil() {
    }

    /**
     * The RSA public key whose X.509 encoding the bytes hold.
     *
     * @throws IOException when the bytes are no such key
     */
    public static PublicKey decodePublicKey(byte[] encoded) throws IOException {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (GeneralSecurityException e) {
            throw new IOException("Not an encoded public key", e);
        }
    }
}
