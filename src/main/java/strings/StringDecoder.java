package strings;

/** Turns the app's hidden string bytes into a String, unchanged (no decoding). */
public final class StringDecoder {
    private StringDecoder() {
    }

    /**
     * Uses the platform default charset; the bytes are not otherwise changed.
     */
    public static String decode(byte[] bytes) {
        return new String(bytes);
    }
}
