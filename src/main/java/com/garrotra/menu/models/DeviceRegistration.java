/*
 * Device record with an id, device id, device type, business id and status, all strings.
 */
package com.garrotra.menu.models;

public class DeviceRegistration {

    public String id;

    public String device_id;

    public String device_type;

    public String business_id;

    public String status;

}
