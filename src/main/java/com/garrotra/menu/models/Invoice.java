/*
 * Invoice record with a float grand total and its start, end and created dates held as strings.
 */
package com.garrotra.menu.models;

public class Invoice {
    public String id;
    public String restaurant_id;
    public float grand_total;
    public String start_date;
    public String end_date;
    public String created;
}
