/*
 * A title and a total string over a list of Object items, which callers must cast one by one.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class MerchantExpandableModal {

    public String title;

    public String total;

    public ArrayList<Object> merchantTransactions;

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show through here.
     */
    public MerchantExpandableModal(String title, String total, ArrayList<Object> merchantTransactions) {
        this.title = title;
        this.total = total;
        this.merchantTransactions = merchantTransactions;
    }
}
