/*
 * Holds one chat message with its order, customer and restaurant ids and a User. The two-argument
 * constructor sets only the text and customer id, and the three-argument one also sets admin.
 * Other ints stay zero and references stay null.
 */
package com.garrotra.menu.models;

public class Message {
    public int id;
    public int order_id;
    public int customer_id;
    public int restaurant_id;
    public String message;
    public int status;
    public String created;
    public String modified;
    public User user;
    public int admin;
    public String image_url;
    public int is_attach;

    public Message() {

    }

    public Message(String message, int customerId) {
        this.message = message;
        this.customer_id = customerId;
    }

    public Message(String message, int customerId, int admin) {
        this.message = message;
        this.customer_id = customerId;
        this.admin = admin;
    }
}
