/*
 * Main add-on edit record mixing string and int fields. Its sub_addons are string-to-string maps
 * rather than typed objects, so callers read entries by key.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;
import java.util.HashMap;

public class EditSubAddon {
    public String id;
    public String mainaddons_name;
    public String admin_name;
    public String status;
    public String category_name;
    public int category_id;
    public String mainaddons_count;
    public String mainaddons_mini_count;
    public String restaurant_id;
    public String sortorder;
    public ArrayList<HashMap<String, String>> sub_addons = new ArrayList<>();

}
