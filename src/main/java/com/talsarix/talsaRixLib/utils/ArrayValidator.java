package com.talsarix.talsaRixLib.utils;

public class ArrayValidator {
    /**
     * Rejects a missing destination array before anything is copied into it.
     */
    public static void validate(char[] array) {
        // Only null is rejected, so an empty array passes.
        if (array == null) {
            throw new IllegalArgumentException("array");
        }
    }
}
