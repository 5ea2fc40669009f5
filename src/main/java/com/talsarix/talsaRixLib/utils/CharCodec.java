/*
 * Encodes a string as Base64 characters and then scrambles them; decoding undoes the two steps in
 * reverse order, so it must unscramble before Base64 decoding.
 */
package com.talsarix.talsaRixLib.utils;

import app.encoding.Base64;

public class CharCodec {

    public static char[] encode(String data ){
        char[] base64Data = Base64.encode(data);
        char[] phrase = CharScrambler.scramble(base64Data);
        return phrase;
    }

    public static String decode(char[] data) {
        char[] unscramnled = CharScrambler.unscramble(data);
        char[] decon = Base64.decode(unscramnled);
        String revealed = new String(decon);
        return revealed;
    }

}
