/*
 * Wraps one title set by the constructor, though the field stays publicly writable.
 */
package com.garrotra.menu.models;

public class Dategroup {

    public String title;

    public Dategroup(String title) {
        this.title = title;
    }
}
