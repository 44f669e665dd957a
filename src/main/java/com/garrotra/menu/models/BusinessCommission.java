/*
 * Four float fee amounts, each paired with a String type field; nothing here computes a fee, so
 * callers read both fields of a pair.
 */
package com.garrotra.menu.models;

public class BusinessCommission {
    public float merchant_card_processing_fee;
    public String merchant_card_processing_fee_type;
    public float merchant_card_auth_fee;
    public String merchant_card_auth_fee_type;
    public float connect_card_processing_fee;
    public String connect_card_processing_fee_type;
    public float connect_card_auth_fee;
    public String connect_card_auth_fee_type;
}
