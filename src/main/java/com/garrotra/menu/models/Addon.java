/*
 * Add-on group record with string fields and an int position that reads 0 until a caller assigns
 * it.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class Addon {
    public String admin_name;
    public String amount;
    public String category_id;
    public String category_name;
    public String created;
    public String delete_status;
    public String id;
    public String mainaddons_count;
    public String mainaddons_mini_count;
    public String mainaddons_name;
    public String modified;
    public String restaurant_id;
    public String sortorder;
    public String status;
    /**
     * Starts empty, so a new instance can be iterated or added to without a null check.
     */
    public ArrayList<SubAddon> sub_addonses = new ArrayList<>();
    public int position;

}
