/*
 * Hashes a string with SHA-256 over its UTF-8 bytes and returns the digest as lowercase hex.
 */
package live.onlyp.hypersonic.apiservices;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HypersonicCrypto {

    public static String hash(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
            messageDigest.update(bytes, 0, bytes.length);
            // The signum of 1 keeps the value positive; because BigInteger drops leading zeros, a
            // digest that starts with 0x0a gives hex that starts with "a" and is shorter than 64
            // characters.
            return new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            // Unchecked, since every Java platform must support SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
