/*
 * Holds one voucher's code, validity range, offer terms and the order types it applies to.
 */
package com.garrotra.menu.models;

public class Voucher {
    public String status;
    public String id;
    public String voucher_code;
    public String voucher_from;
    public String voucher_to;
    public String offer_mode;
    public float minimum_value;
    public String type_offer;
    public float offer_value;
    public int multiple_value;
    public String created;
    public String modified;
    public boolean dinein_type;
    public boolean delivery_type;
    public boolean pickup_type;
    public String device_type;
    /**
     * Defaults to all seven weekday names joined by commas, so a voucher with no day key lists
     * every day; a supplied value replaces the whole string.
     */
    public String day ="monday,tuesday,wednesday,thursday,friday,saturday,sunday";

    public String restaurant_id;
}
