/*
 * Chat message record with string text fields, int counters and flags, and a nested User object.
 */
package com.garrotra.menu.models;

public class Chat {

    public String id, order_id, message, attach, is_attach, latest, image_url, customer_id;
    public String created;
    public int unread_count_user;
    public int restaurant_id;
    public int status;
    public int admin;

    public User user;

}
