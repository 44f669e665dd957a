/*
 * Reduced sub add-on record that holds its price as text rather than a float.
 */
package com.garrotra.menu.models;

public class AddingSubAddon {

    public String subaddons_price;
    public String subaddons_name;
    public int category_id;
    public boolean delete_status;
}
