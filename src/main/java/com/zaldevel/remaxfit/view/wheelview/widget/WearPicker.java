package com.zaldevel.remaxfit.view.wheelview.widget;

import android.app.Activity;

import com.zaldevel.remaxfit.R;
import com.zaldevel.remaxfit.view.wheelview.OptionPicker;

import java.util.Arrays;

/**
 * Wearing hand: left hand at index 0, right hand at index 1 (the index stored as wearLeftRightIndex).
 */
public class WearPicker extends OptionPicker {
    public WearPicker(Activity activity) {
        super(activity);
        setData(Arrays.asList(activity.getString(R.string.left_hand), activity.getString(R.string.right_hand)));
    }
}
