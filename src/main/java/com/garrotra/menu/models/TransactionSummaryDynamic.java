/*
 * Wraps a TransactionSummary report together with the filter, title and date range it covers.
 */
package com.garrotra.menu.models;

public class TransactionSummaryDynamic {
    public String filter;
    public String title;
    public String from_date;
    public String to_date;
    public TransactionSummary report;
}
