/*
 * Summarises one order. Its ids, type, customer, payment, status, timing, table and address fields
 * are strings, and its grand total, charity and wallet amounts are floats.
 */
package com.garrotra.menu.models;

import java.util.Date;

public class RestaurantOrder {
    public String id;
    public String created;
    public String order_number;
    public String order_type;
    public String customer_name;
    public String payment_method;
    public float order_grand_total;
    public String payment_status;
    public String status;
    public String assoonas;
    public String preparation;
    public String delivery_date;
    public String delivery_time;
    public String split_payment;
    /**
     * orderDate is the only Date field. It has no initializer, and nothing here fills it from
     * created or delivery_date, so it stays null until other code sets it.
     */
    public Date orderDate;
    public float charity_amount;
    public String no_of_guest;
    public String table_no;
    public String address;
    public float wallet_amount;
    public String payment_wallet;
    public String customer_phone;
}
