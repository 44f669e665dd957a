/*
 * Payment and card reader credentials with an isLive flag; cardreader_type is explicitly 0, and
 * cardreader_port defaults to 0 until it is set.
 */
package com.garrotra.menu.models;

public class MerchantPaymentCredentials {

    public boolean isLive;
    public String merchant_id, merchant_secret, merchant_key, statement_descriptor, statement_description;
    public String
            cardreader_merchant_id,
            cardreader_merchant_secret;
    public int cardreader_type = 0, cardreader_port;
    public String cardreader_ip;


}
