/*
 * Describes one variant of a product: its menu_id, its sub name, its price as the string
 * orginal_price, and two addon lists that start empty.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class ProductMainDetail {
    public int menu_id;
    public String sub_name;
    public String orginal_price;
    public ArrayList<ProductMainAddon> main_addons = new ArrayList<>();
    public ArrayList<MenuAddons> menu_addons = new ArrayList<>();
}
