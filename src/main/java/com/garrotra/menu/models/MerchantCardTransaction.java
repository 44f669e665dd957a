/*
 * Card transaction record in which net is an int but amount is a float, so combining the two needs
 * a conversion.
 */
package com.garrotra.menu.models;

public class MerchantCardTransaction {

    public String created;
    public String id;
    public String object;
    public String status;
    public int net;
    public String transaction_date_time;
    public String email;
    public String created_at;
    public String reporting_category;
    public String description;
    public String mode;
    public String currency;
    public float amount;
    public String service;
    public String source;
    public String card_number;
    public String card_brand;
    public String card_type;
    public String type;

    /**
     * Both flags are primitive booleans, so they read false until set.
     */
    public boolean refunded, checked;
}
