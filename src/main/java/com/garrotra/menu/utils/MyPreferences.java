package com.garrotra.menu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrotra.menu.models.Merchant;
import com.garrotra.menu.models.MerchantBusinesses;
import com.garrotra.menu.models.RestaurantUser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in session kept in SharedPreferences. Objects are stored as Gson JSON and parsed on
 * every read, so a getter returns null when nothing was stored under its key.
 */
public class MyPreferences {

    private static final String PREFERENCES_NAME = "garrotra_menu_preferences";
    private static final String KEY_LOGGED_IN_RESTAURANT = "logged_in_restaurant";
    private static final String KEY_LOGGED_IN_MERCHANT = "logged_in_merchant";
    private static final String KEY_MERCHANT_BUSINESSES = "merchant_businesses";
    private static final String KEY_BUSINESS_TOKEN = "business_token";

    private SharedPreferences sharedPreferences;
    private Gson gson = new Gson();

    public MyPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stored by whoever logs the restaurant in (the login screen of the full app, or a run or
     * test); the online screens read its id.
     */
    public void saveLoggedInRestaurant(RestaurantUser restaurantUser) {
        // apply writes to disk in the background but updates memory at once, so a read right after
        // sees the new value. Saving null stores "null", which reads back as null.
        sharedPreferences.edit().putString(KEY_LOGGED_IN_RESTAURANT, gson.toJson(restaurantUser)).apply();
    }

    public RestaurantUser getLoggedInRestaurant() {
        // Each call parses a new object, so changes to it are not kept until it is saved again.
        return gson.fromJson(sharedPreferences.getString(KEY_LOGGED_IN_RESTAURANT, null), RestaurantUser.class);
    }

    public Merchant getLoggedInMerchant() {
        return gson.fromJson(sharedPreferences.getString(KEY_LOGGED_IN_MERCHANT, null), Merchant.class);
    }

    public MerchantBusinesses getMerchantBusinesses() {
        return gson.fromJson(sharedPreferences.getString(KEY_MERCHANT_BUSINESSES, null), MerchantBusinesses.class);
    }

    /**
     * The keys are the header names themselves, so NetworkInterceptor sends each entry back as a
     * header unchanged.
     */
    public void saveBusinessToken(String xToken, String refreshToken) {
        Map<String, String> token = new HashMap<>();
        token.put("x-token", xToken);
        token.put("x-refresh-token", refreshToken);
        sharedPreferences.edit().putString(KEY_BUSINESS_TOKEN, gson.toJson(token)).apply();
    }

    /**
     * Null until saveBusinessToken has run. Every call parses a fresh map.
     */
    public Map<String, String> getBusinessToken() {
        return gson.fromJson(sharedPreferences.getString(KEY_BUSINESS_TOKEN, null), new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
