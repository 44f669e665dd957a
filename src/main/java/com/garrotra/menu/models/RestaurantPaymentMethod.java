/*
 * Links one payment method to a restaurant, with separate status strings for Android and iOS, and
 * for dine-in on each platform.
 */
package com.garrotra.menu.models;

public class RestaurantPaymentMethod {
    public String payment_status;
    public String payment_id;
    public String restaurant_id;
    public String payment_method_name;
    public String android_status;
    public String ios_status;
    public String dinein_ios_status;
    public String dinein_android_status;
    public String created;
    public String modified;
    public int id;
}
