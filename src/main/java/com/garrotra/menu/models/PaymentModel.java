/*
 * Holds payout data: grand totals and schedule dates as strings, the current month's percentage as
 * a float, the list of payment transactions and three invoice lists.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class PaymentModel {
    public String this_month_grand_total;
    public String previous_month_grand_total;
    public String this_year_grand_total;
    public String latest_schedule_date;
    public String for_week_latest_start;
    public String for_week_latest_end;
    public String next_schedule_date;
    public String for_week_next_start;
    public String for_week_next_end;
    public float this_month_percentage;
    public ArrayList<TransactionModel> payment_transactions;
    /**
     * This declaration creates three list fields at once, and each stays null until assigned.
     */
    public ArrayList<Invoice> previous_month_invoices, this_month_invoices, this_year_invoices;

}
