/*
 * Groups four lists of supervisor, service, card reader and device type records, each of which
 * stays null until set.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class MerchantApp {

    public ArrayList<MerchantSupervisor> supervisor_info;

    public ArrayList<MerchantServiceDetails> merchantService;

    public ArrayList<MerchantCardReader> cardReaderInfo;
    public ArrayList<MerchantDeviceType> deviceTypes;

}
