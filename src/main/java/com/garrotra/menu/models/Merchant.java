/*
 * Merchant login record whose two lists have no initialiser and stay null until they are assigned.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class Merchant {

    public ArrayList<String> FunctionsName;

    public ArrayList<MerchantRestaurant> Restaurants;

    public String id;

    public String res_id;

    public String username;

    public String password;

    public String image;
}
