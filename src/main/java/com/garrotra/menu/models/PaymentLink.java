/*
 * Describes one payment link: the amount as a float, plus a name, phone, descriptor and
 * description, an action, a status, and two key strings carried with the record.
 */
package com.garrotra.menu.models;

public class PaymentLink {
    public String id;
    public String stripeSecreteKey;
    public String stripePrivateKey;
    public float amount;
    public String name;
    public String descriptor;
    public String description;
    public String phone;
    public String action;
    public String created;
    public String status;
}
