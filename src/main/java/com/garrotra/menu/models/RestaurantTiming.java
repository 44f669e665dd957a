/*
 * Holds a restaurant's pickup opening times for the week as strings. Each day has five fields in
 * the same pattern: a first open and close time, a second open and close time, and a status, so a
 * day can have two opening windows. No field is parsed or checked here, so the time format and the
 * allowed status values are decided wherever the object is filled.
 */
package com.garrotra.menu.models;

public class RestaurantTiming {
    public int id;
    public int restaurant_id;
    public String pick_monday_first_opentime;
    public String pick_monday_first_closetime;
    public String pick_monday_second_opentime;
    public String pick_monday_second_closetime;
    public String pick_monday_status;
    public String pick_tuesday_first_opentime;
    public String pick_tuesday_first_closetime;
    public String pick_tuesday_second_opentime;
    public String pick_tuesday_second_closetime;
    public String pick_tuesday_status;
    public String pick_wednesday_first_opentime;
    public String pick_wednesday_first_closetime;
    public String pick_wednesday_second_opentime;
    public String pick_wednesday_second_closetime;
    public String pick_wednesday_status;
    public String pick_thursday_first_opentime;
    public String pick_thursday_first_closetime;
    public String pick_thursday_second_opentime;
    public String pick_thursday_second_closetime;
    public String pick_thursday_status;
    public String pick_friday_first_opentime;
    public String pick_friday_first_closetime;
    public String pick_friday_second_opentime;
    public String pick_friday_second_closetime;
    public String pick_friday_status;
    public String pick_saturday_first_opentime;
    public String pick_saturday_first_closetime;
    public String pick_saturday_second_opentime;
    public String pick_saturday_second_closetime;
    public String pick_saturday_status;
    public String pick_sunday_first_opentime;
    public String pick_sunday_first_closetime;
    public String pick_sunday_second_opentime;
    public String pick_sunday_second_closetime;
    public String pick_sunday_status;
    public String created_date;
    /**
     * pick_working_time is a single string kept apart from the per-day fields, and nothing here
     * keeps it in step with them.
     */
    public String pick_working_time;
}
