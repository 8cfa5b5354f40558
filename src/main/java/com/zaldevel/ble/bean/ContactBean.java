package com.zaldevel.ble.bean;

/**
 * One contact stored on the watch.
 */
public class ContactBean {
    public String contacts_name = "";
    public String contacts_number = "";
}
