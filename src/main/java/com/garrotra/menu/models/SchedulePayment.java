/*
 * Holds a title, a week range and a schedule date, all as plain strings.
 */
package com.garrotra.menu.models;

public class SchedulePayment {

    public String title;
    public String weekFrom;
    public String weekTo;
    public String scheduleDate;
}
