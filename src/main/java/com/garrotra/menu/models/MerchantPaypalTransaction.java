/*
 * PayPal sale record with a float amount, fee and refunded amount, string payment, sale and
 * capture ids, and refund, domestic and checked flags.
 */
package com.garrotra.menu.models;

public class MerchantPaypalTransaction {

    public String id;

    public boolean checked;

    public String email;

    public String created_at;

    public String state;

    public String payer_country;

    public float transaction_amount;

    public float transaction_fee;

    public String currency;
    public String payment_id;
    public String sale_state;
    public String capture_id;
    public String sale_id;
    public String refund_created_at;
    /**
     * Defaults to 0.0, just as refunded defaults to false, when nothing is assigned.
     */
    public float refunded_amount;
    public boolean refunded;
    public String sale_created_at;
    public boolean non_domestic;
    public String type;

}
