/*
 * Transaction id with a total fee and a net total, both held as floats.
 */
package com.garrotra.menu.models;

public class CalculatedFee {

    public String txn_id;
    public float total_fee;
    public float net_total;
}
