/*
 * Holds one site setting as a key and value plus its metadata. equals and hashCode use only key,
 * so two settings with the same key count as one in sets and as map keys, even if their values
 * differ.
 */
package com.garrotra.menu.models;

import java.util.Objects;

public class SiteSetting {
    public String id;
    public String key;
    public String name;
    public String comment;
    public String setting_group;
    public String data_type;
    public String hint;
    public String value;
    public String expected_values;
    public String sequence;
    public boolean is_editable;
    public String created_at;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        SiteSetting that = (SiteSetting) obj;
        // Expects key to be set on this object. value and every other field are ignored in the
        // comparison.
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }

}
