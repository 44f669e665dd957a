/*
 * Describes one menu product. Its text and status fields are strings, its category id is an int,
 * and its allergen and diet flags are booleans. It also carries its variants, each a
 * ProductMainDetail with its own price and addon lists. variants starts as an empty list when the
 * object is built through its constructor, so it can be iterated or added to before any data sets
 * it.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class Product {
    public ArrayList<ProductMainDetail> variants = new ArrayList<>();
    public String id;
    public String restaurant_id;
    public String menu_image;
    public String featured;
    public String name;
    /**
     * category_id is an int here, while ProductMainAddon keeps its category_id as a string.
     */
    public int category_id;
    public String category_name;
    public String is_suggest;
    public String status;
    public String sortorder;
    public String delete_status;
    public String popular_dish;
    public String spicy_dish;
    public String modified;
    public String created;
    public String menu_name;
    public String short_name;
    public String menu_type;
    public String favourite;
    public String menu_description;
    public String menu_addon;
    public String price_option;
    public String image_url;
    public String thumb_url;
    public String product_percentage;
    public boolean molluscs;
    public boolean milk;
    public boolean vegan;
    public boolean koshar;
    public boolean halal;
    public boolean crustaceans;
    public boolean contains_nuts;
    public boolean vegetarian;
    public boolean mustard;
    public boolean gluten_free;
    public boolean fish;
    public boolean eggs;
    public boolean sulphur_dioxide;
    public boolean sulphites;
}
