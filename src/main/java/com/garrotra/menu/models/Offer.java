/*
 * Describes one offer tied to resid: its prices and percentages as float or int, its bounds
 * offer_from and offer_to as strings, and booleans for the delivery, pickup and dine-in order
 * types.
 */
package com.garrotra.menu.models;

public class Offer {
    public String id;
    public String resid;
    public String offer_mode;
    public float normal_price;
    public float normal_percentage;
    public int free_percentage;
    public String first_user;
    public String normal;
    public String offer_from;
    public String offer_to;
    public int free_price;
    public boolean status;
    public boolean delivery_type;
    public boolean pickup_type;
    public boolean dinein_type;
}
