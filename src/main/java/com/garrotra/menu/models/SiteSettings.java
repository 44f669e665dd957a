/*
 * Holds the site-wide configuration in one flat object: site identity and contact data, mail, SMS
 * and payment settings, third-party keys, order and language options, currency, timezone and
 * address. Most fields are strings. Floats are used only for assign_miles, vat_percent, site_mile,
 * card_fee, pending_order_time, service_charge and charity_amount, and ints only for id, user_id
 * and show_offers. No field is derived, checked or given a default here.
 */
package com.garrotra.menu.models;

public class SiteSettings {
    public int id;
    public int user_id;
    public String site_name;
    public String site_logo;
    public String site_fav;
    public String contact_us_email;
    public String contact_phone;
    public String admin_email;
    public String admin_name;
    public String admin_phone;
    public String invoice_email;
    public String admin_order_all;
    public String order_email;
    /**
     * Live and test values sit side by side, here and in stripe_publishkeyTest and
     * stripe_secretkeyTest. paypal_mode and stripe_mode are strings, and nothing in this class
     * chooses between the pairs.
     */
    public String live_clientid;
    public String test_clientid;
    public String live_secretkey;
    public String test_secretkey;
    public String paypal_mode;
    public String stripe_publishkey;
    public String stripe_secretkey;
    public String stripe_descriptor;
    public String stripe_description;
    public String twitter_key;
    public String twitter_secret_key;
    /**
     * The five numbered google_key fields and the two fcm_key fields are separate strings, and
     * nothing here ties them together or sets an order of use.
     */
    public String google_key1;
    public String google_key2;
    public String google_key3;
    public String google_key4;
    public String google_key5;
    public String facebook_secret_key;
    public String google_secret_key;
    public String facebook_api_id;
    public String fcm_key;
    public String fcm_key1;
    public String getaddress_key;
    public String pusher_key;
    public String pusher_secret;
    public String pusher_id;
    public String smtp_host;
    public String smtp_port;
    public String smtp_username;
    public String smtp_password;
    public String mail_option;
    public String sms_option;
    public String search_by;
    public String address_mode;
    public String google_api_id;
    public String google_login;
    public String twitter_login;
    public String facebook_login;
    public String apple_login;
    public float assign_miles;
    public String dine_in;
    public String sms_username;
    public String sms_password;
    public String sms_id;
    public String sms_token;
    public String sms_source_number;
    public String admin_complaint_all;
    public String admin_chat_all;
    public String chat_all;
    public String mailchimp_key;
    public float vat_percent;
    public float site_mile;
    public float card_fee;
    public String vat_no;
    public String zoopim_code;
    public int show_offers;
    public String restaurant_order_all;
    public String restaurant_pending_order;
    public String admin_pending_order;
    public float pending_order_time;
    public String banner_status;
    public String assign_status;
    public String mailchimp_list_id;
    public String complaint_all;
    /**
     * Language options are split into a multiple_language switch, a default language and other
     * languages, all as strings with no parsing here.
     */
    public String multiple_language;
    public String invoice_duration;
    public String other_language;
    public String default_language;
    public String android_version;
    public String ios_version;
    public String woopra_analytics;
    public String site_zip;
    public String offline_status;
    public String offline_notes;
    public String google_analytics;
    public String site_currency;
    public String site_currency_code;
    public String site_timezone;
    public float service_charge;
    public String charity_message;
    public float charity_amount;
    public String stripe_mode;
    public String stripe_publishkeyTest;
    public String stripe_secretkeyTest;
    public String site_address;
    public String site_city;
    public String site_state;
    public String site_country;
    public String created;
    public String updated;
    public String meta_title;
    public String meta_description;
    public String meta_keywords;

}
