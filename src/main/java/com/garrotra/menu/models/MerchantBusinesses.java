/*
 * Business profile record gathering identity, address, payout, payment provider and receipt
 * settings, along with nested commission, permission and card reader data. Nearly all values,
 * including ids, modes and balance, are strings, so callers parse them before arithmetic or
 * comparison. The nested objects and the card reader list have no initialiser and stay null until
 * assigned.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class MerchantBusinesses {
    public String id;
    public String restaurant_id;
    public String image;
    public String name;
    public String email;
    public String type;
    public String address;
    public String image_url, thumb_url;
    public String door_no;
    public String city;
    public String state;
    public String postcode;
    public String country_id;
    public String statement_description;
    public String admin_password;
    public String supervisor_password;
    public String payout_mode;
    public String payout_method;
    public String archived_payout_mode;
    public String archived_payout_method;
    public String paypal_mode;
    /**
     * Each payment provider has four key fields, private and public for both test and live,
     * alongside a separate mode string, and nothing in this class chooses between them.
     */
    public String paypal_private_key_test;

    public String paypal_public_key_test;

    public String paypal_private_key_live;

    public String paypal_public_key_live;

    public String stripe_mode;

    public String stripe_private_key_test;

    public String stripe_public_key_test;

    public String stripe_private_key_live;

    public String stripe_public_key_live;

    public String default_bank_detail;

    public String default_paypal_detail;

    public String paypal_detail_id;

    public String bank_detail_id;

    public String payout_comment;

    public String online_paypal_description;

    public String s_location_id;

    public String s_account_id;

    public String domain;

    public String domain_valid_till;

    public String database_server_id;

    public String db_name;

    public String statement_descriptor;

    public String contact_numbers;

    public String online_statement_description;

    public String online_statement_descriptor;

    public String header_a;

    public String header_b;

    public String footer_a;

    public String footer_b;

    public String connect_stripe_public_key;

    public String connect_stripe_private_key;

    public String ios_restaurant_app_version;

    public String android_restaurant_app_version;

    public String gallery_image_visible;

    public String gallery_video_visible;

    public String auto_archive;
    /**
     * The service switches are primitive booleans, so an unset value reads as false rather than
     * null.
     */
    public boolean epos_service, tip, merchant_service, online_service,connect_service;
    public String epos_device_allow;

    public String joining_date;

    public String created_at;

    public String balance;


    /**
     * The commission object and the two permission objects are nested, and admin and supervisor
     * share one MerchantUserPermission type.
     */
    public BusinessCommission business_commissions;

    public MerchantUserPermission admin_permissions;

    public MerchantUserPermission supervisor_permissions;

    public ArrayList<MerchantCardReader> card_readers;


}
