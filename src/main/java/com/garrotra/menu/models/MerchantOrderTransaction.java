/*
 * Order payment record with float totals, tips, charity and voucher amounts, string order details,
 * and a nested CalculatedFee that stays null until assigned.
 */
package com.garrotra.menu.models;

public class MerchantOrderTransaction {

    public String id;
    public String restaurant_id;
    public String business_id;
    public String order_id;
    public String order_status;
    public float grand_total, sub_total, delivery_charge;
    public float gratuity_tip;
    public float driver_tip;
    public float user_service_charge;
    public float charity_amount;
    public float voucher_amount;
    public String order_date,txn_id,payment_method,order_type;
    public boolean checked;
    public CalculatedFee calculated_fees;
}
