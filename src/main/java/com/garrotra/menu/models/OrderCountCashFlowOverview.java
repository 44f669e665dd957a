/*
 * Pairs a count and a price, both kept as strings, with float previous-period figures.
 */
package com.garrotra.menu.models;

public class OrderCountCashFlowOverview {
    public String count;
    public String price;
    public float previous_count;
    public float previous_percentage;
}
