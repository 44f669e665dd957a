/*
 * Merchant service settings record holding credentials, provider keys, receipt headers and
 * footers, admin and supervisor logins and passwords, and a run of admin_ entries. Every field is
 * a String, the admin_ entries included, so code that treats them as on/off must compare their
 * text.
 */
package com.garrotra.menu.models;

public class MerchantServiceDetails {

    public String id;

    public String merchant_id;

    public String merchant_secret;

    public String Mode;

    public String address;

    public String stripe_secret_key;

    public String stripe_publishable_key;

    public String statement_description;

    public String statement_descriptor;

    public String header_a;

    public String header_b;

    public String footer_a;

    public String footer_b;

    public String admin_login;

    public String supervisor_login;

    public String admin_password;

    public String supervisor_password;

    /**
     * Most of these admin_ entries have a counterpart with the same suffix and a supervisor_
     * prefix in MerchantSupervisor.
     */
    public String admin_report;

    public String admin_payworks;

    public String admin_stripe;

    public String admin_paypal;

    public String admin_stripe_connect;

    public String admin_net;

    public String admin_Tips;

    public String admin_proccessing_fee;

    public String admin_transaction_fee;

    public String admin_Archive;

    public String admin_archive_list;

    public String admin_refund;

    public String admin_show_refund_report;

    public String admin_print;

    public String admin_moto_service;

    public String printer_model;

    public String image_path;

}
