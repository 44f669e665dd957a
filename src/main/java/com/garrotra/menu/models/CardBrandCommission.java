/*
 * Links a business id to a card brand id, with int stripe_fixed and stripe_percentage values and
 * the brand name.
 */
package com.garrotra.menu.models;

public class CardBrandCommission {

    public int id;

    public int business_id;

    public int card_brand_id;

    public int stripe_fixed;

    public int stripe_percentage;

    public String created_at;

    public boolean other;

    public String brand_name;

}
