/*
 * Holds an hour, a minute and a second for the time picker. target stores the values as given,
 * with no range check, and the class has no setters. TimeWheelLayout.setDefaultValue reads only
 * the hour and minute.
 */
package com.zaldevel.remaxfit.view.wheelview.entity;

/**
 * A time of day for the time picker.
 */
public class TimeEntity {
    private int hour;
    private int minute;
    private int second;

    public static TimeEntity target(int hour, int minute, int second) {
        TimeEntity entity = new TimeEntity();
        entity.hour = hour;
        entity.minute = minute;
        entity.second = second;
        return entity;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
