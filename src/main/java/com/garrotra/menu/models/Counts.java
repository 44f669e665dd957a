/*
 * Holds a message, a success string and five int counters, such as pending orders and unread chat.
 */
package com.garrotra.menu.models;

public class Counts {

    public String message;
    public String success;
    public int new_reviews;
    public int pending_orders;
    public int delay_orders;
    public int pending_bookings;
    public int unread_chat;

}
