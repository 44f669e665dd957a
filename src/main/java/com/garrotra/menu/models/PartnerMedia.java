/*
 * Describes one media item of a restaurant with its type, title, url and status, all as strings.
 */
package com.garrotra.menu.models;

public class PartnerMedia {
    public String id;
    public String restaurant_id;
    public String type;
    public String title;
    public String url;
    public String status;
    public String created;
}
