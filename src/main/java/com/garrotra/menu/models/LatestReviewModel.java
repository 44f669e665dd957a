/*
 * Review record holding all thirteen of its fields, the rating included, as strings, so any
 * numeric use of the rating needs parsing.
 */
package com.garrotra.menu.models;

public class LatestReviewModel {
    public String id;
    public String first_name;
    public String restaurant_id;
    public String customer_id;
    public String order_id;
    public String order_type;
    public String rating;
    public String message;
    public String responce;
    public String status;
    public String delete_status;
    public String modified;
    public String created;
}
