/*
 * Bundles the card, PayPal and order transaction lists, each starting empty so callers can iterate
 * or add without null checks.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class MerchantBusinessesAllTransaction {

    public ArrayList<MerchantCardTransaction> card_transactions = new ArrayList<>();

    public ArrayList<MerchantPaypalTransaction> paypal_transactions = new ArrayList<>();

    public ArrayList<MerchantOrderTransaction> order_transactions = new ArrayList<>();
}
