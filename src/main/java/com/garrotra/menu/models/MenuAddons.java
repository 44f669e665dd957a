/*
 * Links a menu, a menu detail, a main add-on and a sub add-on by id, with all eleven fields,
 * including the price, stored as strings.
 */
package com.garrotra.menu.models;

public class MenuAddons {
    public String updated;
    public String restaurant_id;
    public String menu_id;
    public String menudetails_id;
    public String mainaddons_id;
    public String subaddons_id;
    public String category_id;
    public String price_option;
    public String subaddons_price;
    public String created;
    public String id;

}
