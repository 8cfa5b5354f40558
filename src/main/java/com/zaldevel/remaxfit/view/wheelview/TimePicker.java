package com.zaldevel.remaxfit.view.wheelview;

import android.app.Activity;
import android.app.AlertDialog;

import com.zaldevel.remaxfit.view.wheelview.widget.TimeWheelLayout;

/**
 * Hour and minute picker; the confirm button hands the shown time to the listener.
 */
public class TimePicker extends BasePicker {
    private final TimeWheelLayout wheelLayout;
    private OnTimeMeridiemPickedListener onTimeMeridiemPickedListener;

    public TimePicker(Activity activity) {
        super(activity);
        wheelLayout = new TimeWheelLayout(activity);
    }

    public TimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnTimeMeridiemPickedListener(OnTimeMeridiemPickedListener listener) {
        onTimeMeridiemPickedListener = listener;
    }

    @Override
    protected void onInit(AlertDialog.Builder builder) {
        // The layout is reused by a second show(), so it leaves its previous dialog first.
        if (wheelLayout.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) wheelLayout.getParent()).removeView(wheelLayout);
        }
        builder.setView(wheelLayout);
    }

    @Override
    protected void onOk() {
        if (onTimeMeridiemPickedListener != null) {
            int hour = wheelLayout.getSelectedHour();
            onTimeMeridiemPickedListener.onTimePicked(hour, wheelLayout.getSelectedMinute(), 0, hour < 12);
        }
    }

    public interface OnTimeMeridiemPickedListener {
        void onTimePicked(int hour, int minute, int second, boolean isAnteMeridiem);
    }
}
