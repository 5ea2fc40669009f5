package app.encoding;

import java.nio.charset.StandardCharsets;

/**
 * Base64 on android.util.Base64, without line breaks: bytes to text and back, and the same for
 * the UTF-8 bytes of a text held as chars.
 */
public class Base64 {
    public static String encode(byte[] data) {
        // NO_WRAP means the result is a single line with no breaks.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }

    public static char[] encode(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8)).toCharArray();
    }

    /**
     * This is the inverse of encode(String). Bytes that are not valid UTF-8 become replacement
     * characters, and input that is not Base64 makes decode throw.
     */
    public static char[] decode(char[] text) {
        return new String(decode(new String(text)), StandardCharsets.UTF_8).toCharArray();
    }
}
