/*
 * Section header carrying a title, counters, a total string and an addonId, with several
 * constructors that fill different subsets of these fields.
 */
package com.garrotra.menu.models;

import java.util.Objects;

public class Header {
    public String title;
    public int count;
    public int tiffinchat_message_count;
    public String total;
    public int addonId;

    public Header() {
    }

    public Header(String title) {
        this.title = title;
    }

    public Header(String title, String total) {
        this.title = title;
        this.total = total;
    }

    public Header(String title, int addonId) {
        this.title = title;
        this.addonId = addonId;
    }

    public Header(String title, int addonId, int count) {
        this.title = title;
        this.addonId = addonId;
        this.count = count;
    }

    /**
     * Compares addonId only, so headers made by the constructors that take no addonId all hold 0
     * and equal one another whatever their titles.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Header that = (Header) o;
        return addonId == that.addonId;
    }

    /**
     * String conversion yields just the title, which is null for the no-argument constructor.
     */
    @Override
    public String toString() {
        return title;
    }

    /**
     * Hashes addonId alone, consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(addonId);
    }
}
