package com.zaldevel.remaxfit.view.wheelview.widget;

import android.app.Activity;

import com.zaldevel.remaxfit.R;
import com.zaldevel.remaxfit.view.wheelview.OptionPicker;

import java.util.Arrays;

/**
 * Map choice: Google maps at index 0, Gaode maps at index 1 (the index stored as userMapIndex).
 */
public class MapTypePicker extends OptionPicker {
    public MapTypePicker(Activity activity) {
        super(activity);
        setData(Arrays.asList(activity.getString(R.string.google), activity.getString(R.string.gothe)));
    }
}
