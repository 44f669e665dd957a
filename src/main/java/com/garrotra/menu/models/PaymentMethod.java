/*
 * Pairs a payment method's name and image with an int status.
 */
package com.garrotra.menu.models;

public class PaymentMethod {
    public String payment_method_image;
    public String payment_method_name;
    public int status;
}
