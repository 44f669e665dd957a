/*
 * Holds a float title, a string total and an int addonId. Note that title is numeric here.
 */
package com.garrotra.menu.models;

public class Price {
    public float title;
    public String total;
    public int addonId;
}
