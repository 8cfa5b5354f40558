package com.zaldevel.ble.bean;

/**
 * A time of day on the watch.
 */
public class SettingTimeBean {
    public int hour;
    public int minuter;

    public SettingTimeBean() {
    }

    public SettingTimeBean(int hour, int minuter) {
        this.hour = hour;
        this.minuter = minuter;
    }
}
