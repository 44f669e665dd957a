/*
 * Card brand entry with a numeric id, a name, a code, and created_at held as a string.
 */
package com.garrotra.menu.models;

public class CardBrand {

    public int id;

    public String name;

    public String code;

    public String created_at;

}
