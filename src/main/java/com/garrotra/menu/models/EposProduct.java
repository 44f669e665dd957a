package com.garrotra.menu.models;

/**
 * Product record with every field, flags and prices included, kept as strings, so callers parse
 * them before maths or tests.
 */
public class EposProduct {
    public String id;
    public String parent_id;
    public String name;
    public String category_name;
    public String short_name;
    public String price;
    public String category_id;
    public String description;
    public String image_url;
    public String created_at;
    public String sequence;
    public String barcode;
    public String taxable;
    public String total_addons;
    public String auto_addon;
    public String auto_modify;
    public String disabled;
    public String is_dinein;
    public String is_collection;
    public String is_delivery;
    public String delivery_price;
    public String preparation_location_id;
    public String preparation_location_name;
    public String is_banquet;
    public String favourite;
    public String bar_favourite;
    public String thumb_url;
    public String delivery_preparation_location_id;
    public String collection_preparation_location_id;
    public String banquet_preparation_location_id;
    public String image;
    public String misc;
    public String kds_id;
    public String stockable;
    public String tax_included;
    public String web_price;
    public String top_color;
    public String font_color;
    public String takeaway_price;
    public String waiting_price;

    /** Enabled when disabled reads "0" (as the edit sheet writes it) or "false", in any letter case. */
    public boolean isEnabled() {
        return "0".equals(disabled) || "false".equalsIgnoreCase(disabled);
    }

    /** A channel or auto add-on flag is on when it reads "1" or "true", in any letter case. */
    public static boolean isOn(String flag) {
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }
}
