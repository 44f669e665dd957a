/*
 * Describes one stored card. Its provider ids, token, brand, type, number, country and client data
 * are strings, its expiry month and year are ints, and its status is a boolean.
 */
package com.garrotra.menu.models;

public class SavedCard {
    public int id;
    public String stripe_customer_id;
    public String stripe_token_id;
    public String card_id;
    public String card_brand;
    public String card_type;
    public String card_number;
    public String country;
    public String service_type;
    public String client_ip;
    public int exp_month;
    public int exp_year;
    public boolean status;
    public String created;
    public String modified;
    public String customer_name;
    public int customer_id;
}
