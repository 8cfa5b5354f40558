package com.zaldevel.ble.bean;

/**
 * A world-clock city.
 */
public class WorldClockBean {
    public int cityId;
    /** Offset from UTC in quarter hours. */
    public int offset;
    public String cityName = "";
}
