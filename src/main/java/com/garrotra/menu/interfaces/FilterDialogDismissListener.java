/*
 * Three overloads deliver a filter result as Date bounds, as ordering settings plus a start date,
 * or as string date bounds, and every implementer must define all three.
 */
package com.garrotra.menu.interfaces;

import java.util.Date;

public interface FilterDialogDismissListener {
    void onDialogDismiss(Date fromDate, Date toDate);

    void onDialogDismiss(String orderingType, String orderingStyle, String fromDate);

    void onDialogDismiss(String dateRangeFrom, String dateRangeTo);
}
