/*
 * Restaurant entry with an id, company text, a checked flag and test-mode text.
 */
package com.garrotra.menu.models;

import com.google.gson.annotations.SerializedName;

public class MerchantRestaurant {
    public String res_id;

    public String Company;

    public boolean checked;

    /**
     * Gson maps the JSON key containing a space onto this field.
     */
    @SerializedName("Test Mode")
    public String TestMode;

}
