/*
 * Country record whose equality and hash depend only on the int id, so its name, codes and
 * currency fields do not affect comparisons.
 */
package com.garrotra.menu.models;

import java.util.Objects;

public class CountryCom {

    public int id;

    public String iso;

    public String iso3;

    public String currency_code;

    public String currency_symbol;

    public String currency_name;

    public String image;

    public String phone_code;

    public String created_at;

    /**
     * The int id defaults to 0, so any two instances whose id was never set compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CountryCom that = (CountryCom) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Boxes the id and hashes it, which keeps the result consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
