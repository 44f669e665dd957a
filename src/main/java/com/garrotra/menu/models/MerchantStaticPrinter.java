/*
 * Wraps a single printer name string.
 */
package com.garrotra.menu.models;

public class MerchantStaticPrinter {
    public String name;
}
