/*
 * Holds one time slot's id, label, time and date as plain fields; plusDay is zero unless set.
 */
package com.garrotra.menu.models;

public class TimeSlot {
    public int id;
    public String name;
    public String time;
    public String date;
    public int plusDay;
}
