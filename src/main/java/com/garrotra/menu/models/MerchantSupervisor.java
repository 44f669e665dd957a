/*
 * Supervisor permission set made of an id plus fifteen String entries, so every value arrives as
 * text rather than as a boolean or a number.
 */
package com.garrotra.menu.models;

public class MerchantSupervisor {

    public String id;

    public String supervisor_transaction_fee;

    public String supervisor_proccessing_fee;

    public String supervisor_report;

    public String supervisor_payworks;

    public String supervisor_stripe;

    public String supervisor_paypal;

    public String supervisor_stripe_connect;

    public String supervisor_net;

    public String supervisor_tips;

    public String supervisor_archive_list;

    public String supervisor_refund;

    public String supervisor_print;

    public String supervisor_archive_transactions;

    public String supervisor_moto_service;

    /**
     * The only entry here that does not begin with supervisor_, since the role name sits in the
     * middle.
     */
    public String show_supervisor_refund_report;

}
