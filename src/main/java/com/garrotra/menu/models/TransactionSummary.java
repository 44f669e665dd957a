package com.garrotra.menu.models;

import com.google.gson.annotations.SerializedName;

/**
 * Counts arrive as strings and amounts as floats. The annotated fields map snake_case keys, while
 * the unannotated ones are matched by their Java field names.
 */
public class TransactionSummary {
    public String date_range;
    @SerializedName(value = "total_transactions")
    public String totalTransaction;
    @SerializedName(value = "total_successful_transactions")
    public String totalSuccessfulTransactions;
    @SerializedName(value = "total_successful_amount")
    public float totalSuccessfulAmount;

    @SerializedName(value = "total_refund_transactions")
    public String totalRefundTransactions;
    @SerializedName(value = "total_refund_amount")
    public float totalRefundAmount;

    public String totalPendingTransactions;

    public float totalFailed;
    public float totalPending;
    public String totalFailedTransactions;

}
