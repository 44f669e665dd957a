/*
 * Holds the full profile of a restaurant account: contact and address data, order, delivery and
 * charge settings, login options, opening hours and nested settings objects. Every plain field is
 * a String, including prices, percentages, flags and coordinates, so code that reads them must
 * parse them and handle empty or null values itself. Two fields use Gson's SerializedName so that
 * their JSON keys differ from their Java names, and the others map by their own names.
 */
package com.garrotra.menu.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RestaurantUser {
    public String id;
    public String name;
    public String restaurant_name;
    public String restaurant_phone;
    public String contact_phone;
    public String contact_name;
    public String email;
    /**
     * Money values such as minimum_order, delivery_charge and the charge fields further down are
     * strings here, unlike the float money fields in OrderDetail.
     */
    public String minimum_order;
    public String currency;
    public String currency_code;
    public String username;
    public String is_featured;
    public String status;
    public String RTC;
    public String working_time;
    public String free_delivery;
    public String soft_drink;
    public String city_id;
    public String country_id;
    public String state_id;
    public String zipcode;
    public String estimate_time;
    public String created;
    public String country_name;
    /**
     * This field is read from and written to the JSON key restaurant_logo, so renaming it in Java
     * leaves the JSON format unchanged.
     */
    @SerializedName("restaurant_logo")
    public String logo_name;
    public String pickup_estimate_time;
    public String restaurant_cuisine;
    public String restaurant_about;
    public String user_id;
    public String type;
    public String device_id;
    public String customer_id;
    public String notification_status;
    public String restaurant_delivery;
    public String restaurant_pickup;
    public String restaurant_tax;
    public String phone;
    public String contact_email;
    public String otp;
    public String address;
    public String street_address;
    public String modified;
    public String seo_url;
    public String storename;
    public String delivery_charge;
    public String restaurant_commission;
    public String apple_login;
    public String reward_option;
    public String timezone;
    public String device_name;
    public String qr_code;
    public String close;
    public String sms_option;
    public String contact_address;
    public String map_mode;
    public String fb_page_id;
    /**
     * The JSON key is new, which is a reserved word in Java, so the field needs another name plus
     * this annotation to map it.
     */
    @SerializedName("new")
    public String newRestaurant;
    public String location_id;
    public String restaurant_booktable;
    public String plan_name;
    public String driver_tip;
    public String restaurant_dispatch;
    public String dine_in;
    public String bring_your_alcahol;
    public String alcahol_available;
    public String alcahol_not_available;
    public String gratuity;
    public String service_charge;
    public String payment_plan;
    public String paypal_charge;
    public String cash_charge;
    public String card_charge;
    public String per_order_charge;
    public String order_charge_type;
    public String restaurant_visibility;
    public String dinein_stripe_descriptor;
    public String dinein_stripe_description;
    public String dinein_service_charge;
    public String dinein_service_charge_type;
    public String smart_mps_id;
    public String meta_keyword;
    public String meta_description;
    public String meta_title;
    public String stripe_description;
    public String stripe_descriptor;
    /**
     * Each weekday's opening hours follow one five-field pattern: two open/close pairs and a
     * status. restaurant_timing carries a separate set of pick_-prefixed times, and nothing here
     * keeps the two sets in step.
     */
    public String sunday_first_opentime;
    public String sunday_first_closetime;
    public String sunday_second_opentime;
    public String sunday_second_closetime;
    public String sunday_status;
    public String monday_first_opentime;
    public String monday_first_closetime;
    public String monday_second_opentime;
    public String monday_second_closetime;
    public String monday_status;
    public String tuesday_first_opentime;
    public String tuesday_first_closetime;
    public String tuesday_second_opentime;
    public String tuesday_second_closetime;
    public String tuesday_status;
    public String wednesday_first_opentime;
    public String wednesday_first_closetime;
    public String wednesday_second_opentime;
    public String wednesday_second_closetime;
    public String wednesday_status;
    public String thursday_first_opentime;
    public String thursday_first_closetime;
    public String thursday_second_opentime;
    public String thursday_second_closetime;
    public String thursday_status;
    public String friday_first_opentime;
    public String friday_first_closetime;
    public String friday_second_opentime;
    public String friday_second_closetime;
    public String friday_status;
    public String saturday_first_opentime;
    public String saturday_first_closetime;
    public String saturday_second_opentime;
    public String saturday_second_closetime;
    public String saturday_status;
    public String dinein_wallet_payment;
    public String wallet_payment;
    public String facebook_login;
    public String google_login;
    public String twitter_login;
    public String invoice_period;
    public String image_type;
    public String app_setting;
    /**
     * There is one estimate time per weekday, kept separate from the single estimate_time and
     * pickup_estimate_time fields.
     */
    public String monday_estimate_time;
    public String tuesday_estimate_time;
    public String wednesday_estimate_time;
    public String thursday_estimate_time;
    public String friday_estimate_time;
    public String saturday_estimate_time;
    public String sunday_estimate_time;
    public String email_order;
    public String servicecharge_picked;
    public String servicecharge_delivery;
    public String dinein_restaurant_commission;
    public String booking_start;
    public String booking_end;
    public String booking_status;
    public String delete_status;
    public String response_status;
    public String sms_phonenumber;
    public String verify_email;
    public String checkout_message;
    public String service_charge_type;
    public String service_charge_status;
    public String paypal_charge_type;
    /**
     * These nested lists and objects have no initializer, unlike Product's lists, so they stay
     * null until assigned.
     */
    public ArrayList<DeliveryFee> delivery_setting;
    public ArrayList<RestaurantPaymentMethod> payment_methods;
    public RestaurantTiming restaurant_timing;
    public BankDetail bank_detail;
    public String cash_charge_type;
    public String card_charge_type;
    public String order_email;
    public String paypal_minimum_order;
    /**
     * The two coordinates are declared together and held as strings, so they must be parsed before
     * any numeric use.
     */
    public String sourcelatitude, sourcelongitude;
    public String is_logged;
    public String food_rating;
    public String online_order;
    /**
     * Nests the site-wide SiteSettings object inside each restaurant record.
     */
    public SiteSettings site_setting;
}
