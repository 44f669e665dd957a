package com.garrotra.menu.models;

/**
 * Device type choice: id and name.
 */
public class MerchantDeviceType {
    public String id;

    public String device_name;
}
