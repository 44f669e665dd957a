/*
 * Puts credential fields such as email, password, oldPassword and currentPassword beside result
 * fields such as message and success in one class. Names come in several forms, such as firstName
 * and first_name, phone and phone_number, or customerId and customer_id, and each form is filled
 * only from its own key. Code must therefore read the form that the endpoint returns. Nested
 * account details are held in customerDetails.
 */
package com.garrotra.menu.models;

public class User {

    /**
     * An int that stays 0 when its key is absent; customer_id below is a separate String filled
     * from its own key, and neither is copied into the other.
     */
    public int customerId;

    public String email;
    public String password;
    public String oldPassword;
    public String currentPassword;

    public String firstName;
    public String lastName;
    public String phone;
    public String phone_number;
    /**
     * Filled only when the JSON has a name key; it is not built from firstName and lastName.
     */
    public String name;
    public String username;
    public String message;
    public String success;
    public String customerPhone;
    public int is_social;
    public String image;
    public String cover_image;
    public String first_name;
    public String last_name;
    public String customer_image_path;
    /**
     * Null unless the JSON holds a customerDetails object; check it before reading fields such as
     * wallet_amount or role_id.
     */
    public UserDetails customerDetails;
    public String first_user;

    public String Restaurants_path_logo;
    public String customer_id;
    public String device_id;
    public String device_name;
    public String bookingDetailsCount;
    public String orderDetailsCount;
    public String referral_code;
    public String points;
    public String image_url;
    public String page;
    public String action;

    /**
     * A non-static inner class, so building one by hand needs an enclosing User, as in user.new
     * UserDetails().
     */
    public class UserDetails {
        public int id;
        public String status;
        public String email_verify;
        public String phone_verify;
        public String otp;
        public String order_accept;
        public String order_reject;
        public String first_name;
        public String last_name;
        public String address;
        public String phone_number;
        public String username;
        public String password;
        public String permissions;
        public String created;
        public String modified;
        public String deleted_status;
        public String social_id;
        public String newsletter;
        public String book_status;
        public String book_table;
        public String sms_permissions;
        public String important_update;
        public String referred_by;
        public String image;
        public String cover_image;
        public String device_type;
        public String device_id;
        public String ip_address;
        public String referral_code;
        public int role_id;
        public float wallet_amount;
        public String order_place;
        public String order_delivered;
    }

}
