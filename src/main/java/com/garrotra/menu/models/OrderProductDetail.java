/*
 * Holds one order line: its names, quantity, line total price and sub-addon names in a single
 * string.
 */
package com.garrotra.menu.models;

public class OrderProductDetail {
    public int id;
    public String menu_name;
    public String short_name;
    public float total_price;
    public int quantity;
    public String subaddons_name;
}
