/*
 * Hashes a string by delegating to the crypto helper's hash method.
 */
package strings;

import live.onlyp.hypersonic.apiservices.HypersonicCrypto;

public final class StringHasher {

    public static String hash(String input) {
        return HypersonicCrypto.hash(input);
    }
}
