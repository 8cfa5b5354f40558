package com.zaldevel.remaxfit.view.wheelview.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zaldevel.remaxfit.view.wheelview.entity.TimeEntity;

/**
 * Hour and minute wheels (24-hour), each followed by its label.
 */
public class TimeWheelLayout extends LinearLayout {
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private final TextView hourLabel;
    private final TextView minuteLabel;

    public TimeWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheel = new NumberPicker(context);
        hourWheel.setMinValue(0);
        hourWheel.setMaxValue(23);
        minuteWheel = new NumberPicker(context);
        minuteWheel.setMinValue(0);
        minuteWheel.setMaxValue(59);
        NumberPicker.Formatter twoDigits = value -> String.format("%02d", value);
        hourWheel.setFormatter(twoDigits);
        minuteWheel.setFormatter(twoDigits);
        hourLabel = new TextView(context);
        minuteLabel = new TextView(context);
        addView(hourWheel);
        addView(hourLabel);
        addView(minuteWheel);
        addView(minuteLabel);
    }

    /**
     * Mode 0 is the 24-hour hour:minute mode, the one the callers use and the only one here, so
     * the mode changes nothing.
     */
    public void setTimeMode(int timeMode) {
    }

    /** The second label is kept for the callers' three-label form; no second wheel is shown. */
    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        hourLabel.setText(hour);
        minuteLabel.setText(minute);
    }

    public void setDefaultValue(TimeEntity time) {
        if (time == null) return;
        hourWheel.setValue(time.getHour());
        minuteWheel.setValue(time.getMinute());
    }

    /** Cyclic wheels wrap from the last value back to the first. */
    public void setCyclicEnabled(boolean hourCyclic, boolean minuteCyclic) {
        hourWheel.setWrapSelectorWheel(hourCyclic);
        minuteWheel.setWrapSelectorWheel(minuteCyclic);
    }

    public int getSelectedHour() {
        return hourWheel.getValue();
    }

    public int getSelectedMinute() {
        return minuteWheel.getValue();
    }
}
