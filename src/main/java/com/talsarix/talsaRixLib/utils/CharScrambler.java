package com.talsarix.talsaRixLib.utils;

import app.encoding.Base64;

/**
 * The second step of CharCodec. unscramble turns any text into Base64 and scramble turns it back,
 * so CharCodec.decode accepts any chars and CharCodec.encode undoes it exactly; it hides nothing.
 */
public class CharScrambler {
    /**
     * Expects Base64 text such as unscramble's output. unscramble followed by scramble returns the
     * input.
     */
    public static char[] scramble(char[] data) {
        return Base64.decode(data);
    }

    public static char[] unscramble(char[] data) {
        return Base64.encode(new String(data));
    }
}
