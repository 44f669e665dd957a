/*
 * Statement row with a transaction type, a float net total, and from and to dates as strings.
 */
package com.garrotra.menu.models;

public class MerchantStatement {

    public String id;

    public String transaction_type;

    public float net_total;

    public String from_date;

    public String to_date;

}
