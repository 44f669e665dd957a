package com.garrotra.menu.utils;

/**
 * Fixed values shared across screens.
 */
public class Constants {

    /**
     * Request code for the image picker; fragment request codes must fit in the lower 16 bits.
     */
    public static final int CODE_IMAGE_PICKER = 101;
}
