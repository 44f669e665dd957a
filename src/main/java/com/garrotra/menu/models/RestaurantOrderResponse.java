/*
 * Holds orders sorted into eight RestaurantOrder lists. There are pending, accepted and completed
 * lists for both normal and dine-in orders, plus dinein_orders and normal_orders. All lists are
 * null until assigned.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class RestaurantOrderResponse {
    public ArrayList<RestaurantOrder> pending_orders;
    public ArrayList<RestaurantOrder> completed_orders;
    public ArrayList<RestaurantOrder> accepted_orders;
    public ArrayList<RestaurantOrder> dinein_orders;
    public ArrayList<RestaurantOrder> pending_dinein_orders;
    public ArrayList<RestaurantOrder> completed_dinein_orders;
    public ArrayList<RestaurantOrder> accepted_dinein_orders;
    public ArrayList<RestaurantOrder> normal_orders;
}
