/*
 * Title text paired with two int fields, image and description, whose values callers supply.
 */
package com.garrotra.menu.models;

public class AppInfoModel {

    public String title;
    public int image;
    public int description;
}
