/*
 * Computes an HMAC-MD5 digest of a byte array under a given key and returns it as a lowercase hex
 * string, using toHex to render the raw MAC bytes.
 */
package com.alravo.core.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import kotlin.jvm.internal.Intrinsics;

public final class HmacSigner {
    public static final HmacSigner instance = new HmacSigner();

    public final String toHex(byte[] bytes) {
        char[] hexDigits = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };
        int nBytes = bytes.length;
        char[] hex = new char[nBytes << 1];

        for (int i = 0, j = 0; i < nBytes; i++) {
            byte currentByte = bytes[i];
            // The high nibble is masked before the shift because a Java byte is signed; for 0xA7,
            // 0xA7 & 0xf0 = 0xa0, shifted gives 10, so 'a', and 0xA7 & 0x0f = 7 gives '7'.
            hex[j++] = hexDigits[(currentByte & 0xf0) >>> 4];
            hex[j++] = hexDigits[currentByte & 0x0f];
        }
        return new String(hex);
    }


    public final String hmacMd5(byte[] bytes, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(secretKeySpec);
            byte[] digest = mac.doFinal(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "bytes");
            return toHex(digest);
        } catch (Exception e) {
            // Any failure, such as an unusable key, surfaces as an unchecked RuntimeException
            // wrapping the cause.
            throw new RuntimeException(e);
        }

    }
}
