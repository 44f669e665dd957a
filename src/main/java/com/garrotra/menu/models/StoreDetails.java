/*
 * Holds one store's settings as read from JSON, each field filled from the key of the same name
 * under Gson's default naming. Nearly every value, including flags, amounts, times and
 * coordinates, is kept as a String, so callers parse or compare the text themselves; only the
 * timings, payment methods and delivery settings are typed lists. No field has an initializer, so
 * a key missing from the JSON leaves its field null, the lists included.
 */
package com.garrotra.menu.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreDetails {
    /**
     * Read from the same JSON object as the store fields, so the status and the store data are
     * both filled only when they sit at one level of nesting.
     */
    public String response_status;

    public String id;
    public String user_id;
    public String device_id;

    public String device_name;
    public String restaurant_name;
    public String restaurant_phone;
    public String restaurant_visibility;
    /**
     * Null, not empty, when its key is absent, as are the next two lists; check for null before
     * iterating, unlike the lists in SubAddon and Variants, which start empty.
     */
    public ArrayList<RestaurantTiming> restaurant_timings;
    public ArrayList<RestaurantPaymentMethod> restaurant_payments;
    public ArrayList<DeliveryFee> delivery_settings;
    public String status;
    public String restaurant_delivery;
    public String restaurant_pickup;
    public String restaurant_dispatch;
    public String email_order;
    public String order_email;
    public String online_order;
    public String dine_in;
    public String sms_option;
    public String sms_phonenumber;
    public String smart_mps_id;
    public String notification_status;
    public String sourcelatitude;
    public String sourcelongitude;
    public String street_address;
    public String meta_keyword;
    public String meta_description;
    public String meta_title;
    public String seo_url;
    /**
     * An amount kept as text: parse it before comparing it with a total, since comparing the
     * strings would put "9" after "10".
     */
    public String minimum_order;
    public String contact_name;
    public String contact_phone;
    public String contact_email;
    public String contact_address;
    public String delete_status;
    public String booking_status;
    public String type;
    public String created;
    public String modified;

    public String zipcode;
    public String restaurant_booktable;
    public String is_featured;
    public String payment_plan;
    public String invoice_period;

    public String estimate_time;
    public String pickup_estimate_time;
    public String free_delivery;
    public String booking_start;
    public String booking_end;
    public String city_id;
    public String username;
    public String restaurant_logo;
    public String logo_name;
    public String otp;
    public String restaurant_cuisine;
    public String restaurant_about;
    public String restaurant_tax;
    public String country_id;
    public String state_id;
    public String location_id;
    public String is_logged;
    public String image_type;
    public String working_time;
    public String close;
    /**
     * Each weekday has five fields, a status and two open and close pairs named first and second;
     * the days are not grouped in calendar order, with Wednesday to Friday placed after the
     * currency fields and Saturday before Friday.
     */
    public String sunday_status;
    public String sunday_first_opentime;
    public String sunday_first_closetime;
    public String sunday_second_opentime;
    public String sunday_second_closetime;
    public String monday_status;
    public String monday_first_opentime;
    public String monday_first_closetime;
    public String monday_second_opentime;
    public String monday_second_closetime;
    public String tuesday_status;
    public String tuesday_first_opentime;
    public String tuesday_first_closetime;
    public String tuesday_second_opentime;
    public String tuesday_second_closetime;

    public String google_login;
    public String facebook_login;
    public String twitter_login;
    public String apple_login;
    public String country_name;
    public String currency;
    public String currency_code;
    public String wednesday_status;
    public String wednesday_first_opentime;
    public String wednesday_first_closetime;
    public String wednesday_second_opentime;
    public String wednesday_second_closetime;
    public String thursday_status;
    public String thursday_first_opentime;
    public String thursday_first_closetime;
    public String thursday_second_opentime;
    public String thursday_second_closetime;
    public String saturday_status;
    public String saturday_first_opentime;
    public String saturday_first_closetime;
    public String saturday_second_opentime;
    public String saturday_second_closetime;
    public String friday_status;
    public String friday_first_opentime;
    public String friday_first_closetime;
    public String friday_second_opentime;
    public String friday_second_closetime;
    public String map_mode;

    public String delivery_charge;
    public String plan_name;
    public String soft_drink;
    public String paypal_charge_type;
    public String stripe_descriptor;
    public String paypal_charge;

    public String card_charge_type;
    public String cash_charge_type;
    public String verify_email;
    public String dinein_stripe_descriptor;
    public String stripe_description;
    public String dinein_stripe_description;
    public String checkout_message;
    public String driver_tip;
    public String paypal_minimum_order;
    public String timezone;
    public String fb_page_id;
    /**
     * One estimate per weekday, kept apart from estimate_time and pickup_estimate_time above; each
     * is filled only from its own key, so a missing day stays null rather than taking the value of
     * estimate_time.
     */
    public String sunday_estimate_time;
    public String monday_estimate_time;
    public String tuesday_estimate_time;
    public String wednesday_estimate_time;
    public String thursday_estimate_time;
    public String friday_estimate_time;
    public String saturday_estimate_time;
    /**
     * The key new is a reserved word in Java, so the annotation maps it to this field; the field
     * can be renamed, but without the annotation it would stay null.
     */
    @SerializedName("new")
    public String newRestaurant;
    public String bring_your_alcahol;
    public String cash_charge;
    public String card_charge;
    public String service_charge;
    public String service_charge_type;
    public String gratuity;
    public String wallet_payment;
    /**
     * Matched to the upper-case key RTC exactly, since default naming keeps field names as
     * written.
     */
    public String RTC;
    public String dinein_service_charge_type;
    public String dinein_service_charge;
    public String dinein_wallet_payment;
    public String food_rating;
    public String reward_option;
    public String alcahol_available;
    public String alcahol_not_available;
    public String restaurant_commission;
    public String dinein_restaurant_commission;
    public String order_charge_type;
    public String servicecharge_delivery;
    public String servicecharge_picked;
    public String per_order_charge;
    public String qr_code;
}
