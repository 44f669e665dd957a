/*
 * Describes one main addon group, with its names, counts and sort fields as strings and its sub
 * addons in sub_addonses.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class ProductMainAddon {
    public String id;
    public String category_id;
    public String mainaddons_name;
    public String mainaddons_count;
    public String mainaddons_mini_count;
    public String restaurant_id;
    public String admin_name;
    public String created;
    public String modified;
    public String sortorder;
    public String status;
    public String delete_status;

    /**
     * This list starts empty rather than null, like the lists in ProductMainDetail.
     */
    public ArrayList<AddSubAddon> sub_addonses = new ArrayList<>();
}
