/*
 * Holds one message text with its font and background colours and a status, all as strings.
 */
package com.garrotra.menu.models;

public class PartnerMessages {
    public String id;
    public String message;
    public String font_color;
    public String bg_color;
    public String status;
}
