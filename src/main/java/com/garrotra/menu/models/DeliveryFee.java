/*
 * Mileage and charge are held as text, and getDelivery_charge parses the charge on each call,
 * throwing on null or non-numeric text.
 */
package com.garrotra.menu.models;

public class DeliveryFee {
    public String delivery_miles;
    public String delivery_charge;

    public float getDelivery_charge(){
        return  Float.parseFloat(delivery_charge);
    }
}
