package com.zaldevel.ble.bean;

/**
 * The watch's latest values. Numbers are decimal strings, "0" when not measured yet.
 */
public class RealTimeBean {
    /** Beats per minute. */
    public String heartRate = "0";
    /** Percent. */
    public String bloodOxygen = "0";
    public String pressure = "0";
    /** The hour (0-23) at which the last effective standing hour ended, "0" when none. */
    public String effectiveStandingHour = "0";
    /** The women's cycle settings, null when the watch has none. */
    public PhysiologicalCycleBean physiologicalCycle;
}
