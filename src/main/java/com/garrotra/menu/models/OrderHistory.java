/*
 * Summarises one past order: ids and numbers as strings, the grand total as a float, and the
 * payment method and phone number.
 */
package com.garrotra.menu.models;

public class OrderHistory {
    public String order_id;
    public String card_number;
    public String customer_name;
    public String customer_id;
    public String order_number;
    public float order_grand_total;
    public String payment_method;
    public String phone_number;
}
