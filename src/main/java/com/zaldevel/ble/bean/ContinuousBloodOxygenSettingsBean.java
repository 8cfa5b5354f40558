package com.zaldevel.ble.bean;

/**
 * The watch's continuous blood oxygen measuring.
 */
public class ContinuousBloodOxygenSettingsBean {
    /** 0: continuous measuring on; 1: off. */
    public int mode;
    /** Minutes between two measurements; 0 lets the watch choose. */
    public int frequency;
    public SettingTimeBean startTime;
    public SettingTimeBean endTime;

    public ContinuousBloodOxygenSettingsBean() {
    }

    public ContinuousBloodOxygenSettingsBean(int mode, int frequency, SettingTimeBean startTime,
                                             SettingTimeBean endTime) {
        this.mode = mode;
        this.frequency = frequency;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
