/*
 * Holds one merchant card transaction in public, mostly string fields, and takes its identity from
 * source_id alone. equals, hashCode and toString all read only that field, so two records with the
 * same source_id count as one in a HashSet or as a HashMap key, whatever their other fields hold.
 */
package com.garrotra.menu.models;

import java.util.Objects;

public class MerchantTransaction {
    public String amount;
    public String currency;
    public String created_time;
    public String source_id;
    public String card_fee;
    public String description;
    /**
     * checked is not part of equals or hashCode, so changing it leaves a record's identity and
     * hash unchanged.
     */
    public boolean checked;
    public String transaction_id;
    public String transaction_type;
    public String status;
    public String payment_type;
    public String transaction_fee;
    public String transaction_status;
    public String stripe_fee;
    public String proccessing_fee;
    public String transaction_created;
    public String failure_message;
    public String net;
    public String last_4_digit;
    public String exp_month;
    public String exp_year;
    public String funding;
    public String brand;
    public String card_origin;
    public String cvc_check;
    public String is_suspend;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        MerchantTransaction that = (MerchantTransaction) obj;
        // Expects source_id to be set on this object. Fields other than source_id are never
        // compared.
        return source_id.equals(that.source_id);
    }

    @Override
    public String toString() {
        return source_id;
    }


    @Override
    public int hashCode() {
        return Objects.hash(source_id);
    }
}
