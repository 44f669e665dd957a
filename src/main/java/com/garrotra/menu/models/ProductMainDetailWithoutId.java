/*
 * Has the same shape as ProductMainDetail, except that the price is a float named original_price
 * and there is an extra string id.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class ProductMainDetailWithoutId {
    public int menu_id;
    public String sub_name;
    public float original_price;
    public ArrayList<ProductMainAddon> main_addons = new ArrayList<>();
    public ArrayList<MenuAddons> menu_addons = new ArrayList<>();
    public String id;
}
