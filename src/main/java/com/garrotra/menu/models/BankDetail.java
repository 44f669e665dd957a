/*
 * Bank account record whose fields, including ids and the account number, are all strings.
 */
package com.garrotra.menu.models;

public class BankDetail {
    public String account_name;
    public String account_number;
    public String account_type;
    public String bank_name;
    public String created;
    public String id;
    public String restaurant_id;
    public String sort_code;
}
