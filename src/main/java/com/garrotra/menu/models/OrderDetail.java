/*
 * Holds the full detail of one order: customer and delivery data, payment state, each money
 * component (sub total, charges, tips, discounts, tax, grand total) as a float, and the ordered
 * lines in cart_view. No field is derived from another here, so order_grand_total is stored as
 * given and is not recomputed from its parts.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class OrderDetail {
    public String created;
    public String id;
    public int customer_id;
    public String order_number;
    public String delivery_date;
    public String type;
    public String order_type;
    public String customer_name;
    public String customer_phone;
    public String address;
    public String status;
    public String payment_status;
    public String payment_method;
    public String phone_verify;
    public String email_verify;
    public String order_description;
    public float order_sub_total;
    public float delivery_charge;
    public float driver_tip;
    public float offer_amount;
    public float order_grand_total;
    public float reward_offer;
    public float gratuity;
    public String assoonas;
    public String preparation;
    public float tax;
    public String delivery_time;
    public String reward_offer_percentage;
    public float voucher_amount;
    public float wallet_amount;
    public String payment_wallet;
    public String is_favourite;
    public float tipAmount;
    public String delivery_instruction;
    public String doorNo;
    public String mail;
    public String table_no;
    public float voucherPercentage;
    public String failed_reason;
    public String no_of_guest;
    public float charity_amount;
    public String charity_message;
    /**
     * card_view stays null until set, and a SavedCard carries its own customer and expiry fields.
     */
    public SavedCard card_view;
    public float taxPercentage;
    public float offerPercentage;
    public String dont_bell;
    public String dont_cutlery;
    public float service_charge;
    public String Distancevalue;
    /**
     * cart_view is declared without an initializer, unlike the lists in Product, so it is null
     * rather than empty until assigned.
     */
    public ArrayList<OrderProductDetail> cart_view;
    public String split_payment;
    public String dinein_service_charge_status;
}
