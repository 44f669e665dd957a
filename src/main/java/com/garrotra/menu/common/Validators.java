package com.garrotra.menu.common;

/**
 * Input checks shared by forms and lists.
 */
public class Validators {

    /**
     * True for null, empty or only whitespace.
     */
    public static boolean isNullOrEmpty(String value) {
        // trim removes characters up to U+0020, so "   " counts as empty.
        return value == null || value.trim().isEmpty();
    }
}
