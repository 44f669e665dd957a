/*
 * Card reader connection record: ip and port as strings, connectivity, key and secret, location
 * and terminal ids, name and reader id.
 */
package com.garrotra.menu.models;

public class MerchantCardReader {

    public String id;

    public String port;

    public String ip;

    public String connectivity;

    public String merchant_key;

    public String merchant_secret;

    public String s_location_id;

    public String s_terminal_id;

    public String name;
    public String card_reader_id;
}
