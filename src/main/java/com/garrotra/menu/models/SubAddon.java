/*
 * Holds one sub-addon option read from JSON; the three flags start false and priceList starts
 * empty, so keys absent from the JSON leave these defaults rather than null.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class SubAddon {

    public String created;
    public String subaddons_price;
    public String subaddons_name;
    public String modified;
    public boolean selected = false;
    public boolean status = false;
    public boolean delete_status = false;
    public int category_id;
    public int mainaddons_id;
    public int id;

    public ArrayList<Price> priceList = new ArrayList<>();
}
