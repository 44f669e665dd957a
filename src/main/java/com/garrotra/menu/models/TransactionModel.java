/*
 * Holds one payment transaction, with amounts and dates kept as text; checked is the only
 * non-String field and starts false.
 */
package com.garrotra.menu.models;

public class TransactionModel {
    public String id;
    public String card_number;
    public String payment_type;
    public String payment_date;
    public String payment_method;
    public String order_grand_total;
    public String status;
    public String total;
    public String created;
    public String card_brand;
    public String brand;
    public boolean checked;
}
