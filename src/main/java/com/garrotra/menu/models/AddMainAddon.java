/*
 * Main add-on record whose ids, counts and sort order are all strings, so callers parse them
 * before doing arithmetic.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class AddMainAddon {
    public String admin_name;
    public String category_id;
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
     * Both SubAddon lists start empty rather than null, so a new instance can be added to
     * directly.
     */
    public ArrayList<SubAddon> sub_addonses=new ArrayList<>();
    public ArrayList<SubAddon> sub_addons=new ArrayList<>();

}
