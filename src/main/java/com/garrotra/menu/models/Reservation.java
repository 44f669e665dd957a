/*
 * Describes one booking: the booking id, customer contact data, date, time, guest count, status,
 * instruction, type and cancel reason. Every field is a string except the int id.
 */
package com.garrotra.menu.models;

public class Reservation {
    public int id;
    public String restaurant_id;
    public String booking_id;
    public String customer_id;
    public String customer_name;
    public String booking_email;
    public String booking_phone;
    public String booking_date;
    public String booking_time;
    public String guest_count;
    public String status;
    public String created;
    public String updated;
    public String booking_instruction;
    public String type;
    public String cancel_reason;
}
