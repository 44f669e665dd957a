/*
 * Sub add-on record with typed fields, where a new instance starts with selected set to false.
 */
package com.garrotra.menu.models;

public class AddSubAddon {

    public float subaddons_price;
    public String subaddons_name;
    public int category_id;
    public int id;
    public boolean delete_status;
    public boolean selected = false;
    public boolean status;
    public int mainaddons_id;
}
