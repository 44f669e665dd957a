/*
 * Per-country commission row with int fixed and percentage values for two providers, plus the
 * name, ISO code and currency code.
 */
package com.garrotra.menu.models;

public class CountryCommission {

    public int id;

    public int business_id;

    public int country_id;

    public int stripe_fixed;

    public int stripe_percentage;

    public int paypal_fixed;

    public int paypal_percentage;

    public String created_at;

    public String name;

    public String iso;

    public String currency_code;

    public boolean other;

}
