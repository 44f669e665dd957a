/*
 * Groups three OrderCountCashFlowOverview figures for one payment type: daily, weekly and monthly.
 */
package com.garrotra.menu.models;

public class PaymentMethodOverview {
    public OrderCountCashFlowOverview daily;
    public OrderCountCashFlowOverview weekly;
    public OrderCountCashFlowOverview monthly;
}
