/*
 * Wraps a single title string, which is passed in through the only constructor.
 */
package com.garrotra.menu.models;

public class OrderStatusIndicatorHeader {
    public String title;

    public OrderStatusIndicatorHeader(String title) {
        this.title = title;
    }
}
