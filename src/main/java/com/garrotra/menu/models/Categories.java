/*
 * Category record whose fields are all strings and whose identity rests on id alone: two instances
 * with the same id are equal even when other fields differ.
 */
package com.garrotra.menu.models;

import java.util.Objects;

public class Categories {
    public String id;
    public String category_name;
    public String parent_id;
    public String category_seo;
    public String description;
    public String sortorder;
    public String restaurant_id;
    public String status;
    public String delete_status;
    public String action;
    public String created, modified;

    /**
     * Two categories that both have a null id also compare equal, because Objects.equals treats
     * two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Categories that = (Categories) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Hashes id alone to match equals, so id must not change while the object sits in a HashSet or
     * HashMap.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
