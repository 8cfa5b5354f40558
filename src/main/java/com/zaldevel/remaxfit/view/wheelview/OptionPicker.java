/*
 * Turns any list of objects into a single-choice dialog. setData copies the items into the
 * picker's own list, and onInit labels each one and picks the row to check. Each tap stores its
 * row index in selectedPosition, which onOk later reads back together with its item. Data and the
 * default index must be set before show(), because the labels and the checked row are fixed when
 * the dialog is built.
 */
package com.zaldevel.remaxfit.view.wheelview;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice picker: the options are listed with the default one checked, and the confirm
 * button hands the checked index and item to the listener.
 */
public class OptionPicker extends BasePicker {
    private final List<Object> data = new ArrayList<>();
    private int defaultPosition = 0;
    private int selectedPosition = 0;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
    }

    public void setData(List<?> data) {
        this.data.clear();
        // The items are copied, so later changes to the caller's list leave the picker alone;
        // addAll throws on a null list.
        this.data.addAll(data);
    }

    public void setDefaultPosition(int position) {
        defaultPosition = position;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        onOptionPickedListener = listener;
    }

    @Override
    protected void onInit(AlertDialog.Builder builder) {
        CharSequence[] labels = new CharSequence[data.size()];
        for (int i = 0; i < data.size(); i++) {
            // String.valueOf shows a null item as the text "null".
            labels[i] = String.valueOf(data.get(i));
        }
        // An index outside the options checks the first one.
        selectedPosition = defaultPosition >= 0 && defaultPosition < data.size() ? defaultPosition : 0;
        builder.setSingleChoiceItems(labels, selectedPosition, (d, which) -> selectedPosition = which);
    }

    @Override
    protected void onOk() {
        // With no options selectedPosition is 0, and this size check keeps get(0) from throwing,
        // so the listener is not called.
        if (onOptionPickedListener != null && selectedPosition < data.size()) {
            onOptionPickedListener.onOptionPicked(selectedPosition, data.get(selectedPosition));
        }
    }

    public interface OnOptionPickedListener {
        void onOptionPicked(int position, Object item);
    }
}
