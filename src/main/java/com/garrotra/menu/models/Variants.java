/*
 * Holds one product variant whose required flag defaults to true and whose two addon lists start
 * empty, so an absent key leaves them empty rather than null.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class Variants {
    public int id;
    public int menu_id;
    public String orginal_price;
    public String sub_name;
    public String created;
    public boolean required = true;
    public String modified;
    public ArrayList<ProductMainAddon> main_addons = new ArrayList<>();
    public ArrayList<MenuAddons> menu_addons = new ArrayList<>();
}
