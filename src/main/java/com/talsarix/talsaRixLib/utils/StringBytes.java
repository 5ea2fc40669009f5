/*
 * Converts text to UTF-8 bytes and decodes a byte range back. For example, "é" takes two bytes, so
 * length counts bytes, not chars.
 */
package com.talsarix.talsaRixLib.utils;

import java.nio.charset.StandardCharsets;

/**
 * A text as UTF-8 bytes and back.
 */
public class StringBytes {
    public static byte[] encodeString(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String decodeString(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.UTF_8);
    }
}
