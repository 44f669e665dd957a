/*
 * Gathers dashboard figures in one object. It holds grand totals as strings and review counts and
 * score as numbers. Each payment type has its count as a string and its price as a float.
 * Previous-period counts and percentages are floats, and the object also carries media and invoice
 * lists.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class OverViewModel {
    public ArrayList<PartnerMedia> partner_medias;
    public String this_month_grand_total;
    public String previous_month_grand_total;
    public String this_year_grand_total;
    public int total_rating;
    public int new_review_count;
    public String card_count;
    public float card_price;
    public String cod_count;
    public float cod_price;
    public String paypal_count;
    public float paypal_price;
    public float final_review;
    public float this_month_percentage;
    public float previous_paypal_count;
    public float previous_cod_count;
    public float previous_card_count;
    public float previous_paypal_percentage;
    public float previous_cod_percentage;
    public float previous_card_percentage;
    /**
     * Each PaymentMethodOverview splits one payment type into daily, weekly and monthly figures,
     * and these are held alongside the flat count and price fields above.
     */
    public PaymentMethodOverview card;
    public PaymentMethodOverview cod;
    public PaymentMethodOverview paypal;
    public String message;
    /**
     * This one declaration creates three separate list fields. Each stays null until assigned.
     */
    public ArrayList<Invoice> previous_month_invoices, this_month_invoices, this_year_invoices;
}
