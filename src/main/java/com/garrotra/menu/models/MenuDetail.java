/*
 * Menu item record that combines text fields, a float original_price, an image File, two detail
 * lists, and int dietary and allergen markers.
 */
package com.garrotra.menu.models;

import java.io.File;
import java.util.ArrayList;

public class MenuDetail {

    public String id;
    public String menu_name;
    public int category_id;
    public String category_name;
    /**
     * A java.io.File, so it refers to a local filesystem path rather than a URL or a name.
     */
    public File menu_image;
    public String menu_description;
    public String popular_dish;
    public String spicy_dish;
    public String price_option;
    public float original_price;
    public String sortorder;
    public String featured;
    public String favourite;
    public String menu_type;
    public String status;
    public String delete_status;
    public String restaurant_id;
    public String modified;
    public String created;
    public String short_name;
    public String product_percentage;
    public String menu_addon;
    /**
     * Both lists start empty and hold different element types, ProductMainDetail and
     * ProductMainDetailWithoutId.
     */
    public ArrayList<ProductMainDetail> menu_details = new ArrayList<>();
    public ArrayList<ProductMainDetailWithoutId> menu_details_withoutid = new ArrayList<>();

    public String is_suggest;
    /**
     * Dietary and allergen markers are plain ints that default to 0; nothing here restricts them
     * to 0 or 1.
     */
    public int gluten_free;
    public int vegan;
    public int vegetarian;
    public int contains_nuts;
    public int crustaceans;
    public int eggs,fish;
    public int milk,sulphites;
    public int molluscs,halal;
    public int mustard,koshar;
    public int sulphur_dioxide;
}
