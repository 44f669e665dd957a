/*
 * Category node that can nest: children starts empty and holds further EposCategory instances, so
 * a tree is built by adding to it.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class EposCategory {
    public String id;
    public String parent_id;
    public String name;
    public String key;
    public String title;
    public String description;
    public String image_url;
    public String thumb_url;
    public String sequence;
    public String top_color;
    public String bottom_color;
    public String font_color;
    public boolean disabled;
    public boolean is_collection;
    public boolean is_delivery;
    public boolean is_banquet;
    public boolean is_dinein;
    public String created_at;
    public String image;

    /**
     * Boxed Boolean that starts as false; if null is ever assigned, unboxing it in a condition
     * throws.
     */
    public Boolean isVisible = false;

    public ArrayList<EposCategory> children = new ArrayList<>();
}
