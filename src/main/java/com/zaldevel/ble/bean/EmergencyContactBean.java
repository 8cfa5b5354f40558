package com.zaldevel.ble.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's SOS contacts.
 */
public class EmergencyContactBean {
    /** How many contacts the watch can hold. */
    public int max;
    /** SOS on the watch is switched on. */
    public boolean sosSwitch;
    public List<ContactBean> contactList = new ArrayList<>();
}
