/*
 * Carries boolean flags that say which merchant features a user may reach, plus the user's role as
 * a string. It has no logic.
 */
package com.garrotra.menu.models;

public class MerchantUserPermission {
    public boolean archive;
    public boolean archive_list;
    public boolean moto_service;
    public boolean refund;
    public boolean payworks;
    public boolean refund_list;
    public boolean recent_list;
    public boolean transaction_list;
    public String role;
    public boolean statement;
    public boolean tips;
    public boolean print;
}
