/*
 * XORs character arrays with a repeating key and supplies a fixed seven-character default key
 * material.
 */
package app.secure;

public class XorCipher {

    public static char[] xor(char[] src, char[] key) {
        return xorChars(src, key);
    }

    public static char[] getKeyMaterial() {
        char[] chars = new char[7];
        chars[0] = 'K';
        chars[1] = 'E';
        chars[2] = 'Y';
        chars[3] = '_';
        chars[4] = 'P';
        chars[5] = 'L';
        chars[6] = 'H';

        return chars;
    }

    private static char[] xorChars(char[] chars, char[] key) {

        if (null == chars || 0 == chars.length) {
            return chars;
        }

        // An empty key would make the modulo below divide by zero, so the input comes back
        // unchanged instead.
        if (0 != key.length) {

            int keyLen = key.length;
            int len = chars.length;

            char[] result = new char[len];

            for (int i = 0; i < len; i++) {
                // The key repeats: with a seven-character key, index 9 uses key[2].
                result[i] = (char) (chars[i] ^ key[i % keyLen]);
            }

            return result;

        } else {
            return chars;
        }
    }
}
